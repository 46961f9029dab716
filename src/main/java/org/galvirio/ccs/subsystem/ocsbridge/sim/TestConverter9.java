/*
 * Loads the same focal-plane configuration resource as the summary test and runs it through the
 * hardware-id converter, printing the agent details, category set and resulting settings event.
 * Only the deserialized type is asserted.
 */
package org.galvirio.ccs.subsystem.ocsbridge.sim;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import org.junit.Assert;
import org.junit.Test;
import org.galvirio.ccs.bus.data.ConfigurationInfo;
import org.galvirio.ccs.bus.messages.StatusConfigurationInfo;
import org.galvirio.ccs.subsystem.ocsbridge.util.FocalPlaneHardwareIdConverter;
import org.galvirio.sal.cccamera.event.FocalPlaneHardwareIdSettingsAppliedEvent;

public class TestConverter9 {

    @Test
    public void configConvertTest() throws IOException, ClassNotFoundException, ReflectiveOperationException {
        // This resource is shared with TestConverter8, so editing or regenerating it changes the
        // input of both converter tests.
        try (
                InputStream in = TestConverter9.class.getResourceAsStream("comcam-fp-config-info.ser");
                ObjectInputStream ois = new ObjectInputStream(in);) {

            Object readObject = ois.readObject();
            // Sole assertion; the conversion passes as long as it returns without an exception.
            Assert.assertTrue(readObject instanceof StatusConfigurationInfo);

            StatusConfigurationInfo sci = (StatusConfigurationInfo) readObject;
            System.out.println(sci.getOriginAgentInfo().getAgentProperty("agentCategory"));
            System.out.println(sci.getOriginAgentInfo().getName());
            ConfigurationInfo info = sci.getConfigurationInfo();
            System.out.println(info.getCategorySet());
            FocalPlaneHardwareIdConverter converter = new FocalPlaneHardwareIdConverter();
            // The event is printed, not compared, so its contents are left to manual inspection.
            FocalPlaneHardwareIdSettingsAppliedEvent convert = converter.convert(info);
            System.out.println(convert);

        }

    }
}
