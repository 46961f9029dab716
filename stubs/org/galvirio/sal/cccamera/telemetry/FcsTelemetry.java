// Stand-in for SAL's generated telemetry topic class: only the fields that are read, named as XMLMaker2
// writes their items; GenericConverter fills them by reflection.
package org.galvirio.sal.cccamera.telemetry;

import org.galvirio.sal.camera.CameraTelemetry;

public class FcsTelemetry extends CameraTelemetry {
    private double steppermotor_MotorTemperature;
    private double linearencoder_LinearPosition;
    private double steppermotor_MotorEncoder;

    public double getSteppermotor_MotorTemperature() {
        return steppermotor_MotorTemperature;
    }

    public double getLinearencoder_LinearPosition() {
        return linearencoder_LinearPosition;
    }

    public double getSteppermotor_MotorEncoder() {
        return steppermotor_MotorEncoder;
    }
}
