/*
 * Checks that GenericConverter turns serialized status snapshots into typed camera telemetry
 * objects. Each test deserializes a StatusDataProviderDictionary and one or more
 * StatusSubsystemData snapshots from resources beside this class. It builds SAL class descriptions
 * from the dictionary, then passes them with the snapshot to a converter set up with a subsystem
 * list and a map from description names to telemetry classes. Some focal-plane tests first merge
 * several snapshots into one with combineTelemetry, so reading and merging must finish before
 * conversion. Assertions then check how many objects come back, their concrete classes, and chosen
 * field values or array lengths.
 */
package org.galvirio.ccs.subsystem.ocsbridge.sim;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.junit.Assert;
import org.junit.Test;
import org.galvirio.ccs.bus.data.KeyValueData;
import org.galvirio.ccs.bus.data.KeyValueDataList;
import org.galvirio.ccs.bus.messages.StatusDataProviderDictionary;
import org.galvirio.ccs.bus.messages.StatusSubsystemData;
import org.galvirio.ccs.subsystem.ocsbridge.util.GenericConverter;
import org.galvirio.ccs.subsystem.ocsbridge.xml.Mapping;
import org.galvirio.ccs.subsystem.ocsbridge.xml.SALClassDescription;
import org.galvirio.ccs.subsystem.ocsbridge.xml.SALClassDescriptionMaker;
import org.galvirio.sal.atcamera.telemetry.PowerTelemetry;
import org.galvirio.sal.atcamera.telemetry.VacuumTelemetry;
import org.galvirio.sal.camera.CameraTelemetry;
import org.galvirio.sal.camera.telemetry.Daq_monitor_StoreTelemetry;
import org.galvirio.sal.camera.telemetry.Focal_plane_RebTotalPowerTelemetry;
import org.galvirio.sal.camera.telemetry.Focal_plane_SegmentTelemetry;
import org.galvirio.sal.camera.telemetry.Rebpower_RebpsTelemetry;
import org.galvirio.sal.cccamera.telemetry.Bonn_shutter_DeviceTelemetry;
import org.galvirio.sal.cccamera.telemetry.FcsTelemetry;
import org.galvirio.sal.cccamera.telemetry.Focal_plane_CcdTelemetry;
import org.galvirio.sal.cccamera.telemetry.Focal_plane_RebTelemetry;
import org.galvirio.sal.cccamera.telemetry.Quadbox_BFRTelemetry;
import org.galvirio.sal.cccamera.telemetry.Quadbox_PDU_24VCTelemetry;
import org.galvirio.sal.cccamera.telemetry.Quadbox_PDU_24VDTelemetry;
import org.galvirio.sal.cccamera.telemetry.Quadbox_PDU_48VTelemetry;
import org.galvirio.sal.cccamera.telemetry.Quadbox_PDU_5VTelemetry;
import org.galvirio.sal.cccamera.telemetry.Rebpower_RebTelemetry;
import org.galvirio.sal.cccamera.telemetry.Vacuum_Cold1Telemetry;
import org.galvirio.sal.cccamera.telemetry.Vacuum_Cold2Telemetry;
import org.galvirio.sal.cccamera.telemetry.Vacuum_CryoTelemetry;
import org.galvirio.sal.cccamera.telemetry.Vacuum_IonPumpsTelemetry;
import org.galvirio.sal.cccamera.telemetry.Vacuum_RtdsTelemetry;
import org.galvirio.sal.cccamera.telemetry.Vacuum_TurboTelemetry;
import org.galvirio.sal.cccamera.telemetry.Vacuum_VQMonitorTelemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Holds no fields. Every test builds its own Mapping, dictionary, description maker and converter,
 * and the static helpers at the end keep no state, so tests do not depend on run order and can be
 * changed one at a time.
 */
public class GenericConverterTest {

    /**
     * Test of ComCam daq_monitor SubsystemData conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void ComCamDaqMonitorTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        // One Mapping instance goes to both the description maker and the converter, so both sides
        // of the conversion work from the same mapping object.
        Mapping mapping = Mapping.defaultMapping();
        // The descriptions are built from this dictionary, not from the trending snapshot read
        // later, so the dictionary file and the data file must describe the same subsystem.
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("comcam-daq-monitor-status-dictionary.ser");
        // Arguments are the dictionary, a component prefix, the subsystem name, a number, the
        // shared mapping and two category strings. The class-map keys below join the component
        // prefix, the subsystem name given here and a group with underscores: "CCCamera" + "_" +
        // "comcam-daq-monitor" + "_Store".
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "CCCamera", "comcam-daq-monitor", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        // The snapshot holds the values to convert. Its origin agent name is checked next against
        // the name placed in the subsystem list.
        StatusSubsystemData statusSubsystemData = readData("comcam-daq-monitor-trending.ser");
        assertEquals("comcam-daq-monitor", statusSubsystemData.getOriginAgentInfo().getName());
        // The subsystem list holds the agent name found in the snapshot. Here it also equals the
        // name given to the description maker; in the AuxTel daq monitor test the two differ.
        List<String> subSystems = new ArrayList<>();
        subSystems.add("comcam-daq-monitor");
        // Raw Class values let one map hold several telemetry types; each key is paired with the
        // type the test expects back for that description.
        Map<String, Class> classMap = new HashMap<>();
        classMap.put("CCCamera_comcam-daq-monitor_Store", Daq_monitor_StoreTelemetry.class);
        // Both trailing maps are empty, so the converter gets only the subsystem list, the class
        // map and the mapping to work with.
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        List<CameraTelemetry> ats = generic.telemetryConverter(salClassDescriptions, statusSubsystemData);
        // One class is registered and exactly one telemetry object is expected.
        assertEquals(1, ats.size());
        CameraTelemetry comcamTelemetry = ats.get(0);
        assert (comcamTelemetry instanceof Daq_monitor_StoreTelemetry);
        // A wrong type makes this cast throw ClassCastException, which fails the test on its own.
        Daq_monitor_StoreTelemetry dst = (Daq_monitor_StoreTelemetry) comcamTelemetry;
        // The third argument is an absolute tolerance: the test passes if the converted capacity
        // lies within 0.00001 of 966.367614746093, and the same holds for the next two values.
        assertEquals(966.367614746093, dst.getCapacity(), 0.00001);
        assertEquals(778.7973022460938, dst.getFreeSpace(), 0.00001);
        assertEquals(0.8059016986519337, dst.getFreeFraction(), 0.00001);
    }

    /**
     * Test of ComCam fp SubsystemData conversion. Using several combined test
     * files.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void ComCamFocalPlaneTest2() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        // Every reb is paired with every group, giving 3 × 6 = 18 extra snapshot files; the empty
        // group selects the reb's main file.
        String[] rebs = {"Reb0", "Reb1", "Reb2"},
                groups = {"", "_aspicTemp", "_biasVolt", "_boardPower", "_ccdCurrent", "_rebTemp"};
        // The default file is read first and becomes the target that all 18 files are merged into.
        String fileName = "comcam-fp-default-trending.ser";
        // This object is changed in place by every combineTelemetry call below and is the one
        // finally converted.
        StatusSubsystemData statusSubsystemData = readData(fileName);
        assertEquals("comcam-fp", statusSubsystemData.getOriginAgentInfo().getName());
        for (String reb : rebs) {
            for (String group : groups) {
                // For example, reb "Reb1" and group "_biasVolt" give
                // "comcam-fp-default_R22_Reb1_biasVolt-trending.ser", while group "" gives
                // "comcam-fp-default_R22_Reb1-trending.ser".
                fileName = String.format("comcam-fp-default_R22_%s%s-trending.ser", reb, group);
                StatusSubsystemData moreData = readData(fileName);
                // Each file must come from the same agent as the default file before its entries
                // are appended.
                assertEquals("comcam-fp", moreData.getOriginAgentInfo().getName());
                // Appends moreData's entries onto statusSubsystemData; moreData itself is not used
                // again.
                combineTelemetry(statusSubsystemData, moreData);
            }
        }
        // Counts the entries after all 18 merges and before conversion, so this number changes
        // only if the resource files or combineTelemetry change.
        assertEquals(638, ((KeyValueDataList) statusSubsystemData.getSubsystemData()).getListOfKeyValueData().size());
        Mapping mapping = Mapping.defaultMapping();
        // Descriptions come from the dictionary alone, so building them after the merge leaves
        // them unaffected by it.
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("comcam-fp-status-dictionary.ser");
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "CCCamera", "comcam-fp", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        List<String> subSystems = new ArrayList<>();
        subSystems.add("comcam-fp");
        // Four description names are mapped, one for each focal-plane telemetry type expected
        // back.
        Map<String, Class> classMap = new HashMap<>();
        classMap.put("CCCamera_comcam-fp_Reb", Focal_plane_RebTelemetry.class);
        classMap.put("CCCamera_comcam-fp_Ccd", Focal_plane_CcdTelemetry.class);
        classMap.put("CCCamera_comcam-fp_RebTotalPower", Focal_plane_RebTotalPowerTelemetry.class);
        classMap.put("CCCamera_comcam-fp_Segment", Focal_plane_SegmentTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // The merged snapshot, not any single file, is what the converter sees.
        List<CameraTelemetry> comcam = generic.telemetryConverter(salClassDescriptions, statusSubsystemData);
        // Printed before the size assertion, so the actual count shows in the output even when the
        // assertion fails.
        System.out.println(comcam.size());
        assertEquals(4, comcam.size());
        // RebTotalPower objects match none of the branches and pass unchecked, because this loop
        // has no final fail branch, unlike the other multi-class tests.
        for (CameraTelemetry t : comcam) {
            if (t instanceof Focal_plane_CcdTelemetry) {
                Focal_plane_CcdTelemetry fpCCD = (Focal_plane_CcdTelemetry) t;
                // Location is a colon-separated list. 9 entries are expected, and every
                // per-element array checked below must have that same length of 9.
                int length = fpCCD.getLocation().split(":").length;
                assertEquals(9, length);
                assertEquals(9, fpCCD.getGDV().length);
                assertEquals(9, fpCCD.getODV().length);
                assertEquals(9, fpCCD.getOGV().length);
                assertEquals(9, fpCCD.getRDV().length);
                assertEquals(9, fpCCD.getTemp().length);
            } else if (t instanceof Focal_plane_RebTelemetry) {
                Focal_plane_RebTelemetry fpREB = (Focal_plane_RebTelemetry) t;
                int length = fpREB.getLocation().split(":").length;
                // Three REB locations, the same count as the rebs array merged above; each REB
                // array must hold one value per location.
                assertEquals(3, length);
                assertEquals(3, fpREB.getAnaI().length);
                assertEquals(3, fpREB.getAnaV().length);
                assertEquals(3, fpREB.getDigI().length);
                assertEquals(3, fpREB.getDigV().length);
            } else if (t instanceof Focal_plane_SegmentTelemetry) {
                Focal_plane_SegmentTelemetry fpSeg = (Focal_plane_SegmentTelemetry) t;
                int length = fpSeg.getLocation().split(":").length;
                // 16 × 9 = 144 segment locations, and the array from getI must hold 144 values as
                // well.
                assertEquals(16 * 9, length);
                assertEquals(16 * 9, fpSeg.getI().length);
            }
        }
    }

    /**
     * Test of AuxTel daq monitor data conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void AuxTelDaqMonitorTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("ats-daq-monitor-status-dictionary.ser");
        // The subsystem name given here, "daq_monitor", differs from the agent name
        // "ats-daq-monitor" carried by the snapshot and put in the subsystem list.
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "ATCamera", "daq_monitor", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        // The snapshot's agent name, not the maker's subsystem name, is what the subsystem list
        // below must contain.
        StatusSubsystemData statusSubsystemData = readData("ats-daq-monitor-trending.ser");
        assertEquals("ats-daq-monitor", statusSubsystemData.getOriginAgentInfo().getName());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("ats-daq-monitor");
        Map<String, Class> classMap = new HashMap<>();
        // The key follows the maker's subsystem name: "ATCamera" + "_" + "daq_monitor" + "_Store",
        // not the agent name.
        classMap.put("ATCamera_daq_monitor_Store", Daq_monitor_StoreTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        List<CameraTelemetry> ats = generic.telemetryConverter(salClassDescriptions, statusSubsystemData);
        assertEquals(1, ats.size());
        CameraTelemetry comcamTelemetry = ats.get(0);
        // Assert.assertTrue reports a wrong type as a test failure before the cast on the next
        // line.
        Assert.assertTrue(comcamTelemetry instanceof Daq_monitor_StoreTelemetry);
        Daq_monitor_StoreTelemetry dst = (Daq_monitor_StoreTelemetry) comcamTelemetry;
        // Each value must lie within 0.00001 of the expected number.
        assertEquals(322.12255859375, dst.getCapacity(), 0.00001);
        assertEquals(314.9219665527344, dst.getFreeSpace(), 0.00001);
        assertEquals(0.9776464210626838, dst.getFreeFraction(), 0.00001);
    }

    /**
     * Test of ComCam vacuum SubsystemData conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void ComCamVacuumTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("comcam-vacuum-status-dictionary.ser");
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "CCCamera", "comcam-vacuum", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        // One snapshot carries the data for all seven vacuum groups registered below.
        StatusSubsystemData statusSubsystemData = readData("comcam-vacuum-trending.ser");
        assertEquals("comcam-vacuum", statusSubsystemData.getOriginAgentInfo().getName());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("comcam-vacuum");
        Map<String, Class> classMap = new HashMap<>();
        // Seven description names map to seven vacuum telemetry types, and the conversion is
        // expected to return one object for each.
        classMap.put("CCCamera_comcam-vacuum_Turbo", Vacuum_TurboTelemetry.class);
        classMap.put("CCCamera_comcam-vacuum_Cold1", Vacuum_Cold1Telemetry.class);
        classMap.put("CCCamera_comcam-vacuum_Cold2", Vacuum_Cold2Telemetry.class);
        classMap.put("CCCamera_comcam-vacuum_Cryo", Vacuum_CryoTelemetry.class);
        classMap.put("CCCamera_comcam-vacuum_VQMonitor", Vacuum_VQMonitorTelemetry.class);
        classMap.put("CCCamera_comcam-vacuum_IonPumps", Vacuum_IonPumpsTelemetry.class);
        classMap.put("CCCamera_comcam-vacuum_Rtds", Vacuum_RtdsTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // The loop below checks one value from each of the seven returned objects.
        List<CameraTelemetry> comcam = generic.telemetryConverter(salClassDescriptions, statusSubsystemData);
        assertEquals(7, comcam.size());
        for (CameraTelemetry telemetry : comcam) {
            // Each branch checks a single field; the final else fails on any type outside the
            // seven registered.
            if (telemetry instanceof Vacuum_VQMonitorTelemetry) {
                Vacuum_VQMonitorTelemetry vqm = (Vacuum_VQMonitorTelemetry) telemetry;
                // Pressure is around 1e-7, so the delta is 1e-12: with 0.00001, even 0.0 would lie
                // within tolerance of 8.46e-08.
                assertEquals(8.46e-08, vqm.getVqmpressure(), 1e-12);
            } else if (telemetry instanceof Vacuum_TurboTelemetry) {
                Vacuum_TurboTelemetry turbo = (Vacuum_TurboTelemetry) telemetry;
                assertEquals(12.0, turbo.getPumpTemperature(), 0.00001);
            } else if (telemetry instanceof Vacuum_Cold1Telemetry) {
                Vacuum_Cold1Telemetry cold1 = (Vacuum_Cold1Telemetry) telemetry;
                assertEquals(-98.03, cold1.getTemperature(), 0.00001);
            } else if (telemetry instanceof Vacuum_Cold2Telemetry) {
                Vacuum_Cold2Telemetry cold2 = (Vacuum_Cold2Telemetry) telemetry;
                assertEquals(-67.51, cold2.getTemperature(), 0.00001);
            } else if (telemetry instanceof Vacuum_CryoTelemetry) {
                Vacuum_CryoTelemetry cryo = (Vacuum_CryoTelemetry) telemetry;
                assertEquals(-150.31, cryo.getTemperature(), 0.00001);
            } else if (telemetry instanceof Vacuum_RtdsTelemetry) {
                Vacuum_RtdsTelemetry rtds = (Vacuum_RtdsTelemetry) telemetry;
                assertEquals(-58.864540100097656, rtds.getTemperatureCold1(), 0.00001);
            } else if (telemetry instanceof Vacuum_IonPumpsTelemetry) {
                Vacuum_IonPumpsTelemetry ionpumps = (Vacuum_IonPumpsTelemetry) telemetry;
                assertEquals(5008.63623, ionpumps.getVoltage(), 0.00001);
            } else {
                fail("Unexpected telemetry " + telemetry);
            }
        }
    }

    /**
     * Test of AuxTel data conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void AuxTelVacuumTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("ats-status-dictionary.ser");
        // The fourth argument is 0 here. In every test in this class that passes 0, the class-map
        // key has no trailing group part; tests passing 1 use keys ending in a group such as
        // "_Store".
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "ATCamera", "ats", 0, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        // The agent name "ats" matches both the maker's subsystem name and the subsystem list
        // entry.
        StatusSubsystemData statusSubsystemData = readData("ats-trending.ser");
        assertEquals("ats", statusSubsystemData.getOriginAgentInfo().getName());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("ats");
        Map<String, Class> classMap = new HashMap<>();
        // The key is just component and subsystem, "ATCamera" + "_" + "ats", with no group suffix.
        classMap.put("ATCamera_ats", VacuumTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // All vacuum values land on one VacuumTelemetry object rather than on one object per
        // group.
        List<CameraTelemetry> ats = generic.telemetryConverter(salClassDescriptions, statusSubsystemData);
        assertEquals(1, ats.size());
        assertTrue(ats.get(0) instanceof VacuumTelemetry);
        VacuumTelemetry vt = (VacuumTelemetry) ats.get(0);
        assertEquals(-94.1477, vt.getTempCCD(), 0.00001);
        assertEquals(-114.7494, vt.getTempColdPlate(), 0.00001);
        assertEquals(-140.4627, vt.getTempCryoHead(), 0.00001);
        // Delta 1e-12 because the expected vacuum, 3.6E-06, is far smaller than the 0.00001
        // tolerance used for the temperatures.
        assertEquals(3.6E-06, vt.getVacuum(), 1e-12);
        // The set point is a separate field from the measured CCD temperature above: -94.15
        // against -94.1477, a gap of 0.0023 that the 0.00001 delta tells apart.
        assertEquals(-94.15, vt.getTempCCDSetPoint(), 0.00001);
    }

    /**
     * Test of AuxTel data conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void AuxTelPowerTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("ats-power-status-dictionary.ser");
        // Like the ats vacuum test, this passes 0 and registers a key without a group part.
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "ATCamera", "ats-power", 0, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        StatusSubsystemData statusSubsystemData = readData("ats-power-trending.ser");
        assertEquals("ats-power", statusSubsystemData.getOriginAgentInfo().getName());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("ats-power");
        Map<String, Class> classMap = new HashMap<>();
        classMap.put("ATCamera_ats-power", PowerTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // One PowerTelemetry object is expected to carry every voltage and current checked below.
        List<CameraTelemetry> ats = generic.telemetryConverter(salClassDescriptions, statusSubsystemData);
        assertEquals(1, ats.size());
        assertTrue(ats.get(0) instanceof PowerTelemetry);
        PowerTelemetry pt = (PowerTelemetry) ats.get(0);
        // Several getters share the value 12.0, so each assertion only confirms its own field
        // received the expected number.
        assertEquals(5.25, pt.getDigital_V(), 0.00001);
        assertEquals(665.5, pt.getDigital_I(), 0.00001);
        assertEquals(7.2, pt.getAnalog_V(), 0.00001);
        assertEquals(12.0, pt.getClkhigh_V(), 0.00001);
        assertEquals(12.0, pt.getClklow_V(), 0.00001);
        assertEquals(32.05, pt.getOd_V(), 0.00001);
        assertEquals(10.0, pt.getDphi_V(), 0.00001);
        assertEquals(12.0, pt.getFan_V(), 0.00001);
    }

    /**
     * Test of AuxTel data conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void AuxTelFocalPlaneTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("ats-fp-status-dictionary.ser");
        // The dictionary and descriptions match those in AuxTelFocalPlaneTest2; only the snapshots
        // fed to the converter differ.
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "ATCamera", "ats-fp", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        // The RebW file is the merge target. rebTemp, aspicTemp, boardPower, crVolt and the
        // default file are appended to it in that order, and only this first object is converted.
        StatusSubsystemData statusSubsystemData = readData("ats-fp-default_R00_RebW-trending.ser");
        assertEquals("ats-fp", statusSubsystemData.getOriginAgentInfo().getName());
        // Each extra snapshot is checked for the same agent before being merged.
        StatusSubsystemData statusSubsystemData2 = readData("ats-fp-default_R00_RebW_rebTemp-trending.ser");
        assertEquals("ats-fp", statusSubsystemData2.getOriginAgentInfo().getName());
        combineTelemetry(statusSubsystemData, statusSubsystemData2);
        StatusSubsystemData statusSubsystemData3 = readData("ats-fp-default_R00_RebW_aspicTemp-trending.ser");
        assertEquals("ats-fp", statusSubsystemData3.getOriginAgentInfo().getName());
        combineTelemetry(statusSubsystemData, statusSubsystemData3);
        StatusSubsystemData statusSubsystemData4 = readData("ats-fp-default_R00_RebW_boardPower-trending.ser");
        assertEquals("ats-fp", statusSubsystemData4.getOriginAgentInfo().getName());
        combineTelemetry(statusSubsystemData, statusSubsystemData4);
        StatusSubsystemData statusSubsystemData5 = readData("ats-fp-default_R00_RebW_crVolt-trending.ser");
        assertEquals("ats-fp", statusSubsystemData5.getOriginAgentInfo().getName());
        combineTelemetry(statusSubsystemData, statusSubsystemData5);
        StatusSubsystemData statusSubsystemData6 = readData("ats-fp-default-trending.ser");
        assertEquals("ats-fp", statusSubsystemData6.getOriginAgentInfo().getName());
        // After this call statusSubsystemData holds the entries of all six files;
        // statusSubsystemData2 to 6 are not used again.
        combineTelemetry(statusSubsystemData, statusSubsystemData6);
        List<String> subSystems = new ArrayList<>();
        subSystems.add("ats-fp");
        Map<String, Class> classMap = new HashMap<>();
        // Fully qualified because the cccamera Focal_plane_CcdTelemetry and
        // Focal_plane_RebTelemetry are imported under the same simple names, while these AuxTel
        // keys use the camera package versions.
        classMap.put("ATCamera_ats-fp_Ccd", org.galvirio.sal.camera.telemetry.Focal_plane_CcdTelemetry.class);
        classMap.put("ATCamera_ats-fp_Reb", org.galvirio.sal.camera.telemetry.Focal_plane_RebTelemetry.class);
        classMap.put("ATCamera_ats-fp_RebTotalPower", Focal_plane_RebTotalPowerTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // Conversion runs on the merged object built from six files.
        List<CameraTelemetry> ats = generic.telemetryConverter(salClassDescriptions, statusSubsystemData);
        // Three objects: one REB, one total power and one CCD; the else branch fails on anything
        // else.
        assertEquals(3, ats.size());
        for (CameraTelemetry telemetry : ats) {
            if (telemetry instanceof org.galvirio.sal.camera.telemetry.Focal_plane_RebTelemetry) {
                org.galvirio.sal.camera.telemetry.Focal_plane_RebTelemetry fpt = ((org.galvirio.sal.camera.telemetry.Focal_plane_RebTelemetry) telemetry);
                // Arrays are read at index 0; the location asserted below holds the single entry
                // "R00RebW".
                assertEquals(362.0116882324219, fpt.getRTDTemp()[0], 0.00001);
                assertEquals(28.5, fpt.getTemp1()[0], 0.00001);
                assertEquals(29.5625, fpt.getTemp2()[0], 0.00001);
                assertEquals(28.4375, fpt.getTemp3()[0], 0.00001);
                assertEquals(27.6875, fpt.getTemp4()[0], 0.00001);
                assertEquals(27.25, fpt.getTemp5()[0], 0.00001);
                assertEquals(27.0625, fpt.getTemp6()[0], 0.00001);
                assertEquals(18.995535, fpt.getAspicu_Temp0()[0], 0.00001);
                assertEquals(18.995535, fpt.getAspicl_Temp0()[0], 0.00001);
                assertEquals(5.275, fpt.getDigV()[0], 0.00001);
                // The int 697 is widened to double, so the three-argument double assertEquals
                // applies.
                assertEquals(697, fpt.getDigI()[0], 0.00001);
                assertEquals(7.2, fpt.getAnaV()[0], 0.00001);
                assertEquals(345, fpt.getAnaI()[0], 0.00001);
                assertEquals(12.025, fpt.getClkHV()[0], 0.00001);
                assertEquals(31.25, fpt.getClkHI()[0], 0.00001);
                assertEquals(32.05, fpt.getODV()[0], 0.00001);
                assertEquals(30, fpt.getODI()[0], 0.00001);
                assertEquals(32.05, fpt.getODV()[0], 0.00001);
                assertEquals(30, fpt.getODI()[0], 0.00001);
                // This power, 7.49795625, and the RebTotalPower 7.4979563 asserted below differ by
                // 5e-8, well inside the 0.00001 delta, so the REB's power and the total agree.
                assertEquals(7.49795625, fpt.getPower()[0], 0.00001);
                // A single location with no colon, unlike the colon-joined ComCam locations.
                assertEquals("R00RebW", fpt.getLocation());
                assertEquals(-11.97925537109375, fpt.getClkLV()[0], 0.00001);
            } else if (telemetry instanceof Focal_plane_RebTotalPowerTelemetry) {
                Focal_plane_RebTotalPowerTelemetry fpt = (Focal_plane_RebTotalPowerTelemetry) telemetry;
                assertEquals(7.4979563, fpt.getRebTotalPower(), 0.00001);
            } else if (telemetry instanceof org.galvirio.sal.camera.telemetry.Focal_plane_CcdTelemetry) {
                org.galvirio.sal.camera.telemetry.Focal_plane_CcdTelemetry fpt = ((org.galvirio.sal.camera.telemetry.Focal_plane_CcdTelemetry) telemetry);
                // CCD ODV is read at index 0, as for the REB arrays.
                assertEquals(25.03779052734375, fpt.getODV()[0], 0.00001);
            } else {
                fail("Unexpected telemetry " + telemetry);
            }
        }
    }

    /**
     * Test of AuxTel data conversion using only the board power data.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void AuxTelFocalPlaneTest2() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("ats-fp-status-dictionary.ser");
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "ATCamera", "ats-fp", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        // Only the boardPower snapshot is converted, with nothing merged into it.
        StatusSubsystemData statusSubsystemData = readData("ats-fp-default_R00_RebW_boardPower-trending.ser");
        assertEquals("ats-fp", statusSubsystemData.getOriginAgentInfo().getName());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("ats-fp");
        Map<String, Class> classMap = new HashMap<>();
        classMap.put("ATCamera_ats-fp_Ccd", org.galvirio.sal.camera.telemetry.Focal_plane_CcdTelemetry.class);
        classMap.put("ATCamera_ats-fp_Reb", org.galvirio.sal.camera.telemetry.Focal_plane_RebTelemetry.class);
        classMap.put("ATCamera_ats-fp_RebTotalPower", Focal_plane_RebTotalPowerTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // Same three registered classes as AuxTelFocalPlaneTest, but fed a single snapshot.
        List<CameraTelemetry> ats = generic.telemetryConverter(salClassDescriptions, statusSubsystemData);
        // Three classes are registered yet one object is expected, so a registered class does not
        // by itself yield a telemetry object; the count follows the data in the snapshot.
        assertEquals(1, ats.size());
    }

    /**
     * Test of ComCam fp SubsystemData conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void ComCamFocalPlaneTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("comcam-fp-status-dictionary.ser");
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "CCCamera", "comcam-fp", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        // Reads one focal-plane snapshot file rather than the per-REB files merged in
        // ComCamFocalPlaneTest2.
        StatusSubsystemData statusSubsystemData = readData("comcam-fp-trending.ser");
        assertEquals("comcam-fp", statusSubsystemData.getOriginAgentInfo().getName());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("comcam-fp");
        Map<String, Class> classMap = new HashMap<>();
        // Only the Reb class is registered, and one object comes back.
        classMap.put("CCCamera_comcam-fp_Reb", Focal_plane_RebTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // Conversion uses the descriptions built from the full comcam-fp dictionary even though
        // only one class is mapped.
        List<CameraTelemetry> comcam = generic.telemetryConverter(salClassDescriptions, statusSubsystemData);
        assertEquals(1, comcam.size());
        Focal_plane_RebTelemetry fpTelemetry = (Focal_plane_RebTelemetry) comcam.get(0);
        // Each REB array checked holds 3 values.
        assertEquals(3, fpTelemetry.getHVBiasSwitch().length);
        assertEquals(3, fpTelemetry.getTemp1().length);
        assertEquals(3, fpTelemetry.getODI().length);
    }

    /**
     * Test of ComCam fp SubsystemData conversion using only the default data
     * file.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void ComCamFocalPlaneTest3() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("comcam-fp-status-dictionary.ser");
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "CCCamera", "comcam-fp", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        String fileName = "comcam-fp-default-trending.ser";
                // The default file alone, without the per-REB merges of ComCamFocalPlaneTest2.
                StatusSubsystemData combined = readData(fileName);
        assertEquals("comcam-fp", combined.getOriginAgentInfo().getName());
        // Only 2 entries, against 638 after the merges in ComCamFocalPlaneTest2.
        assertEquals(2, ((KeyValueDataList) combined.getSubsystemData()).getListOfKeyValueData().size());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("comcam-fp");
        Map<String, Class> classMap = new HashMap<>();
        classMap.put("CCCamera_comcam-fp_Reb", Focal_plane_RebTelemetry.class);
        classMap.put("CCCamera_comcam-fp_Ccd", Focal_plane_CcdTelemetry.class);
        classMap.put("CCCamera_comcam-fp_RebTotalPower", Focal_plane_RebTotalPowerTelemetry.class);
        classMap.put("CCCamera_comcam-fp_Segment", Focal_plane_SegmentTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        List<CameraTelemetry> comcam = generic.telemetryConverter(salClassDescriptions, combined);
        // With these 2 entries, one object comes back although four classes are registered.
        assertEquals(1, comcam.size());
    }

    /**
     * Test of ComCam rebpower SubsystemData conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void ComCamRebPowerTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("comcam-rebpower-status-dictionary.ser");
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "CCCamera", "comcam-rebpower", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        String fileName = "comcam-rebpower-trending.ser";
        StatusSubsystemData subsystemData = readData(fileName);
        assertEquals("comcam-rebpower", subsystemData.getOriginAgentInfo().getName());
        // Entry count checked before conversion; it depends only on the resource file.
        assertEquals(224, ((KeyValueDataList) subsystemData.getSubsystemData()).getListOfKeyValueData().size());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("comcam-rebpower");
        Map<String, Class> classMap = new HashMap<>();
        classMap.put("CCCamera_comcam-rebpower_Reb", Rebpower_RebTelemetry.class);
        classMap.put("CCCamera_comcam-rebpower_Rebps", Rebpower_RebpsTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // 224 entries are expected to collapse into the two objects asserted next.
        List<CameraTelemetry> converted = generic.telemetryConverter(salClassDescriptions, subsystemData);
        // Two registered classes, two objects; the else branch fails on any other type.
        assertEquals(2, converted.size());
        for (CameraTelemetry telemetry : converted) {
            if (telemetry instanceof Rebpower_RebTelemetry) {
                Rebpower_RebTelemetry rpt = (Rebpower_RebTelemetry) telemetry;
                assertEquals(0.09186600148677826, rpt.getHvbias_IbefSwch()[0], 0.00001);
                assertEquals(11.758919715881348, rpt.getHeater_VaftLDO()[0], 0.00001);
                assertEquals(19.016298294067383, rpt.getPower()[0], 0.00001);
                // Three locations joined with colons in the order Reb0, Reb1, Reb2, each prefixed
                // with R22.
                assertEquals("R22Reb0:R22Reb1:R22Reb2", rpt.getLocation());
            } else if (telemetry instanceof Rebpower_RebpsTelemetry) {
                Rebpower_RebpsTelemetry rpt = (Rebpower_RebpsTelemetry) telemetry;
                assertEquals(19.0, rpt.getBoardTemp1()[0], 0.00001);
                // A single location, "P00", so index 0 of the board temperature array is the value
                // checked.
                assertEquals("P00", rpt.getLocation());
            } else {
                fail("Unexpected telemetry " + telemetry);
            }
        }
    }

    /**
     * Test of ComCam fcs SubsystemData conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void ComCamFCSTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("comcam-fcs-status-dictionary.ser");
        // Passes 0 and registers "CCCamera_comcam-fcs" with no group part, as in the ats and
        // ats-power tests.
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "CCCamera", "comcam-fcs", 0, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        String fileName = "comcam-fcs-trending.ser";
        StatusSubsystemData subsystemData = readData(fileName);
        assertEquals("comcam-fcs", subsystemData.getOriginAgentInfo().getName());
        // Six entries in the snapshot feed a single FcsTelemetry object.
        assertEquals(6, ((KeyValueDataList) subsystemData.getSubsystemData()).getListOfKeyValueData().size());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("comcam-fcs");
        Map<String, Class> classMap = new HashMap<>();
        classMap.put("CCCamera_comcam-fcs", FcsTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // The converter receives the full snapshot; no merge step is needed here.
        List<CameraTelemetry> converted = generic.telemetryConverter(salClassDescriptions, subsystemData);
        assertEquals(1, converted.size());
        for (CameraTelemetry telemetry : converted) {
            if (telemetry instanceof FcsTelemetry) {
                FcsTelemetry rpt = (FcsTelemetry) telemetry;
                assertEquals(21.160551071166992, rpt.getSteppermotor_MotorTemperature(), 0.00001);
                assertEquals(3813.02490234375, rpt.getLinearencoder_LinearPosition(), 0.00001);
                // The encoder count is compared as the double -30594.0 with the usual 0.00001
                // delta.
                assertEquals(-30594.0, rpt.getSteppermotor_MotorEncoder(), 0.00001);
            } else {
                fail("Unexpected telemetry " + telemetry);
            }
        }
    }

    /**
     * Test of ComCam Bonn Shutter SubsystemData conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void ComCamBonnShutterTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("comcam-bonn-shutter-status-dictionary.ser");
        // The subsystem name has no comcam prefix although the resource files do; the key below
        // uses this name.
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "CCCamera", "bonn-shutter", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        String fileName = "comcam-bonn-shutter-trending.ser";
        StatusSubsystemData subsystemData = readData(fileName);
        // The agent name is "bonn-shutter" in both this and the AuxTel shutter test; the component
        // prefix passed to the maker is what tells them apart.
        assertEquals("bonn-shutter", subsystemData.getOriginAgentInfo().getName());
        assertEquals(4, ((KeyValueDataList) subsystemData.getSubsystemData()).getListOfKeyValueData().size());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("bonn-shutter");
        Map<String, Class> classMap = new HashMap<>();
        // Key "CCCamera_bonn-shutter_Device" is formed from the component, this subsystem name and
        // the group "Device".
        classMap.put("CCCamera_bonn-shutter_Device", Bonn_shutter_DeviceTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // Four snapshot entries are expected to become one shutter object.
        List<CameraTelemetry> converted = generic.telemetryConverter(salClassDescriptions, subsystemData);
        assertEquals(1, converted.size());
        for (CameraTelemetry telemetry : converted) {
            if (telemetry instanceof Bonn_shutter_DeviceTelemetry) {
                Bonn_shutter_DeviceTelemetry rpt = (Bonn_shutter_DeviceTelemetry) telemetry;
                assertEquals(5.0, rpt.getBonn_V5(), 0.00001);
                assertEquals(35.6, rpt.getBonn_V36(), 0.00001);
            } else {
                fail("Unexpected telemetry " + telemetry);
            }
        }
    }

    /**
     * Test of AuxTel Bonn Shutter SubsystemData conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void AuxTelBonnShutterTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("bonn-shutter-status-dictionary.ser");
        // Same subsystem name as the ComCam shutter test, but under the "ATCamera" component and
        // with its own dictionary.
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "ATCamera", "bonn-shutter", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        StatusSubsystemData statusSubsystemData = readData("bonn-shutter-trending.ser");
        assertEquals("bonn-shutter", statusSubsystemData.getOriginAgentInfo().getName());
        assertEquals(4, ((KeyValueDataList) statusSubsystemData.getSubsystemData()).getListOfKeyValueData().size());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("bonn-shutter");
        Map<String, Class> classMap = new HashMap<>();
        // Fully qualified because the cccamera Bonn_shutter_DeviceTelemetry is imported under the
        // same simple name.
        classMap.put("ATCamera_bonn-shutter_Device", org.galvirio.sal.atcamera.telemetry.Bonn_shutter_DeviceTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // Uses the AuxTel descriptions, so the key registered above must carry the "ATCamera"
        // prefix.
        List<CameraTelemetry> ats = generic.telemetryConverter(salClassDescriptions, statusSubsystemData);
        assertEquals(1, ats.size());
        CameraTelemetry telemetry = ats.get(0);
        // Only the type is checked; no field values are asserted for this conversion.
        Assert.assertTrue(telemetry instanceof org.galvirio.sal.atcamera.telemetry.Bonn_shutter_DeviceTelemetry);
    }

    /**
     * Test of ComCam quadbox SubsystemData conversion.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ReflectiveOperationException
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws javax.xml.transform.TransformerException
     */
    @Test
    public void ComCamQuadboxTest() throws IOException, ClassNotFoundException, ReflectiveOperationException, ParserConfigurationException, TransformerException {
        Mapping mapping = Mapping.defaultMapping();
        StatusDataProviderDictionary statusDataProviderDictionary = readStatusDictionary("comcam-quadbox-status-dictionary.ser");
        SALClassDescriptionMaker salClassDescriptionMaker = new SALClassDescriptionMaker(statusDataProviderDictionary.getDataProviderDictionary(), "CCCamera", "comcam-quadbox", 1, mapping, "MONITORING", "trending");
        Map<String, SALClassDescription> salClassDescriptions = salClassDescriptionMaker.getSALClassDescriptions();
        String fileName = "comcam-quadbox-trending.ser";
        StatusSubsystemData subsystemData = readData(fileName);
        assertEquals("comcam-quadbox", subsystemData.getOriginAgentInfo().getName());
        // 122 entries feed five telemetry objects; the count depends only on the resource file.
        assertEquals(122, ((KeyValueDataList) subsystemData.getSubsystemData()).getListOfKeyValueData().size());
        List<String> subSystems = new ArrayList<>();
        subSystems.add("comcam-quadbox");
        Map<String, Class> classMap = new HashMap<>();
        // Five group keys, each paired with its own quadbox telemetry type.
        classMap.put("CCCamera_comcam-quadbox_BFR", Quadbox_BFRTelemetry.class);
        classMap.put("CCCamera_comcam-quadbox_PDU_24VC", Quadbox_PDU_24VCTelemetry.class);
        classMap.put("CCCamera_comcam-quadbox_PDU_24VD", Quadbox_PDU_24VDTelemetry.class);
        classMap.put("CCCamera_comcam-quadbox_PDU_48V", Quadbox_PDU_48VTelemetry.class);
        classMap.put("CCCamera_comcam-quadbox_PDU_5V", Quadbox_PDU_5VTelemetry.class);
        GenericConverter generic = new GenericConverter(subSystems, classMap, mapping, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
        // Five objects are expected, one per registered class.
        List<CameraTelemetry> converted = generic.telemetryConverter(salClassDescriptions, subsystemData);
        assertEquals(5, converted.size());
        // Prints the converted list before the per-type checks, so its contents appear in the
        // output if one of them fails.
        System.out.println(converted);
        for (CameraTelemetry telemetry : converted) {
            if (telemetry instanceof Quadbox_BFRTelemetry) {
                Quadbox_BFRTelemetry rpt = (Quadbox_BFRTelemetry) telemetry;
                // Int expected values such as 610 are widened to double for the delta comparison.
                assertEquals(610, rpt.getClean_5_24V_I(), 0.00001);
            } else if (telemetry instanceof Quadbox_PDU_24VCTelemetry) {
                Quadbox_PDU_24VCTelemetry rpt = (Quadbox_PDU_24VCTelemetry) telemetry;
                assertEquals(23, rpt.getBoard_T(), 0.00001);
            } else if (telemetry instanceof Quadbox_PDU_24VDTelemetry) {
                Quadbox_PDU_24VDTelemetry rpt = (Quadbox_PDU_24VDTelemetry) telemetry;
                assertEquals(22, rpt.getBoard_T(), 0.00001);
            } else if (telemetry instanceof Quadbox_PDU_48VTelemetry) {
                Quadbox_PDU_48VTelemetry rpt = (Quadbox_PDU_48VTelemetry) telemetry;
                assertEquals(22, rpt.getBoard_T(), 0.00001);
            } else if (telemetry instanceof Quadbox_PDU_5VTelemetry) {
                Quadbox_PDU_5VTelemetry rpt = (Quadbox_PDU_5VTelemetry) telemetry;
                assertEquals(4.875, rpt.getOtm_3_B_V(), 0.00001);
            } else {
                fail("Unexpected telemetry " + telemetry);
            }
        }
    }

    /**
     * Read a serialized StatusDataProviderDictionary.
     *
     * @param fileName dictionary file name.
     * @return StatusDataProviderDictionary
     * @throws ClassNotFoundException
     * @throws IOException
     */
    static public StatusDataProviderDictionary readStatusDictionary(String fileName) throws ClassNotFoundException, IOException {
        // Declared outside the try so the object outlives the streams; the type check follows once
        // both streams are closed.
        Object readObject;
        // A relative name resolves against this class's package on the classpath. If the resource
        // is absent, getResourceAsStream returns null and the ObjectInputStream constructor throws
        // NullPointerException. Both streams close in reverse order when the block exits, also on
        // failure.
        try (InputStream in = GenericConverterTest.class.getResourceAsStream(fileName);
                ObjectInputStream ois = new ObjectInputStream(in)) {
            // Reads exactly one object; anything after it in the file is left unread.
            readObject = ois.readObject();
        }
        // A file holding another type fails the test here instead of throwing ClassCastException
        // at the cast below.
        Assert.assertTrue(readObject instanceof StatusDataProviderDictionary);
        StatusDataProviderDictionary statusDataProviderDictionary = (StatusDataProviderDictionary) readObject;
        return statusDataProviderDictionary;
    }

    /**
     * Read a serialized StatusSubsystemData object.
     *
     * @param fileName file containing the object.
     * @return StatusSubsystemData
     * @throws IOException
     * @throws ClassNotFoundException
     */
    static public StatusSubsystemData readData(String fileName) throws IOException, ClassNotFoundException {
        // Assigned inside the try and returned after both streams have closed.
        StatusSubsystemData statusSubsystemData;
        // Same resource lookup as readStatusDictionary: a relative name within this class's
        // package, with a missing file ending in NullPointerException.
        try (InputStream in = GenericConverterTest.class.getResourceAsStream(fileName);
                ObjectInputStream ois = new ObjectInputStream(in)) {
            // Here the type check runs while the stream is still open; the outcome is the same as
            // in readStatusDictionary.
            Object readObject = ois.readObject();
            Assert.assertTrue(readObject instanceof StatusSubsystemData);
            statusSubsystemData = (StatusSubsystemData) readObject;
        }
        return statusSubsystemData;
    }

    /**
     * Method to combine telemetry into one status subsystem data.
     *
     * @param statusSubsystemData1 - primary data.
     * @param statusSubsystemData2 - secondary data.
     */
    public static void combineTelemetry(StatusSubsystemData statusSubsystemData1, StatusSubsystemData statusSubsystemData2) {
        // Both snapshots must carry a KeyValueDataList; any other subsystem data type makes these
        // casts throw ClassCastException.
        KeyValueDataList kvdl = (KeyValueDataList) statusSubsystemData1.getSubsystemData();
        KeyValueDataList kvdl2 = (KeyValueDataList) statusSubsystemData2.getSubsystemData();
        // Passes each entry of the second list, in its order, to addData on the first list,
        // changing the first snapshot in place. The second snapshot is only read, so callers keep
        // using the first argument as the merged result.
        for (KeyValueData kvd : kvdl2.getListOfKeyValueData()) {
            kvdl.addData(kvd);
        }
    }
}
