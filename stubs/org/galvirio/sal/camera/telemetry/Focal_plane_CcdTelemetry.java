// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.camera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Focal_plane_CcdTelemetry extends CameraTelemetry {
    private double[] oDV;

    public double[] getODV() {
        return oDV;
    }
}
