/*
 * Reads a serialized configuration status message from a classpath resource, checks that it came
 * from the ats-wreb agent and holds a Rafts category, prints that category's current values, then
 * converts the configuration into a WREB settings event and prints it. Only the deserialized
 * message is asserted on; the conversion result is only printed.
 */
package org.galvirio.ccs.subsystem.ocsbridge.sim;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.galvirio.ccs.bus.data.ConfigurationInfo;
import org.galvirio.ccs.bus.messages.StatusConfigurationInfo;
import org.galvirio.ccs.subsystem.ocsbridge.util.BigUglyConverter;
import org.galvirio.sal.atcamera.event.WrebSettingsAppliedEvent;

public class TestConverter {

    @Test
    public void configConvertTest() throws IOException, ClassNotFoundException {
        // The resource name is resolved relative to this class's package; if it is absent,
        // getResourceAsStream returns null and building the ObjectInputStream fails.
        // Try-with-resources closes both streams.
        try (
                InputStream in = TestConverter.class.getResourceAsStream("config-info.ser");
                ObjectInputStream ois = new ObjectInputStream(in);) {

            Object readObject = ois.readObject();
            // Checking the type first makes a wrong payload fail as an assertion instead of a
            // ClassCastException on the next line.
            Assert.assertTrue(readObject instanceof StatusConfigurationInfo);
            StatusConfigurationInfo statusInfo = (StatusConfigurationInfo) readObject;
            Assert.assertEquals("ats-wreb", statusInfo.getOriginAgentInfo().getName());
            Assert.assertEquals("org.galvirio.ccs.bus.data.ConfigurationInfo", statusInfo.getClassName());
            ConfigurationInfo info = statusInfo.getConfigurationInfo();
            // Only the prefix is checked, so any suffix after the bracket passes.
            Assert.assertTrue(info.getConfigurationName().startsWith("ats-wreb["));
            Assert.assertTrue(info.hasCategory("Rafts"));
            Map<String, String> currentValuesForCategory = info.getCurrentValuesForCategory("Rafts");
            for (Map.Entry<String, String> entry : currentValuesForCategory.entrySet()) {
                System.out.println(entry.getKey() + " = " + entry.getValue());
            }
            BigUglyConverter buc = new BigUglyConverter();
            // Nothing checks the returned event, so a wrong conversion only shows in the printed
            // output.
            WrebSettingsAppliedEvent wrebSAE = buc.convertWREBSettings(info);
                System.out.println("******WREBAppliedSettingsEvent*******");
            System.out.println(wrebSAE.toString());
                System.out.println("******WREBAppliedSettingsEvent*******");
        }

    }

}
