/*
 * Reads an agent's serialized dictionary and one trending message from a folder, builds SAL class
 * descriptions from the dictionary, converts the message into REB telemetry objects and prints
 * them. The descriptions have to be built before conversion, because the converter looks values up
 * by the CCS paths those descriptions carry.
 */
package org.galvirio.ccs.subsystem.ocsbridge.example;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.galvirio.ccs.bus.messages.StatusDataProviderDictionary;
import org.galvirio.ccs.bus.messages.StatusSubsystemData;
import org.galvirio.ccs.subsystem.ocsbridge.util.GenericConverter;
import org.galvirio.ccs.subsystem.ocsbridge.xml.Mapping;
import org.galvirio.ccs.subsystem.ocsbridge.xml.SALClassDescription;
import org.galvirio.ccs.subsystem.ocsbridge.xml.SALClassDescriptionMaker;
import org.galvirio.sal.camera.CameraTelemetry;
import org.galvirio.sal.cccamera.telemetry.Focal_plane_RebTelemetry;

/**
 * Converts an agent's trending capture into the REB telemetry topic and prints what came back.
 * Arguments: the folder of the agent's captures and the agent's name.
 */
public class TrendingExample {

    public static void main(String[] args) throws Exception {
        // The agent name picks both capture files and becomes the component in class names; the
        // converter only accepts a message whose origin agent has this same name, so with any
        // other name nothing prints.
        String agent = args[1];
        StatusDataProviderDictionary dictionary;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(args[0], agent + "-status-dictionary.ser")))) {
            dictionary = (StatusDataProviderDictionary) in.readObject();
        }
        StatusSubsystemData data;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(args[0], agent + "-trending.ser")))) {
            data = (StatusSubsystemData) in.readObject();
        }
        Mapping mapping = Mapping.defaultMapping();
        Map<String, SALClassDescription> descriptions = new SALClassDescriptionMaker(dictionary.getDataProviderDictionary(),
                "CCCamera", agent, 1, mapping, "MONITORING", "trending").getSALClassDescriptions();
        // Only the REB class is mapped, so every other class is skipped and each returned object
        // is a Focal_plane_RebTelemetry, which the cast below relies on.
        GenericConverter converter = new GenericConverter(List.of(agent),
                Map.<String, Class>of("CCCamera_" + agent + "_Reb", Focal_plane_RebTelemetry.class), mapping, Map.of(), Map.of());
        for (CameraTelemetry telemetry : converter.telemetryConverter(descriptions, data)) {
            Focal_plane_RebTelemetry reb = (Focal_plane_RebTelemetry) telemetry;
            System.out.println("location " + reb.getLocation());
            System.out.println("digV     " + Arrays.toString(reb.getDigV()));
            System.out.println("digI     " + Arrays.toString(reb.getDigI()));
            System.out.println("temp1    " + Arrays.toString(reb.getTemp1()));
        }
    }
}
