// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.camera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Rebpower_RebpsTelemetry extends CameraTelemetry {
    private double[] boardTemp1;
    private String location;

    public double[] getBoardTemp1() {
        return boardTemp1;
    }

    public String getLocation() {
        return location;
    }
}
