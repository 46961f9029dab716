/*
 * Tests XMLMaker2 by loading a serialized StatusDataProviderDictionary from a test resource and
 * reading a Mapping from pattern.map. It then builds a DOM either as telemetry or as config XML at
 * a given level. Each test checks how many SALTelemetry or SALEvent elements there are and that
 * the first child of the first one holds the expected CSC name. It then serializes the document
 * through writeXML into a stream that throws bytes away but feeds a CRC32, and compares that
 * checksum with a fixed value. Almost any change to the written bytes, even whitespace or
 * attribute order, alters the checksum and fails the test.
 */
package org.galvirio.ccs.subsystem.ocsbridge.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Checksum;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;

import org.junit.Assert;
import org.junit.Test;
import org.galvirio.ccs.bus.messages.StatusDataProviderDictionary;
import org.galvirio.ccs.subsystem.ocsbridge.sim.GenericConverterTest;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLMakerTest2 {

    @Test
    public void makeXMLFromMainCameraRebPowerLevel0() throws IOException, ClassNotFoundException, ParserConfigurationException, TransformerException {
        XMLMaker2 maker = new XMLMaker2(false);
        Document dom = makeXMLFromStatusDataProviderDictionary(maker, "rebpower-status-dictionary.ser", true, 0, "MTCamera", "rebpower");
        NodeList tels = dom.getElementsByTagName("SALTelemetry");
        Assert.assertEquals(1, tels.getLength());
        // The CSC name is expected as the text of the first child node, so a whitespace text node
        // placed ahead of it would break this check.
        Node cscNode = tels.item(0).getFirstChild();
        Assert.assertNotNull(cscNode);
        Assert.assertEquals("MTCamera", cscNode.getTextContent());
        checkXML(578302030L, maker, dom);
    }

    @Test
    public void makeXMLFromMainCameraRebPowerLevel1() throws IOException, ClassNotFoundException, ParserConfigurationException, TransformerException {
        XMLMaker2 maker = new XMLMaker2(false);
        Document dom = makeXMLFromStatusDataProviderDictionary(maker, "rebpower-status-dictionary.ser", true, 1, "MTCamera", "rebpower");
        NodeList tels = dom.getElementsByTagName("SALTelemetry");
        // The same rebpower dictionary that gives one SALTelemetry element at level 0 gives two at
        // level 1.
        Assert.assertEquals(2, tels.getLength());
        Node cscNode = tels.item(0).getFirstChild();
        Assert.assertNotNull(cscNode);
        Assert.assertEquals("MTCamera", cscNode.getTextContent());
        checkXML(2814758651L, maker, dom);
    }

    @Test
    public void makeXMLFromComcamDaqMonitorLevel0() throws IOException, ClassNotFoundException, ParserConfigurationException, TransformerException {
        XMLMaker2 maker = new XMLMaker2(false);
        Document dom = makeXMLFromStatusDataProviderDictionary(maker, "comcam-daq-monitor-status-dictionary.ser", true, 1, "CCCamera", "daq-monitor");
        NodeList tels = dom.getElementsByTagName("SALTelemetry");
        Assert.assertEquals(1, tels.getLength());
        Node cscNode = tels.item(0).getFirstChild();
        Assert.assertNotNull(cscNode);
        Assert.assertEquals("CCCamera", cscNode.getTextContent());
        checkXML(3981984699L, maker, dom);
    }

    @Test
    public void makeXMLFromComcamDaqMonitorSettingsAppliedLevel0() throws IOException, ClassNotFoundException, ParserConfigurationException, TransformerException {
        XMLMaker2 maker = new XMLMaker2(false);
        // Passing telemetry as false routes to makeXMLFromConfigDictionary, so the result is
        // searched for SALEvent elements instead of SALTelemetry.
        Document dom = makeXMLFromStatusDataProviderDictionary(maker, "comcam-daq-monitor-status-dictionary.ser", false, 0, "CCCamera", "daq-monitor");
        NodeList tels = dom.getElementsByTagName("SALEvent");
        Assert.assertEquals(6, tels.getLength());
        Node cscNode = tels.item(0).getFirstChild();
        Assert.assertNotNull(cscNode);
        Assert.assertEquals("CCCamera", cscNode.getTextContent());
        checkXML(3779578841L, maker, dom);
    }

    /**
     * CheckedOutputStream updates the CRC32 with every byte writeXML emits. getValue returns the
     * unsigned 32-bit result in a long, which is why expected values such as 3981984699L exceed
     * the int range.
     */
    private void checkXML(long result, XMLMaker2 maker, Document dom) throws TransformerException {
        Checksum checkSum = new CRC32();
        CheckedOutputStream out = new CheckedOutputStream(new NullOutputStream(), checkSum);
        StreamResult sr = new StreamResult(out);
        maker.writeXML(sr, dom);
        Assert.assertEquals(result, checkSum.getValue());
    }

    /**
     * Computes the same CRC32 as checkXML but returns it instead of asserting it.
     */
    private long getXMLCksum(XMLMaker2 maker, Document dom) throws TransformerException {
        Checksum checkSum = new CRC32();
        CheckedOutputStream out = new CheckedOutputStream(new NullOutputStream(), checkSum);
        StreamResult sr = new StreamResult(out);
        maker.writeXML(sr, dom);
        return checkSum.getValue();
    }

    /**
     * The dictionary file is resolved relative to GenericConverterTest's package, while
     * pattern.map is resolved relative to XMLMaker's package. Both streams are closed by
     * try-with-resources before the document is built.
     */
    public Document makeXMLFromStatusDataProviderDictionary(XMLMaker2 maker, String file, boolean telemetry, int level, String cscName, String componentName) throws IOException, ClassNotFoundException, ParserConfigurationException, TransformerException {
        Object readObject;
        try ( InputStream in = GenericConverterTest.class.getResourceAsStream(file)) {
            try ( ObjectInputStream ois = new ObjectInputStream(in)) {
                readObject = ois.readObject();
            }
        }
        // Guards the cast below, so a resource holding some other serialized type fails as an
        // assertion rather than a ClassCastException.
        Assert.assertTrue(readObject instanceof StatusDataProviderDictionary);
        StatusDataProviderDictionary info = (StatusDataProviderDictionary) readObject;
        Mapping mapping;
        try ( InputStream in = XMLMaker.class.getResourceAsStream("pattern.map")) {
            mapping = new Mapping(in);
        }
        Document doc;
        if (telemetry) {
            doc = maker.makeXMLFromDataProviderDictionary(info, cscName, componentName, level, mapping);
        } else {
            doc = maker.makeXMLFromConfigDictionary(info, cscName, componentName, level, mapping);
        }
        return doc;
    }

    /**
     * Discards every byte, so writing costs no memory and the checksum alone records the output.
     */
    private static class NullOutputStream extends OutputStream {

        @Override
        public void write(int b) throws IOException {
        }
    }

}
