// Stand-in for the CCS message bus's data provider dictionary: only the members this project calls.
package org.galvirio.ccs.bus.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data providers an agent publishes, in the agent's order.
 */
public class DataProviderDictionary implements Serializable {

    private final List<DataProviderInfo> dataProviderInfos;

    public DataProviderDictionary(List<DataProviderInfo> dataProviderInfos) {
        this.dataProviderInfos = new ArrayList<>(dataProviderInfos);
    }

    public List<DataProviderInfo> getDataProviderInfos() {
        return dataProviderInfos;
    }
}
