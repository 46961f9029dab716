// Stand-in for the CCS message bus's dictionary message: only the members this project calls.
package org.galvirio.ccs.bus.messages;

import java.io.Serializable;

import org.galvirio.ccs.bus.data.DataProviderDictionary;

/**
 * The status message with which an agent publishes its data provider dictionary.
 */
public class StatusDataProviderDictionary implements Serializable {

    private final DataProviderDictionary dataProviderDictionary;

    public StatusDataProviderDictionary(DataProviderDictionary dataProviderDictionary) {
        this.dataProviderDictionary = dataProviderDictionary;
    }

    public DataProviderDictionary getDataProviderDictionary() {
        return dataProviderDictionary;
    }
}
