// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.cccamera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Vacuum_Cold1Telemetry extends CameraTelemetry {
    private double temperature;

    public double getTemperature() {
        return temperature;
    }
}
