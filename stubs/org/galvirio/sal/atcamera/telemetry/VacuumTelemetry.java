// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.atcamera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class VacuumTelemetry extends CameraTelemetry {
    private double tempCCD;
    private double tempColdPlate;
    private double tempCryoHead;
    private double vacuum;
    private double tempCCDSetPoint;

    public double getTempCCD() {
        return tempCCD;
    }

    public double getTempColdPlate() {
        return tempColdPlate;
    }

    public double getTempCryoHead() {
        return tempCryoHead;
    }

    public double getVacuum() {
        return vacuum;
    }

    public double getTempCCDSetPoint() {
        return tempCCDSetPoint;
    }
}
