// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.cccamera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Quadbox_BFRTelemetry extends CameraTelemetry {
    private double clean_5_24V_I;

    public double getClean_5_24V_I() {
        return clean_5_24V_I;
    }
}
