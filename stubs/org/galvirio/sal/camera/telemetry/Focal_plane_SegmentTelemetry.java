// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.camera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Focal_plane_SegmentTelemetry extends CameraTelemetry {
    private String location;
    private double[] i;

    public String getLocation() {
        return location;
    }

    public double[] getI() {
        return i;
    }
}
