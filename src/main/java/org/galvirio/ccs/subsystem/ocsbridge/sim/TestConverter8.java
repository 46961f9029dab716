/*
 * Reads a serialized focal-plane configuration status message, prints its agent category property,
 * agent name and category set, then runs the summary converter on the configuration and prints the
 * event. The type check is the only assertion, so the rest of the test passes unless something
 * throws.
 */
package org.galvirio.ccs.subsystem.ocsbridge.sim;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import org.junit.Assert;
import org.junit.Test;
import org.galvirio.ccs.bus.data.ConfigurationInfo;
import org.galvirio.ccs.bus.messages.StatusConfigurationInfo;
import org.galvirio.ccs.subsystem.ocsbridge.util.SummaryInfoConverter;
import org.galvirio.sal.cccamera.event.FocalPlaneSummaryInfoEvent;

public class TestConverter8 {
    @Test
    public void configConvertTest() throws IOException, ClassNotFoundException, ReflectiveOperationException {
        try (
                InputStream in = TestConverter8.class.getResourceAsStream("comcam-fp-config-info.ser");
                ObjectInputStream ois = new ObjectInputStream(in);) {

            Object readObject = ois.readObject();
            // This is the test's single assertion; every later step is checked only by not
            // throwing.
            Assert.assertTrue(readObject instanceof StatusConfigurationInfo);

            StatusConfigurationInfo sci = (StatusConfigurationInfo) readObject;
            System.out.println(sci.getOriginAgentInfo().getAgentProperty("agentCategory"));
            System.out.println(sci.getOriginAgentInfo().getName());
            ConfigurationInfo info = sci.getConfigurationInfo();
            // The printed category set shows which categories the converter below has to work
            // from.
            System.out.println(info.getCategorySet());
            SummaryInfoConverter converter = new SummaryInfoConverter();
            // println goes through String.valueOf, so a null result prints "null" rather than
            // failing.
            FocalPlaneSummaryInfoEvent convert = converter.convert(info);
            System.out.println(convert);

        }

    }
}
