// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.atcamera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class PowerTelemetry extends CameraTelemetry {
    private double digital_V;
    private double digital_I;
    private double analog_V;
    private double clkhigh_V;
    private double clklow_V;
    private double od_V;
    private double dphi_V;
    private double fan_V;

    public double getDigital_V() {
        return digital_V;
    }

    public double getDigital_I() {
        return digital_I;
    }

    public double getAnalog_V() {
        return analog_V;
    }

    public double getClkhigh_V() {
        return clkhigh_V;
    }

    public double getClklow_V() {
        return clklow_V;
    }

    public double getOd_V() {
        return od_V;
    }

    public double getDphi_V() {
        return dphi_V;
    }

    public double getFan_V() {
        return fan_V;
    }
}
