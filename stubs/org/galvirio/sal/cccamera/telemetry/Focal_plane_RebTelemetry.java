// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.cccamera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Focal_plane_RebTelemetry extends CameraTelemetry {
    private String location;
    private double[] anaI;
    private double[] anaV;
    private double[] digI;
    private double[] digV;
    private double[] hVBiasSwitch;
    private double[] temp1;
    private double[] oDI;

    public String getLocation() {
        return location;
    }

    public double[] getAnaI() {
        return anaI;
    }

    public double[] getAnaV() {
        return anaV;
    }

    public double[] getDigI() {
        return digI;
    }

    public double[] getDigV() {
        return digV;
    }

    public double[] getHVBiasSwitch() {
        return hVBiasSwitch;
    }

    public double[] getTemp1() {
        return temp1;
    }

    public double[] getODI() {
        return oDI;
    }
}
