// Stand-in for the CCS message bus's subsystem data message: only the members this project calls.
package org.galvirio.ccs.bus.messages;

import java.io.Serializable;

import org.galvirio.ccs.bus.data.AgentInfo;
import org.galvirio.ccs.bus.data.KeyValueDataList;

/**
 * The status message with which an agent publishes its trending values.
 */
public class StatusSubsystemData implements Serializable {

    private final AgentInfo originAgentInfo;
    private final KeyValueDataList subsystemData;

    public StatusSubsystemData(AgentInfo originAgentInfo, KeyValueDataList subsystemData) {
        this.originAgentInfo = originAgentInfo;
        this.subsystemData = subsystemData;
    }

    public AgentInfo getOriginAgentInfo() {
        return originAgentInfo;
    }

    public KeyValueDataList getSubsystemData() {
        return subsystemData;
    }
}
