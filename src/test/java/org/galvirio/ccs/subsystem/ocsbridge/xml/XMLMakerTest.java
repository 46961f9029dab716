/*
 * Tests that the SAL XML built by XMLMaker from a small data provider dictionary has the expected
 * topics and items, and that the rules, units and types it relies on behave as expected. Most
 * tests build the dictionary with the TestDictionary helpers, run one maker with "camera", "fp", a
 * number and a Mapping, then query the returned DOM with XPath. Other tests drive Mapping,
 * ProcessedInfoMaker and the two converters directly. The tests share only the XPath object, so
 * they need no order.
 */
package org.galvirio.ccs.subsystem.ocsbridge.xml;

import static org.galvirio.ccs.subsystem.ocsbridge.xml.TestDictionary.configuration;
import static org.galvirio.ccs.subsystem.ocsbridge.xml.TestDictionary.dictionary;
import static org.galvirio.ccs.subsystem.ocsbridge.xml.TestDictionary.monitoring;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class XMLMakerTest {

    /**
     * evaluate with a String result gives "" when nothing matches, so a missing node fails as a
     * plain mismatch and not as an exception.
     */
    private final XPath xpath = XPathFactory.newInstance().newXPath();

    @Test
    public void telemetryJoinsValuesAtSeveralLocations() throws Exception {
        // The two Reb paths differ only in their Reb segment, so their DigV values fold into one
        // item, while Temp has no path and gets a topic of its own.
        Document dom = new XMLMaker(false).makeXMLFromDataProviderDictionary(dictionary(
                monitoring("R22/Reb0/DigV", "Volts"), monitoring("R22/Reb1/DigV", "Volts"), monitoring("Temp", "°C")),
                "camera", "fp", 1, Mapping.defaultMapping());
        String reb = "//SALTelemetry[EFDB_Topic='Camera_fp_RebTelemetry']/item";
        assertEquals("double", xpath.evaluate(reb + "[EFDB_Name='digV']/IDL_Type", dom));
        // The count is 2 because the two locations, R22/Reb0 and R22/Reb1, share one item.
        assertEquals("2", xpath.evaluate(reb + "[EFDB_Name='digV']/Count", dom));
        // CCS "Volts" becomes the SAL unit "V".
        assertEquals("V", xpath.evaluate(reb + "[EFDB_Name='digV']/Units", dom));
        assertEquals("string", xpath.evaluate(reb + "[EFDB_Name='location']/IDL_Type", dom));
        String temp = "//SALTelemetry[EFDB_Topic='Camera_fp_TempTelemetry']/item";
        // Temp sits under no location, so its topic holds only the temp item and no location item.
        assertEquals("1", xpath.evaluate("count(" + temp + ")", dom));
        assertEquals("deg_C", xpath.evaluate(temp + "[EFDB_Name='temp']/Units", dom));
    }

    @Test
    public void aLevelOfEveryPathSegmentNamesTheValueAfterItsClass() throws Exception {
        // Passing 2 instead of 1 puts both raft temperatures under a Raft topic, with the class in
        // the item name (fpRaftTemp).
        Document dom = new XMLMaker(false).makeXMLFromDataProviderDictionary(dictionary(
                monitoring("R22/Temp", "°C"), monitoring("R21/Temp", "°C")), "camera", "fp", 2, Mapping.defaultMapping());
        String temp = "//SALTelemetry[EFDB_Topic='Camera_fp_Raft_TempTelemetry']/item";
        assertEquals("2", xpath.evaluate(temp + "[EFDB_Name='fpRaftTemp']/Count", dom));
        assertEquals("1", xpath.evaluate("count(" + temp + "[EFDB_Name='location'])", dom));
    }

    @Test
    public void settingsStartWithTheVersion() throws Exception {
        // The monitoring entry is given to the settings maker too, yet only one SALEvent results.
        Document dom = new XMLMaker(false).makeXMLFromConfigDictionary(dictionary(
                configuration("readoutDelay", "int", "Timers"), monitoring("Temp", "°C")),
                "camera", "fp", 0, Mapping.defaultMapping());
        assertEquals("1", xpath.evaluate("count(//SALEvent)", dom));
        // The version item comes before every setting.
        assertEquals("version", xpath.evaluate("//SALEvent/item[1]/EFDB_Name", dom));
        // A CCS "int" setting becomes the IDL type "long".
        assertEquals("long", xpath.evaluate("//SALEvent/item[EFDB_Name='readoutDelay']/IDL_Type", dom));
    }

    @Test
    public void theFirstMatchingRuleWins() throws Exception {
        // The text has a comment line, a blank line and two rules, each a regular expression and
        // then a replacement after spaces.
        String rules = "# comment\n\n(R\\d\\d)/(.+)   raft\n(R\\d\\d)/(Reb\\w+)/(.+)  reb\n";
        Mapping mapping = new Mapping(new ByteArrayInputStream(rules.getBytes(StandardCharsets.UTF_8)));
        // getPatterns keeps the rules in file order.
        assertEquals(List.of("raft", "reb"), List.copyOf(mapping.getPatterns().values()));
        // R22/Reb0/DigV matches both rules, and the raft rule is listed first, so the value joins
        // the Raft topic and its rest, Reb0/DigV, becomes the name reb0_DigV.
        Map<String, List<ProcessedInfo>> info = new ProcessedInfoMaker(dictionary(monitoring("R22/Reb0/DigV", null)),
                "camera", "fp", 1, mapping, "MONITORING", "Telemetry").getProcessedInfo();
        // Sorted by name, the location entry comes first.
        ProcessedInfo digV = info.get("Camera_fp_Raft").get(1);
        assertEquals("raft", digV.getPatternReplacement());
        assertEquals("reb0_DigV", digV.getSALClassParameterName());
        // The default rules put the more specific shape first.
        info = new ProcessedInfoMaker(dictionary(monitoring("R22/Reb0/S00/Temp", null)),
                "camera", "fp", 1, Mapping.defaultMapping(), "MONITORING", "Telemetry").getProcessedInfo();
        // With the default rules this path reaches the Ccd topic, and its raft and sensor segments
        // join to form the location R22S00.
        assertEquals("R22S00", info.get("Camera_fp_Ccd").get(0).getLocationListSALFormat());
    }

    @Test
    public void unitsAndTypesAtTheirEdges() {
        UnitConverter units = new UnitConverter();
        // Null and "RPM" both give "unitless", while an unknown "furlong" comes back unchanged.
        assertEquals("unitless", units.convertCCSUnitToSALUnit(null));
        assertEquals("unitless", units.convertCCSUnitToSALUnit("RPM"));
        assertEquals("A", units.convertCCSUnitToSALUnit("Amps"));
        assertEquals("furlong", units.convertCCSUnitToSALUnit("furlong"));
        TypeConverter types = new TypeConverter();
        // Long maps to "long long" and Integer to "long", and String and even a generic Map map to
        // "string".
        assertEquals("long long", types.xmlType("java.lang.Long"));
        assertEquals("long", types.xmlType("java.lang.Integer"));
        assertEquals("string", types.xmlType("java.lang.String"));
        assertEquals("string", types.xmlType("java.util.Map<java.lang.String, java.lang.Integer>"));
    }
}
