package org.galvirio.ccs.subsystem.ocsbridge.xml;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.galvirio.ccs.bus.data.DataProviderDictionary;
import org.galvirio.ccs.bus.data.DataProviderInfo;

/**
 * Builds the SAL classes of a CCS dictionary by ProcessedInfoMaker's rules, keeping for each
 * variable the CCS paths its values come from.
 */
public class SALClassDescriptionMaker {

    private final Map<String, SALClassDescription> salClassDescriptions = new LinkedHashMap<>();

    public SALClassDescriptionMaker(DataProviderDictionary dictionary, String subsystemName, String componentName,
            int level, Mapping mapping, String attributeType, String resultType) {
        // Monitoring data is published as double with no category, whatever the dictionary says.
        boolean trending = "MONITORING".equals(attributeType);
        for (DataProviderInfo dpi : dictionary.getDataProviderInfos()) {
            if (!dpi.getAttributeValue(DataProviderInfo.Attribute.DATA_TYPE).trim().equals(attributeType)) {
                continue;
            }
            String type = trending ? "double" : dpi.getAttributeValue(DataProviderInfo.Attribute.TYPE);
            String category = trending ? "" : dpi.getAttributeValue(DataProviderInfo.Attribute.CONFIG_CATEGORY);
            String units = dpi.getAttributeValue(DataProviderInfo.Attribute.UNITS);
            String description = dpi.getAttributeValue(DataProviderInfo.Attribute.DESCRIPTION);
            String path = dpi.getAttributeValue(DataProviderInfo.Attribute.PUBLISHED_PATH);
            if (path == null) {
                path = dpi.getFullPath().replace("main/", "");
            }
            path = path.trim();

            // The first matching rule wins; its replacement and the last group stand for the path.
            Matcher matcher = null;
            String replacement = null;
            for (Map.Entry<Pattern, String> rule : mapping.getPatterns().entrySet()) {
                Matcher m = rule.getKey().matcher(path);
                if (m.matches()) {
                    matcher = m;
                    replacement = rule.getValue().trim();
                    break;
                }
            }
            String namingPath = matcher == null ? path : replacement + "/" + matcher.group(matcher.groupCount());
            String className = ProcessedInfoMaker.makeClassName(level, subsystemName, componentName, resultType, namingPath, category);
            String variableName = ProcessedInfoMaker.makeSALClassParameterName(namingPath.trim(), level);
            if (variableName.isEmpty()) {
                // As in ProcessedInfoMaker, a level that takes every path segment names the value
                // from every class-name part after the first.
                String[] parts = className.split("_");
                String name = String.join("", Arrays.copyOfRange(parts, 1, parts.length)).trim();
                variableName = name.substring(0, 1).toLowerCase() + name.substring(1);
            }
            String classCategory = category == null ? "" : category;
            SALClassDescription salClass = salClassDescriptions.computeIfAbsent(className,
                    name -> new SALClassDescription(name, classCategory));
            if (matcher == null) {
                salClass.add(new SALClassDescription.SALVariable(variableName, path, type, units, description));
            } else {
                salClass.addPatternMatched(variableName, location(replacement, matcher), path, type, units, description);
            }
        }
    }

    /**
     * The location a rule's groups give, as in ProcessedInfoMaker: "ccd" joins groups 1 and 3,
     * "reb" groups 1 and 2, "raft", "rebps" and "segment" take group 1, any other gives "".
     */
    private static String location(String replacement, Matcher m) {
        switch (replacement) {
            case "ccd":
                return m.group(1) + m.group(3);
            case "reb":
                return m.group(1) + m.group(2);
            case "raft":
            case "rebps":
            case "segment":
                return m.group(1);
            default:
                return "";
        }
    }

    /**
     * The classes keyed by class name, in dictionary order.
     */
    public Map<String, SALClassDescription> getSALClassDescriptions() {
        return salClassDescriptions;
    }
}
