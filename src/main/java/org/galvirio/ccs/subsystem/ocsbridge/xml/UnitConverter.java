package org.galvirio.ccs.subsystem.ocsbridge.xml;

/**
 * Turns the units CCS publishes into the unit names SAL accepts.
 */
public class UnitConverter {

    /**
     * A missing unit is "unitless"; the CCS spellings in use map to SAL's; RPM, which SAL has no
     * unit for, is "unitless" (the makers add " (RPM)" to the description instead); any other unit
     * passes through unchanged.
     */
    public String convertCCSUnitToSALUnit(String ccsUnit) {
        if (ccsUnit == null || ccsUnit.trim().isEmpty()) {
            return "unitless";
        }
        switch (ccsUnit.trim()) {
            case "°C":
            case "C":
            case "Celsius":
                return "deg_C";
            case "Volts":
                return "V";
            case "Amps":
                return "A";
            case "Watts":
                return "W";
            case "RPM":
            case "rpm":
                return "unitless";
            default:
                return ccsUnit;
        }
    }
}
