// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.cccamera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Quadbox_PDU_24VCTelemetry extends CameraTelemetry {
    private double board_T;

    public double getBoard_T() {
        return board_T;
    }
}
