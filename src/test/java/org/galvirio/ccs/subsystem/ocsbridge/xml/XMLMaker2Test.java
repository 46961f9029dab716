/*
 * Drives XMLMaker2 with dictionaries built in code and checks the resulting XML through XPath
 * queries on topics, items and comments. It also runs main in the same JVM on serialized captures,
 * and in a child JVM with an incomplete argument list.
 */
package org.galvirio.ccs.subsystem.ocsbridge.xml;

import static org.galvirio.ccs.subsystem.ocsbridge.xml.TestDictionary.configuration;
import static org.galvirio.ccs.subsystem.ocsbridge.xml.TestDictionary.dictionary;
import static org.galvirio.ccs.subsystem.ocsbridge.xml.TestDictionary.monitoring;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class XMLMaker2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * evaluate returns the string value of the first matching node and "" when nothing matches, so
     * an empty expectation also passes when the element is absent.
     */
    private final XPath xpath = XPathFactory.newInstance().newXPath();

    @Test
    public void telemetryArraysCarryTheirLocations() throws Exception {
        Document dom = new XMLMaker2(false).makeXMLFromDataProviderDictionary(dictionary(
                monitoring("R22/Reb0/DigV", "Volts"), monitoring("R22/Reb1/DigV", "Volts"),
                monitoring("R22/Reb0/S00/Temp", "°C"), monitoring("R22/Reb0/S00/Offset", "DAC Counts")),
                "camera", "fp", 1, Mapping.defaultMapping());
        String reb = "//SALTelemetry[EFDB_Topic='Camera_fp_Reb']/";
        // Reb0 and Reb1 give two locations, so digV has a count of 2 and the class gains a string
        // location item.
        assertEquals("2", xpath.evaluate(reb + "item[EFDB_Name='digV']/Count", dom));
        // This two-location array is expected to have no IsJavaArray flag, unlike the one-location
        // Ccd array checked below, which carries "yes".
        assertEquals("", xpath.evaluate(reb + "item[EFDB_Name='digV']/IsJavaArray", dom));
        assertEquals("CCSMETA: Array digV indexed by location",
                xpath.evaluate(reb + "item[EFDB_Name='digV']/preceding-sibling::comment()[1]", dom));
        assertEquals("string", xpath.evaluate(reb + "item[EFDB_Name='location']/IDL_Type", dom));
        String ccd = "//SALTelemetry[EFDB_Topic='Camera_fp_Ccd']/";
        assertEquals("yes", xpath.evaluate(ccd + "item[EFDB_Name='temp']/IsJavaArray", dom));
        assertEquals("1", xpath.evaluate(ccd + "item[EFDB_Name='temp']/Count", dom));
        // The Offset provider, published in "DAC Counts", is expected to produce no item in any
        // topic.
        assertEquals("0", xpath.evaluate("count(//item[EFDB_Name='offset'])", dom));
    }

    @Test
    public void aLevelOfEveryPathSegmentNamesTheValueAfterItsClass() throws Exception {
        Document dom = new XMLMaker2(false).makeXMLFromDataProviderDictionary(dictionary(
                monitoring("R22/Temp", "°C"), monitoring("R21/Temp", "°C")), "camera", "fp", 2, Mapping.defaultMapping());
        // The expected name follows the fallback in SALClassDescriptionMaker: Camera_fp_Raft_Temp
        // split at '_' drops "Camera", joins fp, Raft and Temp, and lowers the first letter to
        // fpRaftTemp; R22 and R21 make the two locations.
        assertEquals("2", xpath.evaluate("//SALTelemetry[EFDB_Topic='Camera_fp_Raft_Temp']/item[EFDB_Name='fpRaftTemp']/Count", dom));
    }

    @Test
    public void settingsGiveOneEventPerCategory() throws Exception {
        Document dom = new XMLMaker2(false).makeXMLFromConfigDictionary(dictionary(
                configuration("R22/Reb0/ClkHV_max", "double", "Limits"), configuration("R22/Reb0/readoutDelay", "int", "Timers"),
                monitoring("R22/Reb0/DigV", "Volts")),
                "camera", "fp", 1, Mapping.defaultMapping());
        // The monitoring provider adds no event, and each of the two categories gives one, Limits
        // before Timers in dictionary order.
        assertEquals("2", xpath.evaluate("count(//SALEvent)", dom));
        assertEquals("camera_logevent_fp_RebLimitsConfiguration", xpath.evaluate("//SALEvent[1]/EFDB_Topic", dom));
        assertEquals("camera_logevent_fp_RebTimersConfiguration", xpath.evaluate("//SALEvent[2]/EFDB_Topic", dom));
        // Each settings event is expected to start with a version item; int becomes IDL long, as
        // in TypeConverter.
        assertEquals("version", xpath.evaluate("//SALEvent[2]/item[1]/EFDB_Name", dom));
        assertEquals("long", xpath.evaluate("//SALEvent[2]/item[EFDB_Name='readoutDelay']/IDL_Type", dom));
    }

    @Test
    public void mainWritesTheTopicsOfEveryCapture() throws Exception {
        File rebs = write("rebs.ser", dictionary(monitoring("R22/Reb0/DigV", "Volts")));
        File vacuum = write("vacuum.ser", dictionary(monitoring("Cryo/Temperature", "°C")));
        File out = new File(folder.getRoot(), "out.xml");
        // Arguments are mode, subsystem, level and output file, then pairs of capture file and
        // component name; topics appear in pair order.
        XMLMaker2.main(new String[]{"telemetry", "CCCamera", "1", out.getPath(), rebs.getPath(), "fp", vacuum.getPath(), "vacuum"});
        Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out);
        assertEquals("CCCamera_fp_Reb", xpath.evaluate("//SALTelemetry[1]/EFDB_Topic", dom));
        assertEquals("CCCamera_vacuum_Cryo", xpath.evaluate("//SALTelemetry[2]/EFDB_Topic", dom));
    }

    @Test
    public void mainRefusesAMissingPair() throws Exception {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Runs in a separate JVM on the same class path with a capture file that has no component
        // name; the error stream is merged so the usage text is read whichever stream it is
        // written to.
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), XMLMaker2.class.getName(),
                "telemetry", "CCCamera", "1", "out.xml", "rebs.ser").redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        String output = new String(process.getInputStream().readAllBytes());
        assertNotEquals(0, process.waitFor());
        assertTrue(output, output.startsWith("usage: XMLMaker2 telemetry|settings"));
    }

    /**
     * Java-serializes a capture into the temporary folder, which the rule deletes after each test,
     * in the form main reads back.
     */
    private File write(String name, Serializable capture) throws Exception {
        File file = folder.newFile(name);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(capture);
        }
        return file;
    }
}
