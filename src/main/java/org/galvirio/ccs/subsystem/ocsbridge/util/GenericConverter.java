package org.galvirio.ccs.subsystem.ocsbridge.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.galvirio.ccs.bus.data.KeyValueData;
import org.galvirio.ccs.bus.messages.StatusSubsystemData;
import org.galvirio.ccs.subsystem.ocsbridge.xml.Mapping;
import org.galvirio.ccs.subsystem.ocsbridge.xml.SALClassDescription;
import org.galvirio.sal.camera.CameraTelemetry;

/**
 * Turns the trending data of the listed CCS agents into SAL telemetry objects, one for each SAL
 * class that has a telemetry class mapped to it and a value in the data.
 */
public class GenericConverter {

    private final List<String> subsystems;
    private final Map<String, Class> classMap;

    /**
     * @param subsystems the agents whose data is converted
     * @param classMap the telemetry class for each SAL class name
     * @param mapping the mapping the SAL class descriptions were made with
     * @param map1 passed by the callers, not used here
     * @param map2 passed by the callers, not used here
     */
    public GenericConverter(List<String> subsystems, Map<String, Class> classMap, Mapping mapping, Map map1, Map map2) {
        this.subsystems = subsystems;
        this.classMap = classMap;
    }

    public List<CameraTelemetry> telemetryConverter(Map<String, SALClassDescription> descriptions,
            StatusSubsystemData data) throws ReflectiveOperationException {
        List<CameraTelemetry> result = new ArrayList<>();
        if (!subsystems.contains(data.getOriginAgentInfo().getName())) {
            return result;
        }
        Map<String, Object> values = new HashMap<>();
        for (KeyValueData kvd : data.getSubsystemData().getListOfKeyValueData()) {
            values.put(kvd.getKey(), kvd.getValue());
        }
        for (Map.Entry<String, SALClassDescription> entry : descriptions.entrySet()) {
            Class telemetryClass = classMap.get(entry.getKey());
            if (telemetryClass == null) {
                continue;
            }
            // Fields are named as XMLMaker2 writes the items, which changes the case of a name.
            Map<String, Field> fields = new HashMap<>();
            for (Field field : telemetryClass.getDeclaredFields()) {
                fields.put(field.getName().toLowerCase(), field);
            }
            CameraTelemetry telemetry = (CameraTelemetry) telemetryClass.getDeclaredConstructor().newInstance();
            boolean found = false;
            for (SALClassDescription.SALVariable var : entry.getValue().getVariables()) {
                Object value;
                if (var instanceof SALClassDescription.PatternMatchedSALVariable) {
                    SALClassDescription.PatternMatchedSALVariable pmsv = (SALClassDescription.PatternMatchedSALVariable) var;
                    List<String> locations = pmsv.getLocationVariable().getLocations();
                    double[] array = new double[locations.size()];
                    for (int i = 0; i < array.length; i++) {
                        Object element = values.get(pmsv.getPathName(locations.get(i)));
                        found |= element != null;
                        if (element instanceof Number) {
                            array[i] = ((Number) element).doubleValue();
                        }
                    }
                    value = array;
                } else if (var instanceof SALClassDescription.LocationVariable) {
                    value = String.join(":", ((SALClassDescription.LocationVariable) var).getLocations());
                } else if (values.containsKey(var.getPathName())) {
                    found = true;
                    value = values.get(var.getPathName());
                    if (value instanceof Number) {
                        value = ((Number) value).doubleValue();
                    }
                } else {
                    continue;
                }
                Field field = fields.get(var.getVariableName().toLowerCase());
                if (field != null) {
                    field.setAccessible(true);
                    field.set(telemetry, value);
                }
            }
            if (found) {
                result.add(telemetry);
            }
        }
        return result;
    }
}
