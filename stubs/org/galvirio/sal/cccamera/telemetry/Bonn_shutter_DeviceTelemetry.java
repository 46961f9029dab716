// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.cccamera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Bonn_shutter_DeviceTelemetry extends CameraTelemetry {
    private double bonn_V5;
    private double bonn_V36;

    public double getBonn_V5() {
        return bonn_V5;
    }

    public double getBonn_V36() {
        return bonn_V36;
    }
}
