/*
 * Builds SAL XML schema documents, either telemetry sets or settings-applied event sets, from CCS
 * status data provider dictionaries. createDocument makes an empty document holding only the root
 * set element. The add and make methods pass a dictionary through SALClassDescriptionMaker to get
 * a map of class descriptions, then hand it to generateXML, which appends a comment pair and one
 * SAL element per class under that root, with one item element per variable. generateXML takes the
 * root as the document's first child, so a document must come from createDocument before anything
 * is added to it. main reads several serialized dictionaries into one shared document and then
 * serializes it with writeXML.
 */
package org.galvirio.ccs.subsystem.ocsbridge.xml;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.galvirio.ccs.bus.data.DataProviderInfo;
import org.galvirio.ccs.bus.messages.StatusDataProviderDictionary;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLMaker2 {

    /**
     * When true, generateXML prints each class name and its description to standard output before
     * it builds any elements.
     */
    private final boolean verbose;
    private final UnitConverter unitConverter = new UnitConverter();
    private final TypeConverter typeConverter = new TypeConverter();

    /**
     * getSchema supplies the word used in the element names, so TELEMETRY produces a root named
     * SALTelemetrySet with SALTelemetry children, and SETTINGS_APPLIED produces SALEventSet with
     * SALEvent children.
     */
    public static enum SALType {
        TELEMETRY("Telemetry"),
        SETTINGS_APPLIED("Event");

        private final String type;

        private SALType(String type) {
            this.type = type;
        }

        String getSchema() {
            return type;
        }

        /**
         * Only SETTINGS_APPLIED has a non-empty suffix. generateXML uses this value both to extend
         * topic names and, through the "Configuration" check, to decide whether to insert the
         * leading version item.
         */
        private String getClassNameAppendage() {
            return this == SETTINGS_APPLIED ? "Configuration" : "";
        }

    }

    XMLMaker2(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Writes the SAL XML of one or more dictionary captures into one file. Arguments: telemetry or
     * settings, the subsystem, the level, the output file, then pairs of a serialized
     * {@link StatusDataProviderDictionary} and its component name.
     */
    public static void main(String[] args) throws Exception {
        // Six arguments are the minimum: mode, subsystem, level, output and one
        // dictionary/component pair. Because the pairs start at index 4, the total must be even,
        // so eight arguments means two dictionaries, and an odd count would leave a dictionary
        // without its component name.
        if (args.length < 6 || args.length % 2 != 0 || !(args[0].equals("telemetry") || args[0].equals("settings"))) {
            System.err.println("usage: XMLMaker2 telemetry|settings <subsystem> <level> <output.xml> <dictionary.ser> <component> [<dictionary.ser> <component> ...]");
            System.exit(2);
        }
        boolean telemetry = args[0].equals("telemetry");
        // A non-numeric level fails here with NumberFormatException, before any file is read.
        int level = Integer.parseInt(args[2]);
        XMLMaker2 maker = new XMLMaker2(false);
        // One document is shared by every pair, so all components' classes end up under a single
        // root in the output file.
        Document document = maker.createDocument(telemetry ? SALType.TELEMETRY : SALType.SETTINGS_APPLIED);
        Mapping mapping = Mapping.defaultMapping();
        // The index steps by two: args[i] is the serialized dictionary path and args[i + 1] is its
        // component name.
        for (int i = 4; i < args.length; i += 2) {
            StatusDataProviderDictionary info;
            // Each file must contain exactly one serialized StatusDataProviderDictionary as its
            // first object, otherwise the cast fails. The stream is closed right after the read.
            try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(args[i]))) {
                info = (StatusDataProviderDictionary) ois.readObject();
            }
            if (telemetry) {
                maker.addXMLFromDataProviderDictionary(document, info, args[1], args[i + 1], level, mapping);
            } else {
                maker.addXMLFromConfigDictionary(document, info, args[1], args[i + 1], level, mapping);
            }
        }
        // The output file is opened only after every dictionary has been appended, so a failure
        // while reading inputs leaves any existing output file untouched.
        try (OutputStream out = new FileOutputStream(args[3])) {
            maker.writeXML(new StreamResult(out), document);
        }
    }

    /**
     * Returns a document whose only node is the root set element; generateXML relies on that root
     * being child zero.
     */
    Document createDocument(SALType salType) throws ParserConfigurationException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document dom = db.newDocument();
        // add a root element in the XML Document
        Element rootEle = dom.createElement("SAL" + salType.getSchema() + "Set");
        // The schema location attribute is built from the same schema word as the root, so for
        // telemetry it names SALTelemetrySet.xsd.
        rootEle.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:noNamespaceSchemaLocation",
                "https://raw.githubusercontent.com/lsst-ts/ts_xml/develop/schema/SAL" + salType.getSchema() + "Set.xsd");
        dom.appendChild(rootEle);
        return dom;
    }

    /**
     * Appends telemetry classes to a caller-supplied document, passing the "MONITORING" type name
     * and the "Telemetry" suffix to SALClassDescriptionMaker, the same pair that
     * makeXMLFromDataProviderDictionary uses.
     */
    void addXMLFromDataProviderDictionary(Document document, StatusDataProviderDictionary info, String subsystemName, String componentName, int level, Mapping mapping) throws ParserConfigurationException, TransformerException {
        SALClassDescriptionMaker infoMaker = new SALClassDescriptionMaker(info.getDataProviderDictionary(), subsystemName, componentName, level, mapping, "MONITORING", "Telemetry");
        Map<String, SALClassDescription> salClassDescriptions = infoMaker.getSALClassDescriptions();
        generateXML(document, subsystemName, componentName, SALType.TELEMETRY, salClassDescriptions, level);
    }

    /**
     * Build the settings applied events as XML
     *
     * @param document the {@link Document} the events are added to
     * @param info the {@link StatusDataProviderDictionary} containing the
     * settings applied information
     * @param subsystemName the name of the subsystem
     * @param componentName the name of the component
     * @param level the levels of recursion through the java packages that the
     * XML maker have
     * @param mapping the mapping file, if any
     * @throws ParserConfigurationException
     * @throws TransformerException
     */
    void addXMLFromConfigDictionary(Document document, StatusDataProviderDictionary info, String subsystemName, String componentName, int level, Mapping mapping) throws ParserConfigurationException, TransformerException {

        // Differs from the telemetry path only in the configuration type name, the
        // "SettingsApplied" suffix and SETTINGS_APPLIED. The last of these makes generateXML
        // append "Configuration" to topic names and add a version item.
        SALClassDescriptionMaker infoMaker = new SALClassDescriptionMaker(info.getDataProviderDictionary(), subsystemName, componentName, level, mapping, DataProviderInfo.Type.CONFIGURATION.name(), "SettingsApplied");
        Map<String, SALClassDescription> salClassDescriptions = infoMaker.getSALClassDescriptions();
        generateXML(document, subsystemName, componentName, SALType.SETTINGS_APPLIED, salClassDescriptions, level);
    }

    /**
     * Unlike the add methods, this creates its own document, fills it with a single dictionary and
     * returns it.
     */
    Document makeXMLFromDataProviderDictionary(StatusDataProviderDictionary info, String subsystemName, String componentName,
            int level, Mapping mapping) throws ParserConfigurationException, TransformerException {

        SALType type = SALType.TELEMETRY;
        Document document = createDocument(type);
        SALClassDescriptionMaker infoMaker = new SALClassDescriptionMaker(info.getDataProviderDictionary(), subsystemName, componentName, level, mapping, "MONITORING", "Telemetry");
        Map<String, SALClassDescription> salClassDescriptions = infoMaker.getSALClassDescriptions();
        generateXML(document, subsystemName, componentName, type, salClassDescriptions, level);
        return document;
    }

    /**
     * The settings counterpart of makeXMLFromDataProviderDictionary; it returns a fresh
     * SALEventSet document.
     */
    Document makeXMLFromConfigDictionary(StatusDataProviderDictionary info, String subsystemName, String componentName, int level, Mapping mapping) throws IOException, ClassNotFoundException, ParserConfigurationException, TransformerException {

        SALType type = SALType.SETTINGS_APPLIED;
        Document document = createDocument(type);
        SALClassDescriptionMaker infoMaker = new SALClassDescriptionMaker(info.getDataProviderDictionary(), subsystemName, componentName, level, mapping, DataProviderInfo.Type.CONFIGURATION.name(), "SettingsApplied");
        generateXML(document, subsystemName, componentName, SALType.SETTINGS_APPLIED, infoMaker.getSALClassDescriptions(), level);
        return document;
    }

    /**
     * Appends one commented SAL element per class description, in the map's iteration order, and
     * within each element one item per variable. Some classes and variables are dropped by the
     * name and unit rules below.
     */
    private void generateXML(Document dom, String subsystemName, String componentName, XMLMaker2.SALType salType,
            Map<String, SALClassDescription> salClassDescriptions,
            int level)
            throws ParserConfigurationException, TransformerConfigurationException,
            TransformerException {
        // the root element of the XML Document
        Element rootEle = (Element) dom.getChildNodes().item(0);
        // Read once, because the suffix is the same for every class in this call.
        String classNameAppendage = salType.getClassNameAppendage();
        if (verbose) {
            for (Map.Entry<String, SALClassDescription> key : salClassDescriptions.entrySet()) {
                System.out.println(" Class Name " + key.getKey());
                System.out.println(key.getValue());
            }
        }
        // add child elements to the root
        for (Map.Entry<String, SALClassDescription> entry : salClassDescriptions.entrySet()) {
            // Reassigning the parameter affects the Subsystem text of this class and of every
            // later class in the loop.
            if (subsystemName.contains("comcam")) {
                subsystemName = "CCCamera";
            }
            String className = entry.getKey().trim();
            // This lowercases the character just after the first underscore, so "rebpower_Reb0"
            // becomes "rebpower_reb0". With no underscore, indexOf gives -1 and the first
            // character is lowercased instead, so "Foo" becomes "foo".
            int firstUnderScore = className.indexOf("_");
            char[] charArray = className.toCharArray();
            charArray[firstUnderScore + 1] = Character.toLowerCase(charArray[firstUnderScore + 1]);
            className = String.valueOf(charArray);
            // The StatusAggregator test runs after the lowercase step and drops the whole class,
            // including its comments.
            if (className.contains("StatusAggregator")) {
                continue;
            }
            if (className.contains("focalplane")) {
                className = className.replace("focalplane", "focalPlane");
            }
            if (!classNameAppendage.isEmpty()) {
                className += classNameAppendage;
            }
            // Hyphens are turned into underscores only after the suffix is added, so "a-b" in
            // settings becomes "a_bConfiguration".
            className = className.replace("-", "_");
            // The second comment is a row of '=' exactly as long as this text, so it underlines
            // the first comment when printed.
            String text = "Created by xmlmaker2 for subsystem " + subsystemName + " class " + className + " using level " + level;
            String category = entry.getValue().getCategory();
            if (category != null && !category.isEmpty()) {
                text = text + " for category " + category;
            }
            Comment comment = dom.createComment(text);
            rootEle.appendChild(comment);
            Comment comment2 = dom.createComment(String.join("", Collections.nCopies(text.length(), "=")));
            rootEle.appendChild(comment2);

            Element salElement = dom.createElement("SAL" + salType.getSchema());
            rootEle.appendChild(salElement);

            Element subsystemElement = dom.createElement("Subsystem");
            subsystemElement.setTextContent(subsystemName);
            salElement.appendChild(subsystemElement);

            Element topicElement = dom.createElement("EFDB_Topic");
            topicElement.setTextContent(className);
            salElement.appendChild(topicElement);

            // The version item is added before any variable item, so it is always the first item
            // of a settings element.
            if (classNameAppendage.contains("Configuration")) {
                Element version = dom.createElement("item");
                salElement.appendChild(version);

                Element efdbName = dom.createElement("EFDB_Name");
                efdbName.setTextContent("version");
                version.appendChild(efdbName);

                Element desc = dom.createElement("Description");
                desc.setTextContent("Version of the settings, formatted using CCS conventions");
                version.appendChild(desc);

                Element type = dom.createElement("IDL_Type");
                type.setTextContent("string");
                version.appendChild(type);

                Element units = dom.createElement("Units");
                units.setTextContent("unitless");
                version.appendChild(units);

                Element count = dom.createElement("Count");
                count.setTextContent("1");
                version.appendChild(count);
            }

            for (SALClassDescription.SALVariable var : entry.getValue().getVariables()) {
                // This count becomes the Count element below and also decides whether IsJavaArray
                // is written.
                int counts = entry.getValue().getSharedLocationCount(var);
                System.out.println(" ***** Begin XMLMaker2 Location Max Array /PLEASE REMOVE PRINTOUT AFTER Testing  ***** ");
                System.out.println(" XMLMaker2 Are we getting the maximum array size for the same location ? ");
                System.out.println(" Variable name " + var.getVariableName() + " Count " + entry.getValue().getSharedLocationCount(var) );
                System.out.println(" ***** End XMLMaker2 Location Max Array ***** ");
                // A null description becomes "MISSING". When a backslash appears after index 0,
                // only the text after the first one is kept, so "Rafts\\Temp" becomes "Temp". A
                // backslash at index 0 is left as it is.
                String description = (var.getDescription() == null) ? "MISSING" : var.getDescription();
                int backslash = description.indexOf('\\');
                if (backslash > 0) {
                    description = description.substring(backslash + 1);
                }
                String type = typeConverter.xmlType(var.getType());
                // skip variables measured in DAC counts
                if (var.getUnits() != null && var.getUnits().equalsIgnoreCase("DAC Counts")) {
                    // Any variable whose units equal "DAC Counts", ignoring case, is skipped
                    // entirely: no item and no CCSMETA comment is written for it.
                    continue;
                }

                String variableName = var.getVariableName();
                // Only the first underscore-separated segment is lowercased before the segments
                // are rejoined, so "Temp_Max_A" becomes "temp_Max_A". Because split discards
                // trailing empty segments, "A_B_" becomes "a_B".
                if (variableName.contains("_")) {
                    String temp = "";
                    String splitVariable[];
                    splitVariable = variableName.split("_");
                    splitVariable[0] = splitVariable[0].toLowerCase();
                    for (int i = 0; i <= splitVariable.length - 1; i++) {
                        temp += splitVariable[i] + "_";
                    }
                    if (temp.charAt(temp.length() - 1) == '_') {
                        temp = temp.substring(0, temp.length() - 1);
                    }
                    variableName = temp;
                } else {
                    // Without underscores only the first letter is lowered, so "Voltage" becomes
                    // "voltage".
                    if (variableName.length() > 1) {
                        variableName = variableName.substring(0, 1).toLowerCase() + variableName.substring(1);
                    } else {
                        variableName = variableName.toLowerCase();
                    }
                }

                // in the Rafts category, skip the id and useScienceCCD variables
                if ("Rafts".equals(category) && (variableName.equals("id") || variableName.equals("useScienceCCD"))) {
                    // This test sees the converted name, so a variable called "Id" also matches
                    // once it has become "id".
                    continue;
                }

                // String.replace changes every occurrence, not only the ending, although the
                // branch is chosen by the suffix; "tempDbandHi" ends in "DbandHi", not "dbandHi",
                // so it does not match.
                if (variableName.endsWith("dbandHi")) {
                    variableName = variableName.replace("dbandHi", "warnHi");
                } else if (variableName.endsWith("dbandLo")) {
                    variableName = variableName.replace("dbandLo", "warnLo");
                }
                // After hyphens are mapped, a leading digit gets the "n_" prefix, so "1-vdd"
                // becomes "n_1_vdd".
                variableName = variableName.replace('-', '_');
                if (Character.isDigit(variableName.charAt(0))) {
                    variableName = "n_" + variableName;
                }

                // Pattern-matched variables get a CCSMETA comment inside the SAL element, just
                // before their item, naming the variable that indexes the array.
                if (var instanceof SALClassDescription.PatternMatchedSALVariable) {

                    SALClassDescription.PatternMatchedSALVariable pmsv = (SALClassDescription.PatternMatchedSALVariable) var;
                    SALClassDescription.LocationVariable locationVariable = pmsv.getLocationVariable();
                    Comment locationComment = dom.createComment("CCSMETA: Array " + variableName + " indexed by " + locationVariable.getVariableName());
                    salElement.appendChild(locationComment);
                }

                Element item = dom.createElement("item");
                salElement.appendChild(item);

                Element efdbName = dom.createElement("EFDB_Name");
                efdbName.setTextContent(variableName);
                item.appendChild(efdbName);

                // The RPM note is added only when the units contain "rpm" in any case, and it goes
                // after any backslash trimming.
                if (var.getUnits() != null && var.getUnits().toLowerCase().contains("rpm")) {
                    description += " (RPM)";
                }

                Element desc = dom.createElement("Description");
                desc.setTextContent(description);
                item.appendChild(desc);

                Element idlType = dom.createElement("IDL_Type");
                idlType.setTextContent(type);
                item.appendChild(idlType);

                String ccsUnits = var.getUnits();

                // Units are converted by the shared UnitConverter, and a null unit is passed in
                // unchanged.
                String salUnits = unitConverter.convertCCSUnitToSALUnit(ccsUnits);
                Element unitsElement = dom.createElement("Units");
                unitsElement.setTextContent(salUnits);
                item.appendChild(unitsElement);

                // The IsJavaArray flag is written only for pattern-matched variables whose
                // shared-location count is exactly 1.
                if (var instanceof SALClassDescription.PatternMatchedSALVariable) {
                    // add a flag for all array entries internally collected - which are singletons
                    if (counts == 1) {
                        Element isJavaArray = dom.createElement("IsJavaArray");
                        isJavaArray.setTextContent("yes");
                        item.appendChild(isJavaArray);
                    }
                }

                // Count is always the last child of the item, after the optional IsJavaArray flag.
                Element countElement = dom.createElement("Count");
                countElement.setTextContent(String.valueOf(counts));
                item.appendChild(countElement);
            }

        }
    }

    /**
     * Lowercases everything, uppercases the first character, then trims, so "hELLO" becomes
     * "Hello". Because the trim comes last, " aBC" becomes " abc" and then "abc", with its first
     * letter still lowercase.
     */
    private String cleanCapitalize(String inString) {
        String output = inString;
        output = output.toLowerCase();
        output = output.substring(0, 1).toUpperCase() + output.substring(1);
        output = output.trim();
        return output;
        // this clean will never be perfect.  Too many special use cases for
        // both
        // Java and SAL, so we will clean as many as we can, but not all.
    }

    /**
     *
     * @param output
     * @param dom
     * @throws TransformerConfigurationException
     * @throws TransformerException
     */
    void writeXML(StreamResult output, Document dom) throws TransformerConfigurationException, TransformerException {
        // setting up the XML transformer
        // TODO: add in a setting to put the transformer output information for
        // tweaks to make it more useable by external consumers (read people,
        // git, another program, etc...)
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        // The serializer indents by two spaces and encodes as UTF-8. The caller owns the stream
        // inside the StreamResult and must close it, as main does.
        Transformer tr = transformerFactory.newTransformer();
        tr.setOutputProperty(OutputKeys.INDENT, "yes");
        tr.setOutputProperty(OutputKeys.METHOD, "xml");
        tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

        // transform to the designated output
        tr.transform(new DOMSource(dom), output);
    }
}
