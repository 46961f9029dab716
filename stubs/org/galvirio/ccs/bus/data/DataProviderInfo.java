// Stand-in for the CCS message bus's data provider description: only the members this project calls.
package org.galvirio.ccs.bus.data;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * One data provider of an agent: where it sits and what it publishes.
 */
public class DataProviderInfo implements Serializable {

    public enum Attribute {
        DATA_TYPE, TYPE, DESCRIPTION, UNITS, CONFIG_CATEGORY, PUBLISHED_PATH
    }

    /** The names held by the DATA_TYPE attribute. */
    public enum Type {
        MONITORING, CONFIGURATION
    }

    private final String path;
    private final String name;
    private final EnumMap<Attribute, String> attributes;

    /**
     * @param path the path of the provider's node, "" at the top
     * @param name the provider's name under that node
     * @param attributes the provider's attributes; one that is absent reads as null
     */
    public DataProviderInfo(String path, String name, Map<Attribute, String> attributes) {
        this.path = path;
        this.name = name;
        this.attributes = new EnumMap<>(attributes);
    }

    public String getAttributeValue(Attribute attribute) {
        return attributes.get(attribute);
    }

    public String getPath() {
        return path;
    }

    public String getFullPath() {
        return path.isEmpty() ? name : path + "/" + name;
    }
}
