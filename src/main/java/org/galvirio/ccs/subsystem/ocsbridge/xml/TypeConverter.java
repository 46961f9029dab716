package org.galvirio.ccs.subsystem.ocsbridge.xml;

/**
 * Turns a Java type name into the IDL type of a SAL item, by the rules XMLMaker applies inline.
 */
public class TypeConverter {

    /**
     * With or without its package: long is "long long", int or Integer "long", a map "string";
     * any other type keeps its simple name in lower case ("String" is "string").
     */
    public String xmlType(String javaType) {
        String type = javaType.toLowerCase();
        if (type.contains("map")) {
            return "string";
        }
        type = type.substring(type.lastIndexOf('.') + 1);
        if (type.contains("long")) {
            return "long long";
        }
        if (type.contains("int")) {
            return "long";
        }
        return type;
    }
}
