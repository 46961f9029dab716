// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.camera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class Focal_plane_RebTelemetry extends CameraTelemetry {
    private double[] rTDTemp;
    private double[] temp1;
    private double[] temp2;
    private double[] temp3;
    private double[] temp4;
    private double[] temp5;
    private double[] temp6;
    private double[] aspicu_Temp0;
    private double[] aspicl_Temp0;
    private double[] digV;
    private double[] digI;
    private double[] anaV;
    private double[] anaI;
    private double[] clkHV;
    private double[] clkHI;
    private double[] oDV;
    private double[] oDI;
    private double[] power;
    private String location;
    private double[] clkLV;

    public double[] getRTDTemp() {
        return rTDTemp;
    }

    public double[] getTemp1() {
        return temp1;
    }

    public double[] getTemp2() {
        return temp2;
    }

    public double[] getTemp3() {
        return temp3;
    }

    public double[] getTemp4() {
        return temp4;
    }

    public double[] getTemp5() {
        return temp5;
    }

    public double[] getTemp6() {
        return temp6;
    }

    public double[] getAspicu_Temp0() {
        return aspicu_Temp0;
    }

    public double[] getAspicl_Temp0() {
        return aspicl_Temp0;
    }

    public double[] getDigV() {
        return digV;
    }

    public double[] getDigI() {
        return digI;
    }

    public double[] getAnaV() {
        return anaV;
    }

    public double[] getAnaI() {
        return anaI;
    }

    public double[] getClkHV() {
        return clkHV;
    }

    public double[] getClkHI() {
        return clkHI;
    }

    public double[] getODV() {
        return oDV;
    }

    public double[] getODI() {
        return oDI;
    }

    public double[] getPower() {
        return power;
    }

    public String getLocation() {
        return location;
    }

    public double[] getClkLV() {
        return clkLV;
    }
}
