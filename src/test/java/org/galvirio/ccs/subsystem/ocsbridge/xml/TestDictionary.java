/*
 * Builds dictionaries from providers whose attributes are set directly. Monitoring providers are
 * typed "float" and have units but no category, configuration providers have a type and a category
 * but no units, and every description is "about " plus the path.
 */
package org.galvirio.ccs.subsystem.ocsbridge.xml;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.galvirio.ccs.bus.data.DataProviderDictionary;
import org.galvirio.ccs.bus.data.DataProviderInfo;
import org.galvirio.ccs.bus.data.DataProviderInfo.Attribute;
import org.galvirio.ccs.bus.messages.StatusDataProviderDictionary;

/**
 * Dictionaries built in code, as an agent would publish them.
 */
public class TestDictionary {

    public static StatusDataProviderDictionary dictionary(DataProviderInfo... providers) {
        return new StatusDataProviderDictionary(new DataProviderDictionary(Arrays.asList(providers)));
    }

    public static DataProviderInfo monitoring(String path, String units) {
        return provider(path, "MONITORING", "float", units, null);
    }

    public static DataProviderInfo configuration(String path, String type, String category) {
        return provider(path, "CONFIGURATION", type, null, category);
    }

    private static DataProviderInfo provider(String path, String dataType, String type, String units, String category) {
        Map<Attribute, String> attributes = new EnumMap<>(Attribute.class);
        attributes.put(Attribute.DATA_TYPE, dataType);
        attributes.put(Attribute.TYPE, type);
        attributes.put(Attribute.UNITS, units);
        attributes.put(Attribute.CONFIG_CATEGORY, category);
        attributes.put(Attribute.DESCRIPTION, "about " + path);
        // The path splits at its last slash into provider path and name; with no slash, as in
        // "RebTotalPower", the path is "" and the whole string is the name.
        int slash = path.lastIndexOf('/');
        return new DataProviderInfo(slash < 0 ? "" : path.substring(0, slash), path.substring(slash + 1), attributes);
    }
}
