/*
 * Deserializes a trending status message from a resource and checks its origin agent and payload
 * class name. It then builds a converter from a map of telemetry class to subsystem name and
 * prints the first telemetry item the converter returns.
 */
package org.galvirio.ccs.subsystem.ocsbridge.sim;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.galvirio.ccs.bus.messages.StatusSubsystemData;
import org.galvirio.ccs.subsystem.ocsbridge.util.GenericConverter;
import org.galvirio.sal.atcamera.telemetry.WrebTelemetry;
import org.galvirio.sal.camera.CameraTelemetry;

public class TestConverter2 {

    @Test
    public void configConvertTest() throws IOException, ClassNotFoundException, ReflectiveOperationException {
        // The resource is looked up next to this class; a missing file leaves a null stream that
        // breaks the ObjectInputStream constructor.
        try (
                InputStream in = TestConverter2.class.getResourceAsStream("ats-wreb-trending.ser");
                ObjectInputStream ois = new ObjectInputStream(in);) {

            Object readObject = ois.readObject();
            Assert.assertTrue(readObject instanceof StatusSubsystemData);
            StatusSubsystemData statusInfo = (StatusSubsystemData) readObject;
            Assert.assertEquals("ats-wreb", statusInfo.getOriginAgentInfo().getName());
            Assert.assertEquals("org.galvirio.ccs.bus.data.KeyValueDataList", statusInfo.getClassName());
            // Raw Class keys; WrebTelemetry is paired with "ats-wreb", the same agent name
            // asserted above.
            Map<Class, String> subSystemClasses = new HashMap<>();
            subSystemClasses.put(WrebTelemetry.class, "ats-wreb");
            GenericConverter gc = new GenericConverter(subSystemClasses);
            List<CameraTelemetry> telemetry = gc.telemetryConverter(statusInfo);
            // get(0) throws IndexOutOfBoundsException on an empty list, so empty converter output
            // still fails the test.
            System.out.println(telemetry.get(0).toString());

        }

    }
}
