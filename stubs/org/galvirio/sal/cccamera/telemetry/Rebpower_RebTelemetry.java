// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.cccamera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Rebpower_RebTelemetry extends CameraTelemetry {
    private double[] hvbias_IbefSwch;
    private double[] heater_VaftLDO;
    private double[] power;
    private String location;

    public double[] getHvbias_IbefSwch() {
        return hvbias_IbefSwch;
    }

    public double[] getHeater_VaftLDO() {
        return heater_VaftLDO;
    }

    public double[] getPower() {
        return power;
    }

    public String getLocation() {
        return location;
    }
}
