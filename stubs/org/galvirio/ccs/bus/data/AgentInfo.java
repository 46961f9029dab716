// Stand-in for the CCS message bus's agent description: only the members this project calls.
package org.galvirio.ccs.bus.data;

import java.io.Serializable;

/**
 * The agent a bus message comes from.
 */
public class AgentInfo implements Serializable {

    private final String name;

    public AgentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
