/*
 * Builds SAL class descriptions for five monitoring values of the comcam-fp agent with the default
 * mapping. It then feeds hand-made trending messages through a converter that maps the Reb and
 * RebTotalPower classes. The tests check how arrays are filled by location, how plain values are
 * set, and which agents and classes yield no telemetry.
 */
package org.galvirio.ccs.subsystem.ocsbridge.util;

import static org.galvirio.ccs.subsystem.ocsbridge.xml.TestDictionary.dictionary;
import static org.galvirio.ccs.subsystem.ocsbridge.xml.TestDictionary.monitoring;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.galvirio.ccs.bus.data.AgentInfo;
import org.galvirio.ccs.bus.data.KeyValueData;
import org.galvirio.ccs.bus.data.KeyValueDataList;
import org.galvirio.ccs.bus.messages.StatusSubsystemData;
import org.galvirio.ccs.subsystem.ocsbridge.xml.Mapping;
import org.galvirio.ccs.subsystem.ocsbridge.xml.SALClassDescription;
import org.galvirio.ccs.subsystem.ocsbridge.xml.SALClassDescriptionMaker;
import org.galvirio.sal.camera.CameraTelemetry;
import org.galvirio.sal.camera.telemetry.Focal_plane_RebTotalPowerTelemetry;
import org.galvirio.sal.cccamera.telemetry.Focal_plane_RebTelemetry;
import org.junit.Test;

public class GenericConverterTelemetryTest {

    private final Map<String, SALClassDescription> descriptions;
    private final GenericConverter converter;

    public GenericConverterTelemetryTest() throws Exception {
        Mapping mapping = Mapping.defaultMapping();
        // The four R22/RebN providers are expected to share the Reb class as arrays over the
        // locations R22Reb0 then R22Reb1, in dictionary order, while RebTotalPower gets a class of
        // its own.
        descriptions = new SALClassDescriptionMaker(dictionary(
                monitoring("R22/Reb0/DigV", "Volts"), monitoring("R22/Reb1/DigV", "Volts"),
                monitoring("R22/Reb0/Temp1", "°C"), monitoring("R22/Reb1/Temp1", "°C"), monitoring("RebTotalPower", "Watts")).getDataProviderDictionary(),
                "CCCamera", "comcam-fp", 1, mapping, "MONITORING", "trending").getSALClassDescriptions();
        converter = new GenericConverter(List.of("comcam-fp"), Map.of(
                "CCCamera_comcam-fp_Reb", Focal_plane_RebTelemetry.class,
                "CCCamera_comcam-fp_RebTotalPower", Focal_plane_RebTotalPowerTelemetry.class),
                mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
    }

    @Test
    public void fillsArraysInLocationOrderAndPlainValues() throws Exception {
        // Values arrive out of order and Reb1 Temp1 is missing; the float 5.25f widens to exactly
        // 5.25 as a double.
        List<CameraTelemetry> converted = converter.telemetryConverter(descriptions, data("comcam-fp",
                "R22/Reb1/DigV", 5.25f, "R22/Reb0/DigV", 5.275, "R22/Reb0/Temp1", 28.5, "RebTotalPower", 7.5));
        assertEquals(2, converted.size());
        // Telemetry comes back in description order, which follows the dictionary, so the Reb
        // object is first.
        Focal_plane_RebTelemetry reb = (Focal_plane_RebTelemetry) converted.get(0);
        assertEquals("R22Reb0:R22Reb1", reb.getLocation());
        assertArrayEquals(new double[]{5.275, 5.25}, reb.getDigV(), 0.00001);
        // The missing Reb1 Temp1 leaves its slot at the array default of 0, and the Reb object is
        // still kept because other elements were found.
        assertArrayEquals(new double[]{28.5, 0}, reb.getTemp1(), 0.00001);
        assertEquals(7.5, ((Focal_plane_RebTotalPowerTelemetry) converted.get(1)).getRebTotalPower(), 0.00001);
    }

    @Test
    public void convertsOnlyListedAgentsAndClassesWithData() throws Exception {
        assertTrue(converter.telemetryConverter(descriptions, data("comcam-vacuum", "RebTotalPower", 7.5)).isEmpty());
        // Only RebTotalPower has a value, so the Reb class is skipped even though its location
        // string could be filled.
        List<CameraTelemetry> converted = converter.telemetryConverter(descriptions, data("comcam-fp", "RebTotalPower", 7.5));
        assertEquals(1, converted.size());
        assertTrue(converted.get(0) instanceof Focal_plane_RebTotalPowerTelemetry);
    }

    /**
     * Takes alternating path and Number arguments; an odd count throws
     * ArrayIndexOutOfBoundsException and a value that is not a Number throws ClassCastException.
     */
    private static StatusSubsystemData data(String agent, Object... pathsAndValues) {
        KeyValueDataList list = new KeyValueDataList();
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            list.addData(new KeyValueData((String) pathsAndValues[i], (Number) pathsAndValues[i + 1]));
        }
        return new StatusSubsystemData(new AgentInfo(agent), list);
    }
}
