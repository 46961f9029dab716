package org.galvirio.ccs.subsystem.ocsbridge.xml;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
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

/**
 * Builds one SAL XML document per dictionary. The document has a root set element. Under it, each
 * processed class gets a pair of header comments and a SAL element with one item per parameter.
 */
public class XMLMaker {

    private final boolean verbose;
    private final UnitConverter unitConverter = new UnitConverter();

    /**
     * Enum to hold the 'type' of XMLs that are generated.  This enum holds the inner values used within the make methods where differences
     * also hold values as to the equivalent Telemetry and Event objects.
     */
    private enum SALType {
        /**
         * Telemetry classes are selected by the data provider type "MONITORING". Their topic names
         * end in "Telemetry" and they are written as SALTelemetry elements.
         */
        TELEMETRY("MONITORING", "Telemetry", "Telemetry"),
        /**
         * Settings are selected by the CONFIGURATION type name. Their topics end in
         * "SettingsApplied" and are written as SALEvent elements inside a SALEventSet root.
         */
        SETTINGS_APPLIED(DataProviderInfo.Type.CONFIGURATION.name(), "SettingsApplied", "Event");

        private final String classNameAppendage;
        private final String configurationName;
        private final String salElementName;

        SALType(String configurationName, String classNameAppendage, String salElementName) {
            this.classNameAppendage = classNameAppendage;
            this.configurationName = configurationName;
            this.salElementName = salElementName;
        }

        /**
         * Classes build for Telemetry or SettingsApplied values are named with Telemetry or SettingsApplied
         * at the end of the names.
         *
         * This returns that value.
         * @return value to be appended to the Telemetry class names.
         */
        public String getClassNameAppendage() {
            return classNameAppendage;
        }

        /**
         * CCS stores Telemetry and SettingsApplied in the {@link DataProviderInfo#getType()}
         * field.  This method returns the type for the right of the types we are processing.
         *
         * @return {@link DataProviderInfo#getType()} type that corresponds to this SAL type
         */
        public String getConfigurationName() {
            return configurationName;
        }

        /**
         * Telemetry looks for XML blocks with SALTelemetry while SettingsApplied requires SALEvent
         * attribute names.
         * @return the SAL element name for this type
         */
        public String getSalElementName() {
            return salElementName;
        }
    }

    /**
     * Verbose only adds a printout of the processed classes before the document is built.
     */
    XMLMaker(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Create the dom element tree from the {@link StatusDataProviderDictionary} containing the telemetry.
     *
     * @param info the {@link StatusDataProviderDictionary} containing the telemetry information
     * @param subsystemName the name of the subsystem
     * @param componentName the name of the component
     * @param level the levels of recursion through the java packages that the XML maker have
     * @param mapping the mapping file, if any
     * @return created {@link Document} returned after traversing through the data provider dictionary
     * @throws ParserConfigurationException problem reading the XML
     * @throws TransformerException problem transforming or saving the XML
     */
    Document makeXMLFromDataProviderDictionary(StatusDataProviderDictionary info, String subsystemName,
            String componentName, int level, Mapping mapping) throws ParserConfigurationException, TransformerException {
        SALType salType = SALType.TELEMETRY;
        ProcessedInfoMaker infoMaker = new ProcessedInfoMaker(info, subsystemName, componentName,
                level, mapping, salType.getConfigurationName(), salType.getClassNameAppendage());
        // The same level is given to the info maker and is repeated in every topic's header
        // comment.
        return generateXML(subsystemName, componentName, salType, infoMaker.getProcessedInfo(), level);
    }

    /**
     * Build the settings applied events as XML
     *
     * @param info the {@link StatusDataProviderDictionary} containing the settings applied information
     * @param subsystemName the name of the subsystem
     * @param componentName the name of the component
     * @param level the levels of recursion through the java packages that the XML maker have
     * @param mapping the mapping file, if any
     * @return created {@link Document} returned after traversing through the data provider dictionary
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws ParserConfigurationException
     * @throws TransformerException
     */
    Document makeXMLFromConfigDictionary(StatusDataProviderDictionary info, String subsystemName, String componentName,
            int level, Mapping mapping) throws IOException, ClassNotFoundException, ParserConfigurationException, TransformerException {
        SALType salType = SALType.SETTINGS_APPLIED;
        ProcessedInfoMaker infoMaker = new ProcessedInfoMaker(info, subsystemName, componentName,
                level, mapping, salType.getConfigurationName(), salType.getClassNameAppendage());
        return generateXML(subsystemName, componentName, salType, infoMaker.getProcessedInfo(), level);
    }

    /**
     * Create an empty XML Document.
     *
     * @return {@link Document} without any datatypes added.
     * @throws ParserConfigurationException
     */
    private Document createDocumentHeader() throws ParserConfigurationException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        return db.newDocument();
    }

    /**
     * Create the root element that will hold all of the individual SAL types.
     * @param dom document that will hold the root element.
     * @param salType type of xml we are building
     * @return the created root element
     */
    private Element createRootElement(Document dom, SALType salType) {
        // The root is "SALTelemetrySet" or "SALEventSet". The xsi prefix must stay bound to the
        // XML Schema instance namespace for the schema location attribute to be recognised.
        Element rootEle = dom.createElement("SAL" + salType.getSalElementName() +"Set");
        rootEle.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:noNamespaceSchemaLocation",
                "http://project.galvirio.org/ts/sal_objects/schema/" + salType.getSalElementName() + "Set.xsd");
        dom.appendChild(rootEle);
        return rootEle;
    }

    /**
     * @param subsystemName
     * @param componentName
     * @param salType
     * @param finalReprocessedClassInfo
     * @param level
     * @return the generated {@link Document}
     */
    Document generateXML(String subsystemName, String componentName, SALType salType,
            Map<String, List<ProcessedInfo>> finalReprocessedClassInfo,
            int level)
            throws ParserConfigurationException, TransformerConfigurationException,
            TransformerException {
        if (verbose) {
            for (Map.Entry<String, List<ProcessedInfo>> pair : finalReprocessedClassInfo.entrySet()) {
                final String className = pair.getKey();
                System.out.println(" Class Name " + className);
                System.out.println(pair.getValue());
            }
        }

        Document dom = createDocumentHeader();
        // add a root element in the XML Document
        Element rootEle = createRootElement(dom, salType);
        // add child elements to the root
        for (Map.Entry<String, List<ProcessedInfo>> pair : finalReprocessedClassInfo.entrySet()) {
            List<ProcessedInfo> piList = pair.getValue();
            for (ProcessedInfo pi : piList) {
                pi.getSALClassParameterName();
            }
            // sort piList by parameter name
            piList.sort(Comparator.comparing(ProcessedInfo::getSALClassParameterName));
            // The sort above reorders the lists held by the caller's map in place, so items come
            // out in parameter-name order. A null parameter name makes the sort throw. The key is
            // trimmed so surrounding whitespace never reaches the topic name.
            createElement(dom, rootEle, salType, subsystemName, pair.getKey().trim(), piList, level);
        }

        //TODO: add property to debug flag?
        boolean debug = true;
        if (debug == true) {
            TransformerFactory tranFactory = TransformerFactory.newInstance();
            Transformer aTransformer = tranFactory.newTransformer();
            aTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
            Source src = new DOMSource(dom);
            Result dest = new StreamResult(System.out);
            aTransformer.transform(src, dest);
        }
        return dom;
    }

    private void createElement(Document dom, Element rootEle, SALType salType,
            String subsystemName, String className,
            List<ProcessedInfo> piList, int level) {
        // Any subsystem name containing "comcam" is written as "CCCamera" in both the header
        // comment and the Subsystem element.
        if (subsystemName.contains("comcam")) {
            subsystemName = "CCCamera";
        }

        // The character after the first underscore is lowercased, e.g. "Foo_Bar" becomes
        // "Foo_bar". With no underscore indexOf gives -1, so the first character is lowercased
        // instead ("Foo" becomes "foo"). An underscore as the last character throws
        // ArrayIndexOutOfBoundsException.
        int firstUnderScore = className.indexOf("_");
        char[] charArray = className.toCharArray();
        charArray[firstUnderScore + 1] = Character.toLowerCase(charArray[firstUnderScore + 1]);
        className = String.valueOf(charArray);
        // Runs after the lowercasing, and replaces every occurrence of the all-lowercase spelling.
        if (className.contains("focalplane")) {
            className = className.replace("focalplane", "focalPlane");
        }
        String classNameWithAppendage = className + salType.getClassNameAppendage();
        String text = "Created by xmlmaker for subsystem " + subsystemName + " class "
                + classNameWithAppendage + " using level " + level;
        Comment comment = dom.createComment(text);
        rootEle.appendChild(comment);
        // The second comment is a row of '=' exactly as long as the first, e.g. a 50-character
        // header gets 50 '='.
        Comment comment2 = dom.createComment(String.join("", Collections.nCopies(text.length(), "=")));
        rootEle.appendChild(comment2);

        Element salElement = dom.createElement("SAL" + salType.getSalElementName());
        rootEle.appendChild(salElement);

        Element subsystemElement = dom.createElement("Subsystem");
        subsystemElement.setTextContent(subsystemName);
        salElement.appendChild(subsystemElement);

        Element topicElement = dom.createElement("EFDB_Topic");
        topicElement.setTextContent(classNameWithAppendage);
        salElement.appendChild(topicElement);

        // Only settings topics get a "version" string item, and it is appended before the
        // parameters, so it is always the first item.
        if (salType == SALType.SETTINGS_APPLIED) {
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

        // Adding processedInfo List
        for (ProcessedInfo pi : piList) {
            // Scalars keep a count of 1; only list types change it.
            int counts = 1;
            String type = pi.getSALClassParameterType();
            // The order matters. Anything containing "long" becomes "long long" first, so the
            // "int" replacement after it cannot touch it. "int" becomes "long", and any map type
            // is written as a plain "string".
            if (type.toLowerCase().contains("long")) {
                type = "long long";
            }
            if (type.toLowerCase().contains("int")) {
                type = type.replace("int", "long");
            }
            // TODO: We need a pointer as to what this string:string mapping
            // object is supposed to be lsst.ts.xml.types
            if (type.toLowerCase().contains("map")) {
                type = "string";
            }
            String description = pi.getSALClassParameterDescription();
            // A null or empty description falls back to the raw parameter name.
            if (description == null || description.isEmpty()) {
                description = pi.getSALClassParameterName();
            }
            // The element type comes from the generic argument. Example:
            // "java.util.List<java.lang.Integer>" gives "java.lang.Integer", then "Integer", then
            // "integer", and finally "long". The declared type must contain "<", or the [1] index
            // throws.
            if (pi.getSALClassParameterType().toLowerCase().contains("list")) {
                System.out.println("type=" + pi.getSALClassParameterType());
                String tmp = pi.getSALClassParameterType().split("<")[1];
                tmp = tmp.replace(">", "").trim();
                tmp = tmp.split("\\.")[tmp.split("\\.").length - 1];
                tmp = tmp.toLowerCase();
                if (tmp.contains("long")) {
                    tmp = "long long";
                }
                if (tmp.contains("int")) {
                    tmp = "long";
                }
                // A non-positive count from the processed info falls back to 42.
                if (pi.getCounts() > 0) {
                    counts = pi.getCounts();
                } else {
                    counts = 42;
                }
                // Tested on the whole declared type, so "List<String>" matches. The strings then
                // go out as one string item with count 1.
                if (pi.getSALClassParameterType().toLowerCase().contains("string")) {
                    counts = 1;
                    description = description + " String Array concatenated with character \':\'";
                }
                type = tmp;
            }

            Element item = dom.createElement("item");
            salElement.appendChild(item);

            // With underscores, only the first segment is lowercased, and wholly: "ABC_Def"
            // becomes "abc_Def". Without them, only the first character changes: "Speed" becomes
            // "speed". Trailing underscores vanish because split drops trailing empty strings:
            // "a_b_" becomes "a_b".
            String variableName = pi.getSALClassParameterName();
            if (variableName.contains("_")) {
                String temp = "";
                String splitVariable[];
                splitVariable = variableName.split("_");
                splitVariable[0] = splitVariable[0].toLowerCase();
                for (int i = 0; i <= splitVariable.length - 1; i++) {
                    temp += splitVariable[i] + "_";
                }
                // The loop appends '_' after every segment, including the last, so this strip
                // always applies.
                if (temp.charAt(temp.length() - 1) == '_') {
                    temp = temp.substring(0, temp.length() - 1);
                }
                variableName = temp;
            } else {
                if (variableName.length() > 1) {
                    variableName = variableName.substring(0, 1).toLowerCase() + variableName.substring(1);
                } else {
                    variableName = variableName.toLowerCase();
                }
            }
            Element efdbName = dom.createElement("EFDB_Name");
            efdbName.setTextContent(variableName);
            item.appendChild(efdbName);

            // Applied after the description fallback, so names used as descriptions get the tag
            // too. The units match is a case-insensitive substring test.
            if (pi.getSALClassParameterUnits() != null && pi.getSALClassParameterUnits().toLowerCase().contains("rpm")) {
                description += " (RPM)";
            }

            Element desc = dom.createElement("Description");
            desc.setTextContent(description);
            item.appendChild(desc);

            Element idlType = dom.createElement("IDL_Type");
            idlType.setTextContent(type);
            item.appendChild(idlType);

            String ccsUnits = pi.getSALClassParameterUnits();

            // Units go to the converter as they are, including null.
            String salUnits = unitConverter.convertCCSUnitToSALUnit(ccsUnits);
            Element unitsElement = dom.createElement("Units");
            unitsElement.setTextContent(salUnits);
            item.appendChild(unitsElement);

            Element countElement = dom.createElement("Count");
            countElement.setTextContent(String.valueOf(counts));
            item.appendChild(countElement);
        }
    }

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
        Transformer tr = transformerFactory.newTransformer();
        // INDENT only turns line breaks on. The vendor indent-amount property sets the width to
        // two spaces per level.
        tr.setOutputProperty(OutputKeys.INDENT, "yes");
        tr.setOutputProperty(OutputKeys.METHOD, "xml");
        tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

        // transform to the designated output
        tr.transform(new DOMSource(dom), output);
    }
}
