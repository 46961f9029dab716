// Stand-in for a CCS agent publishing on the bus: it writes, to files, the two captures such an
// agent publishes (its data provider dictionary and one trending publication) from a text listing.
package org.galvirio.ccs.agent;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.galvirio.ccs.bus.data.AgentInfo;
import org.galvirio.ccs.bus.data.DataProviderDictionary;
import org.galvirio.ccs.bus.data.DataProviderInfo;
import org.galvirio.ccs.bus.data.DataProviderInfo.Attribute;
import org.galvirio.ccs.bus.data.KeyValueData;
import org.galvirio.ccs.bus.data.KeyValueDataList;
import org.galvirio.ccs.bus.messages.StatusDataProviderDictionary;
import org.galvirio.ccs.bus.messages.StatusSubsystemData;

/**
 * Arguments: the listing, the agent name and the folder that receives
 * {@code <agent>-status-dictionary.ser} and {@code <agent>-trending.ser}.
 * <p>
 * The listing holds one data provider a line, its fields split by '|': path, MONITORING or
 * CONFIGURATION, type, units, category, description and, on MONITORING lines, the value. An empty
 * field leaves its attribute out; blank lines and lines starting with '#' are skipped.
 */
public class StandInAgent {

    private static final Attribute[] COLUMNS = {Attribute.DATA_TYPE, Attribute.TYPE, Attribute.UNITS,
        Attribute.CONFIG_CATEGORY, Attribute.DESCRIPTION};

    public static void main(String[] args) throws IOException {
        List<DataProviderInfo> infos = new ArrayList<>();
        KeyValueDataList trending = new KeyValueDataList();
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            Map<Attribute, String> attributes = new EnumMap<>(Attribute.class);
            for (int i = 0; i < COLUMNS.length; i++) {
                if (!fields[i + 1].isBlank()) {
                    attributes.put(COLUMNS[i], fields[i + 1].trim());
                }
            }
            String path = fields[0].trim();
            int slash = path.lastIndexOf('/');
            infos.add(new DataProviderInfo(slash < 0 ? "" : path.substring(0, slash), path.substring(slash + 1), attributes));
            if (DataProviderInfo.Type.MONITORING.name().equals(attributes.get(Attribute.DATA_TYPE))) {
                trending.addData(new KeyValueData(path, Double.valueOf(fields[6].trim())));
            }
        }
        Path folder = Files.createDirectories(Paths.get(args[2]));
        write(folder.resolve(args[1] + "-status-dictionary.ser"),
                new StatusDataProviderDictionary(new DataProviderDictionary(infos)));
        write(folder.resolve(args[1] + "-trending.ser"), new StatusSubsystemData(new AgentInfo(args[1]), trending));
    }

    private static void write(Path file, Serializable capture) throws IOException {
        try (OutputStream out = Files.newOutputStream(file); ObjectOutputStream oos = new ObjectOutputStream(out)) {
            oos.writeObject(capture);
        }
        System.out.println("wrote " + file);
    }
}
