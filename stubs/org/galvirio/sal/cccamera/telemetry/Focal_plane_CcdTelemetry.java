// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.cccamera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Focal_plane_CcdTelemetry extends CameraTelemetry {
    private String location;
    private double[] gDV;
    private double[] oDV;
    private double[] oGV;
    private double[] rDV;
    private double[] temp;

    public String getLocation() {
        return location;
    }

    public double[] getGDV() {
        return gDV;
    }

    public double[] getODV() {
        return oDV;
    }

    public double[] getOGV() {
        return oGV;
    }

    public double[] getRDV() {
        return rDV;
    }

    public double[] getTemp() {
        return temp;
    }
}
