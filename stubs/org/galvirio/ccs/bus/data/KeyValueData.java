// Stand-in for the CCS message bus's key-value data: only the members this project calls.
package org.galvirio.ccs.bus.data;

import java.io.Serializable;

/**
 * One published value under its key, the CCS path of its data provider.
 */
public class KeyValueData implements Serializable {

    private final String key;
    private final Serializable value;

    public KeyValueData(String key, Serializable value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Serializable getValue() {
        return value;
    }
}
