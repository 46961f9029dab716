// Stand-in for the CCS message bus's list of key-value data: only the members this project calls.
package org.galvirio.ccs.bus.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The values of one trending publication, in the order they were added.
 */
public class KeyValueDataList implements Serializable {

    private final List<KeyValueData> listOfKeyValueData = new ArrayList<>();

    public List<KeyValueData> getListOfKeyValueData() {
        return listOfKeyValueData;
    }

    public void addData(KeyValueData data) {
        listOfKeyValueData.add(data);
    }
}
