// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.camera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Daq_monitor_StoreTelemetry extends CameraTelemetry {
    private double capacity;
    private double freeSpace;
    private double freeFraction;

    public double getCapacity() {
        return capacity;
    }

    public double getFreeSpace() {
        return freeSpace;
    }

    public double getFreeFraction() {
        return freeFraction;
    }
}
