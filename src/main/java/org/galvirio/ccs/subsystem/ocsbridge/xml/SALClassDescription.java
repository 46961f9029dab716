package org.galvirio.ccs.subsystem.ocsbridge.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One SAL class built from a CCS dictionary: its variables in dictionary order and, when a mapping
 * rule matched some of them, the location variable that indexes their arrays.
 */
public class SALClassDescription {

    private final String className;
    private final String category;
    private final List<SALVariable> variables = new ArrayList<>();
    private final Map<String, PatternMatchedSALVariable> patternMatchedVariables = new HashMap<>();
    private LocationVariable locationVariable;

    SALClassDescription(String className, String category) {
        this.className = className;
        this.category = category;
    }

    void add(SALVariable variable) {
        variables.add(variable);
    }

    /**
     * Adds the value at one location to the array of the named variable, which the first location
     * creates, along with the class's location variable the first time.
     */
    void addPatternMatched(String name, String location, String path, String type, String units, String description) {
        if (locationVariable == null) {
            locationVariable = new LocationVariable();
            variables.add(locationVariable);
        }
        if (!locationVariable.locations.contains(location)) {
            locationVariable.locations.add(location);
        }
        patternMatchedVariables.computeIfAbsent(name, n -> {
            PatternMatchedSALVariable var = new PatternMatchedSALVariable(n, type, units, description, locationVariable);
            variables.add(var);
            return var;
        }).pathNames.put(location, path);
    }

    /**
     * The category of a settings class, "" for telemetry.
     */
    public String getCategory() {
        return category;
    }

    public List<SALVariable> getVariables() {
        return variables;
    }

    /**
     * The array length of a pattern-matched variable, the count of its class's locations; 1 for
     * any other variable.
     */
    public int getSharedLocationCount(SALVariable var) {
        if (var instanceof PatternMatchedSALVariable) {
            return ((PatternMatchedSALVariable) var).getLocationVariable().getLocations().size();
        }
        return 1;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(className);
        if (!category.isEmpty()) {
            result.append(" category ").append(category);
        }
        for (SALVariable var : variables) {
            result.append(String.format("%n  %-30s %-12s %-10s count %d %s", var.getVariableName(), var.getType(),
                    var.getUnits(), getSharedLocationCount(var), var.getDescription()));
        }
        return result.toString();
    }

    /**
     * A plain variable: one data provider and the CCS path it is published under.
     */
    public static class SALVariable {

        private final String variableName;
        private final String pathName;
        private final String type;
        private final String units;
        private final String description;

        SALVariable(String variableName, String pathName, String type, String units, String description) {
            this.variableName = variableName;
            this.pathName = pathName;
            this.type = type;
            this.units = units;
            this.description = description;
        }

        public String getVariableName() {
            return variableName;
        }

        /**
         * The CCS path of the value; null for a variable that holds no one path.
         */
        public String getPathName() {
            return pathName;
        }

        public String getDescription() {
            return description;
        }

        public String getType() {
            return type;
        }

        public String getUnits() {
            return units;
        }
    }

    /**
     * A variable that a mapping rule matched: an array over its class's locations.
     */
    public static class PatternMatchedSALVariable extends SALVariable {

        private final LocationVariable locationVariable;
        private final Map<String, String> pathNames = new LinkedHashMap<>();

        PatternMatchedSALVariable(String variableName, String type, String units, String description,
                LocationVariable locationVariable) {
            super(variableName, null, type, units, description);
            this.locationVariable = locationVariable;
        }

        public LocationVariable getLocationVariable() {
            return locationVariable;
        }

        /**
         * The CCS path of the value at a location, null where this variable has none.
         */
        public String getPathName(String location) {
            return pathNames.get(location);
        }
    }

    /**
     * The "location" string variable that lists a class's locations in order.
     */
    public static class LocationVariable extends SALVariable {

        private final List<String> locations = new ArrayList<>();

        LocationVariable() {
            super("location", null, "string", null, "Location of the array elements");
        }

        public List<String> getLocations() {
            return locations;
        }
    }
}
