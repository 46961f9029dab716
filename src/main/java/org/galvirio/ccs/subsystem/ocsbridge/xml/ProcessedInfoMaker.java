/*
 * Turns a status data-provider dictionary into per-class lists of parameter descriptions, keyed by
 * a generated class name. The constructor keeps only entries whose data type equals the requested
 * attribute type. It matches each entry's path against the mapping's patterns to get a parameter
 * name, a class name and a location string. classNameVariableProcessor then groups entries by
 * class, folds repeated parameter names into list-typed array entries, and adds location string
 * parameters, recording matched substitutions in patternSubstitutionRecord on the way. The static
 * helpers makeClassName and makeSALClassParameterName build names from a slash-separated path cut
 * at the given level.
 */
package org.galvirio.ccs.subsystem.ocsbridge.xml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.galvirio.ccs.bus.data.DataProviderDictionary;
import org.galvirio.ccs.bus.data.DataProviderInfo;
import org.galvirio.ccs.bus.messages.StatusDataProviderDictionary;

public class ProcessedInfoMaker {

    /**
     * Entries of the form "className::parameterName::patternReplacement", one for each grouped
     * entry that matched a pattern. It is filled during grouping and read again in the same pass
     * to decide which location parameters to add.
     */
    private final Set<String> patternSubstitutionRecord;

    /**
     * Final result keyed by class name; a LinkedHashMap, so classes keep the order in which they
     * were first met in the dictionary.
     */
    private final Map<String, List<ProcessedInfo>> processedInfo;

    /**
     * Constant true, so every diagnostic block below prints to standard output.
     */
    private final boolean DEBUG_PRINT = true;

    /**
     * Does all the work at construction time, so getProcessedInfo and getPatternSubstitutionRecord
     * only return results already built. level is the number of leading path segments that go into
     * the class name rather than the parameter name.
     */
    public ProcessedInfoMaker(StatusDataProviderDictionary info, String subsystemName, String componentName, int level,
            Mapping mapping, String attributeType, String resultType) {

        // For monitoring data, every kept entry is forced to type double and its category is
        // blanked, so monitoring class names never get a category suffix.
        boolean trending = "MONITORING".equals(attributeType);

        DataProviderDictionary innards = info.getDataProviderDictionary();
        List<DataProviderInfo> dpInfoList = innards.getDataProviderInfos();

        List<ProcessedInfo> preliminaryProcessedInfo = new ArrayList<>();

        for (DataProviderInfo dpi : dpInfoList) {
            // Only entries whose trimmed DATA_TYPE exactly equals attributeType are processed; all
            // others are dropped silently.
            if (dpi.getAttributeValue(DataProviderInfo.Attribute.DATA_TYPE).trim()
                    .equals(attributeType)) {
                String type = dpi.getAttributeValue(DataProviderInfo.Attribute.TYPE);
                String description = dpi.getAttributeValue(DataProviderInfo.Attribute.DESCRIPTION);
                String units = dpi.getAttributeValue(DataProviderInfo.Attribute.UNITS);
                String category = dpi.getAttributeValue(DataProviderInfo.Attribute.CONFIG_CATEGORY);

                if (trending) {
                    type = "double";
                    category = "";
                }

                // The published path is preferred; without it the full path is used with every
                // "main/" removed, e.g. "main/temp/t1" becomes "temp/t1".
                String originalPathName = dpi.getAttributeValue(DataProviderInfo.Attribute.PUBLISHED_PATH);
                if (null == originalPathName) {
                    originalPathName = dpi.getFullPath().replace("main/", "").trim();
                }
                originalPathName = originalPathName.trim();
                if (DEBUG_PRINT) {
                    System.out.println(" *************** (1) ********************************");
                    System.out.println(" ProcessedInfoMaker:Original Path  (from getPath() no main replacement) " + dpi.getPath());
                    System.out.println(" ProcessedInfoMaker:Original Path (from getFullPath() no main replacement) " + dpi.getFullPath());
                    System.out.println(" ProcessedInfoMaker:Published Path " + dpi.getAttributeValue(DataProviderInfo.Attribute.PUBLISHED_PATH));
                    System.out.println(" ProcessedInfoMaker:What is the final assigned originalPath Name ? " + originalPathName);
                    System.out.println(" ProcessedInfoMaker:Type " + type);
                    System.out.println(" *************** (1) ********************************");
                }
                // Stays false when no pattern matches, which sends the entry to the
                // NOMATCHEDPATTERN branch below.
                boolean foundPattern = false;

                // matches() needs the whole path to match, and the break below means the first
                // matching pattern in the mapping's iteration order wins.
                for (Map.Entry<Pattern, String> patternKey : mapping.getPatterns().entrySet()) {
                    Matcher m = patternKey.getKey().matcher(originalPathName);
                    if (m.matches()) {
                        // The parameter path is the pattern's replacement plus the last capture
                        // group. For example, replacement "ccd" and last group "Temp" give
                        // "ccd/Temp". At level 1 this becomes parameter "temp" and adds "_Ccd" to
                        // the class name; at level 0 it becomes "ccd_Temp".
                        final String rawSALClassParameterName = patternKey.getValue() + "/" + m.group(m.groupCount());
                        final String salClassParameterName = makeSALClassParameterName(rawSALClassParameterName.trim(), level);
                        String associatedClassNameM = makeClassName(level, subsystemName, componentName, resultType, rawSALClassParameterName, category);
                        
                        if( DEBUG_PRINT ){
                            System.out.println("\n *************** (2) ********************************");
                            System.out.println(" Class name generated " + associatedClassNameM);
                            System.out.println(" Original path name " + originalPathName);
                            System.out.println(" Sal Parameter Name " + salClassParameterName);
                            System.out.println("*************** (2) ********************************");
                        }
                        ProcessedInfo addThis = new ProcessedInfo(originalPathName, salClassParameterName, patternKey.getValue(),
                                patternKey.getKey().toString(), associatedClassNameM, type, units, description, category);
                        // Stays empty for replacements other than the five handled below.
                        String locationString = "";

                        // Which capture groups form the location depends on the replacement: ccd
                        // joins groups 1 and 3, reb joins 1 and 2, and raft, rebps and segment use
                        // group 1. The pattern must define those groups, or Matcher.group throws
                        // IndexOutOfBoundsException.
                        if (patternKey.getValue().trim().equals("ccd")) {
                            locationString = m.group(1) + m.group(3);
                            if (DEBUG_PRINT) {
                                System.out.println("\n *************** (3) ********************************");
                                System.out.println(" ProcessedInfoMaker:CCD location string " + locationString);
                                System.out.println(" ProcessedInfoMaker:PatternKey " + patternKey.getKey());
                                System.out.println(" ProcessedInfoMaker:Original Path Name " + originalPathName);
                                System.out.println(" *************** (3) ********************************");
                            }
                        } else if (patternKey.getValue().trim().equals("reb")) {
                            locationString = m.group(1) + m.group(2);
                            if (DEBUG_PRINT) {
                                System.out.println("\n *************** (3) ********************************");
                                System.out.println(" ProcessedInfoMaker:Reb location string " + locationString);
                                System.out.println(" ProcessedInfoMaker:PatternKey " + patternKey.getKey());
                                System.out.println(" ProcessedInfoMaker:Original Path Name " + originalPathName);
                                System.out.println(" group 1 " + m.group(1) + " group 2 " + m.group(2));
                                System.out.println(" *************** (3) ********************************");
                            }
                        } else if (patternKey.getValue().trim().equals("raft")) {
                            locationString = m.group(1);
                            if (DEBUG_PRINT) {
                                System.out.println(" *************** (3) ********************************");
                                System.out.println(" ProcessedInfoMaker:Raft location string " + locationString);
                                System.out.println(" ProcessedInfoMaker:PatternKey " + patternKey.getKey());
                                System.out.println(" ProcessedInfoMaker:Original Path Name " + originalPathName);
                                System.out.println(" *************** (3) ********************************");
                            }
                        } else if (patternKey.getValue().trim().equals("rebps")) {
                            locationString = m.group(1);
                            if (DEBUG_PRINT) {
                                System.out.println(" *************** (3) ********************************");
                                System.out.println(" ProcessedInfoMaker:Rebps location string " + locationString);
                                System.out.println(" ProcessedInfoMaker:PatternKey " + patternKey.getKey());
                                System.out.println(" ProcessedInfoMaker:Original Path Name " + originalPathName);
                                System.out.println(" *************** (3) ********************************");
                            }
                        } else if (patternKey.getValue().trim().equals("segment")) {
                            locationString = m.group(1);
                            if (DEBUG_PRINT) {
                                System.out.println(" *************** (3) ********************************");
                                System.out.println(" ProcessedInfoMaker:Segment location string " + locationString);
                                System.out.println(" ProcessedInfoMaker:PatternKey " + patternKey.getKey());
                                System.out.println(" ProcessedInfoMaker:Original Path Name " + originalPathName);
                                System.out.println(" *************** (3) ********************************");
                            }
                        }

                        // The location string is kept on the entry so grouping can later gather it
                        // into a location list or a single location parameter.
                        addThis.setLocationString(locationString);
                        preliminaryProcessedInfo.add(addThis);
                        foundPattern = true;
                        break;
                    }
                }
                // Unmatched entries take their class and parameter names straight from the
                // original path. NOMATCHEDPATTERN is used both as replacement and as matched
                // pattern, which keeps them out of patternSubstitutionRecord. No location string
                // is set on them.
                if (!foundPattern) {
                    String associatedClassName = makeClassName(level, subsystemName, componentName, resultType, originalPathName, category);
                    preliminaryProcessedInfo.add(new ProcessedInfo(originalPathName, makeSALClassParameterName(originalPathName, level), "NOMATCHEDPATTERN", "NOMATCHEDPATTERN",
                            associatedClassName, type, units, description, category));
                }
            }
        }
        // Must be created before classNameVariableProcessor runs, because that method adds to it.
        patternSubstitutionRecord = new HashSet<>();
        processedInfo = classNameVariableProcessor(level, subsystemName, componentName, resultType, preliminaryProcessedInfo, mapping);
        for (Map.Entry<String, List<ProcessedInfo>> key : processedInfo.entrySet()) {
            // Each class's parameter list is sorted in place once grouping is done.
            ProcessedInfo.sortProcessedInfo(key.getValue());
        }
    }

    /**
     * Returns the live set, not a copy.
     */
    Set<String> getPatternSubstitutionRecord() {
        return patternSubstitutionRecord;
    }

    public Map<String, List<ProcessedInfo>> getProcessedInfo() {
        return processedInfo;
    }

    /**
     * Prints one block per class: the class name, then one formatted row per parameter, then its
     * array source paths and location values tab-indented, and finally the whole substitution
     * record.
     */
    @Override
    public String toString() {
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, List<ProcessedInfo>> e : processedInfo.entrySet()) {
            result.add("\n" + e.getKey() + "\n");
            for (ProcessedInfo pi : e.getValue()) {
                result.add(String.format("%-30s %-30s %-30s %5d %-12s %-12s $-%-40s", pi.getOriginalPathName(),
                        pi.getMatchedPattern(),
                        pi.getPatternReplacement(),
                        pi.getCounts(),
                        pi.getSALClassParameterType(),
                        pi.getSALClassParameterUnits(),
                        pi.getSALClassParameterDescription()));
                
                List<String> originalPathsCorrespondingToArray = pi.getOriginalPathsCorrespondingToArray();
                if (originalPathsCorrespondingToArray != null) {
                    for (String path : originalPathsCorrespondingToArray) {
                        result.add(String.format("\t%s", path));
                    }
                }
                List<String> locationList = pi.getLocationList();
                if (locationList != null) {
                    for (String location : locationList) {
                        result.add(String.format("\t%s", location));
                    }
                }
            }
        }
        result.add(patternSubstitutionRecord.toString());
        return result.stream().collect(Collectors.joining("\n"));
    }

    /**
     * Works in two passes. The first groups entries by trimmed class name and fills in empty
     * parameter names. The second collapses repeated parameter names within a class into a single
     * list-typed entry and adds location parameters taken from patternSubstitutionRecord.
     */
    private Map<String, List<ProcessedInfo>> classNameVariableProcessor(int level, String subsystem,
            String component, String salType, List<ProcessedInfo> preliminaryProcessedInfo, Mapping mapping) {
        Map<String, List<ProcessedInfo>> classesAndVariablesMap = new LinkedHashMap<>();
        
        // Reused by both passes; it always holds the name of the entry being handled at that
        // moment.
        String salClassParameterName = "";
        // For each entry, every entry with the same class name is collected again. A class with n
        // entries is rebuilt n times, and each put overwrites the last with the same contents.
        for (ProcessedInfo inputPI1 : preliminaryProcessedInfo) {
            String className = inputPI1.getAssociatedClassName();
            List<ProcessedInfo> thisClassesVariables = new ArrayList<>();
            for (ProcessedInfo inputPI2 : preliminaryProcessedInfo) {
                if (className.trim().equals(inputPI2.getAssociatedClassName().trim())) {
                    salClassParameterName = inputPI2.getSALClassParameterName();
                    // An empty name happens when the path had exactly level segments. The name is
                    // then built by joining the class name's parts after the first "_" and
                    // lowering the first letter, e.g. "Cam_focal_Ccd" gives "focalCcd". The class
                    // name must have text after an underscore, or substring on the empty string
                    // throws.
                    if (salClassParameterName.isEmpty()) {
                        String tmp = "";
                        String[] tmpArr = className.split("_");
                        for (int i = 1; i < className.split("_").length; i++) {
                            tmp += tmpArr[i];
                        }
                        tmp = tmp.trim();
                        if (DEBUG_PRINT) {
                            System.out.println("******************(4)**************");
                            System.out.println(" ProcessedInfoMaker:Class Name " + inputPI2.getAssociatedClassName());
                            System.out.println(" ProcessedInfoMaker:Parameter Name " + inputPI2.getSALClassParameterName());
                            System.out.println(" ProcessedInfoMaker:Parameter Type " + inputPI2.getSALClassParameterType());
                            System.out.println(" ProcessedInfoMaker:Path from Dictionary " + inputPI2.getOriginalPathName());
                            System.out.println(" ProcessedInfoMaker:Location String " + inputPI2.getLocationString());
                            System.out.println(" ProcessedInfoMaker:Parameter Description " + inputPI2.getSALClassParameterDescription());
                            System.out.println("******************(4)**************");
                        }
                        salClassParameterName = tmp.substring(0, 1).toLowerCase() + tmp.substring(1);//uncapitalize first letter
                        ProcessedInfo named = new ProcessedInfo(inputPI2.getOriginalPathName(), salClassParameterName, inputPI2.getPatternReplacement(),
                                inputPI2.getMatchedPattern(), inputPI2.getAssociatedClassName(), inputPI2.getSALClassParameterType(),
                                inputPI2.getSALClassParameterUnits(), inputPI2.getSALClassParameterDescription(), inputPI2.getCategory());
                        named.setLocationString(inputPI2.getLocationString());
                        // The replacement copy is used only for this class's list and the record;
                        // the preliminary list keeps the unnamed original.
                        inputPI2 = named;
                    }                    
                    // Only pattern-matched entries are recorded, so unmatched entries never get
                    // location parameters.
                    if (!inputPI2.getPatternReplacement().contains("NOMATCHEDPATTERN")) {
                        patternSubstitutionRecord.add(inputPI2.getAssociatedClassName() + "::" + inputPI2.getSALClassParameterName() + "::" + inputPI2.getPatternReplacement());
                    }
                    thisClassesVariables.add(inputPI2);
                    
                }
            }
            classesAndVariablesMap.put(className, thisClassesVariables);
        }

        // Reset for each entry i: arrayCount counts later entries with the same parameter name,
        // and isArray marks that at least one was found.
        boolean isArray = false;
        int arrayCount = 0;
        // Names of parameters and location parameters already emitted for the current class; it is
        // cleared after each class so names may repeat across classes.
        List<String> alreadyAdded = new ArrayList<>();
        Map<String, List<ProcessedInfo>> finalReprocessedClassInfo = new LinkedHashMap<>();

        for (Map.Entry<String, List<ProcessedInfo>> mykey : classesAndVariablesMap.entrySet()) {

            List<ProcessedInfo> info = mykey.getValue();
            List<ProcessedInfo> reprocessedInfo = new ArrayList<>();
            for (int i = 0; i < info.size(); i++) {

                isArray = false;
                arrayCount = 0;
                salClassParameterName = info.get(i).getSALClassParameterName();

                String variableType = info.get(i).getSALClassParameterType();
                String variableUnits = info.get(i).getSALClassParameterUnits();
                String variableDescription = info.get(i).getSALClassParameterDescription();
                final String piCategory = info.get(i).getCategory();
                List<String> matchedOldPathNames = new ArrayList<>();
                List<String> locationValueList = new ArrayList<>();
                matchedOldPathNames.add(info.get(i).getOriginalPathName());
                if (info.get(i).getLocationString() != null) {
                    locationValueList.add(info.get(i).getLocationString());
                }

                // Only later indices are scanned. For "temp" at indices 0, 2 and 4, index 0 finds
                // two more and emits a list of 3. Indices 2 and 4 are skipped because "temp" is
                // already in alreadyAdded.
                for (int j = i + 1; j < info.size(); j++) {//the highest counter is the length of the array
                    if (salClassParameterName.equals(info.get(j).getSALClassParameterName())) {
                        arrayCount++;
                        isArray = true;
                        matchedOldPathNames.add(info.get(j).getOriginalPathName());
                        // Empty location strings from later entries are left out of the list,
                        // while the first entry's string is added whenever it is non-null.
                        if (!(info.get(j).getLocationString().isEmpty())) {
                            locationValueList.add(info.get(j).getLocationString());
                        }
                    }
                }
                // First occurrence of a repeated name: one entry of type "list<T>" is emitted,
                // with counts equal to the number of matching entries and all their original paths
                // attached.
                if (isArray && !alreadyAdded.contains(salClassParameterName)) {  //remember to not add same array several times over                

                    variableType = "list<" + variableType + ">";
                    ProcessedInfo addMe = new ProcessedInfo(info.get(i).getOriginalPathName(),
                            salClassParameterName, info.get(i).getPatternReplacement(),
                            info.get(i).getMatchedPattern(), info.get(i).getAssociatedClassName(),
                            variableType, variableUnits, variableDescription, piCategory);
                    addMe.setCounts(arrayCount + 1);                    
                    addMe.setLocationString(info.get(i).getLocationString());                                      
                    addMe.setOriginalPathsCorrespondingToArray(matchedOldPathNames);

                    reprocessedInfo.add(addMe);
                    alreadyAdded.add(salClassParameterName);
                    
                    // Adds at most one location parameter per class for this name. It is called
                    // "<replacement>Location" when the parameter name contains the replacement
                    // (e.g. "ccdTemp" with "ccd" gives "ccdLocation") and plain "Location"
                    // otherwise.
                    for (String it : patternSubstitutionRecord) {
                        if ((it.split("::")[0].trim().equals(mykey.getKey().trim())) && (it.split("::")[1].trim().equals(salClassParameterName.trim()))) {                            
                            String location = "Location";
                            if (it.split("::")[1].trim().contains(it.split("::")[2].trim())) {
                                location = it.split("::")[2].trim() + location;
                            }
                            if (!alreadyAdded.contains(location)) {
                                String localVarType = "string";
                                String localVarUnits = "unitless";
                                // Description capitalizes the replacement's first letter and
                                // lowers the rest, so "reb" becomes "Reb Location". The
                                // replacement must be non-empty for substring to work.
                                String localVarDescr = (it.split("::")[2]).substring(0, 1).toUpperCase() + (it.split("::")[2]).substring(1).toLowerCase() + " Location";
                                ProcessedInfo addMeLocation = new ProcessedInfo(location, location,
                                        info.get(i).getPatternReplacement(), info.get(i).getMatchedPattern(),
                                        info.get(i).getAssociatedClassName(), localVarType, localVarUnits, localVarDescr, piCategory);
                                // For arrays, the location parameter carries the whole list of
                                // gathered location strings rather than a single value.
                                addMeLocation.setLocationList(locationValueList);
                                addMeLocation.setOriginalPathsCorrespondingToArray(matchedOldPathNames);

                                reprocessedInfo.add(addMeLocation);
                                alreadyAdded.add(location);
                            }
                        }
                    }
                } else if (!isArray && !alreadyAdded.contains(salClassParameterName)) {                
                    reprocessedInfo.add(info.get(i));                                      
                    
                    for (String it : patternSubstitutionRecord) {
                        if ((it.split("::")[0].trim().equals(mykey.getKey().trim())) && (it.split("::")[1].trim().equals(salClassParameterName.trim()))) {
                            
                            String location = "Location";
                            if (it.split("::")[1].trim().contains(it.split("::")[2].trim())) {
                                location = it.split("::")[2].trim() + location;
                            }
                            if (!alreadyAdded.contains(location)) {
                                String localVarType = "string";
                                String localVarUnits = "unitless";                                
                                if (DEBUG_PRINT) {
                                    System.out.println("******************(5)**************");
                                    System.out.println(" Class Name  " + info.get(i).getAssociatedClassName());
                                    System.out.println(" Parameter Name  " + info.get(i).getSALClassParameterName());
                                    System.out.println(" ProcessedInfoMaker:Parameter Type " + info.get(i).getSALClassParameterType());
                                    System.out.println(" ProcessedInfoMaker:Path from Dictionary " + info.get(i).getOriginalPathName());
                                    System.out.println(" ProcessedInfoMaker:Location String " + info.get(i).getLocationListSALFormat());
                                    System.out.println(" ProcessedInfoMaker:DAMN !!!");
                                    System.out.println("*************(5)*******************");
                                }
                                String localVarDescr = (it.split("::")[2]).substring(0, 1).toUpperCase() + (it.split("::")[2]).substring(1).toLowerCase() + " Location";
                                ProcessedInfo addMeSingleLocation = new ProcessedInfo(location, location,
                                        info.get(i).getPatternReplacement(), info.get(i).getMatchedPattern(),
                                        info.get(i).getAssociatedClassName(), localVarType, localVarUnits, localVarDescr, piCategory);
                                addMeSingleLocation.setLocationString(info.get(i).getLocationString());

                                reprocessedInfo.add(addMeSingleLocation);
                                alreadyAdded.add(location);
                            }
                        }
                    }
                }
                // Re-put on every entry with the same list object, so the map holds the class's
                // full list once the inner loop ends.
                finalReprocessedClassInfo.put(mykey.getKey(), reprocessedInfo);

            }
            alreadyAdded.clear();
        }
        return finalReprocessedClassInfo;
    }

    /**
     * Builds "Subsystem_component" plus the first level path segments, each capitalized and joined
     * with "_", then appends any category with no separator. Example: "camera", "Focal", level 1,
     * path "ccd/Temp" give "Camera_focal_Ccd". The path needs at least level segments, or the
     * split index throws.
     */
    static String makeClassName(int level, String subsystem, String component, String salType, String path, String category) {
        // Any subsystem containing "comcam" in any case is renamed before the names are built.
        if (subsystem.toLowerCase().contains("comcam")) {
            subsystem = "CCCamera";
        }
        String subsystemAndComponent = "";
        if (!subsystem.isEmpty()) {
            subsystemAndComponent = subsystem.substring(0, 1).toUpperCase() + subsystem.substring(1);
        }
        component = component.trim();
        if (!component.isEmpty()) {
            subsystemAndComponent = subsystemAndComponent + "_" + component.substring(0, 1).toLowerCase() + component.substring(1);
        }
       
        String className = "";
        
        // The logevent form keeps the subsystem's own casing and lowers the whole component,
        // unlike subsystemAndComponent, which capitalizes the subsystem and lowers only the
        // component's first letter.
        if (salType.toLowerCase().contains("settingsapplied")) {                    
            // settings-applied results become a log event per component
            className = subsystem+"_logevent_"+component.toLowerCase();            
        } else {
            className = subsystemAndComponent;
        }
                
        if (path.contains("main/")) { // paths under main/ use only the subsystem and component name
            path = path.replace("main/", "");
            // This also replaces a logevent class name, so main/ paths never get the logevent
            // form.
            className = subsystemAndComponent;
        } else {
            for (int i = 0; i < level; i++) {
                className = className + "_" + capitalize(path.split("/")[i]);
            }
        }
        if (category != null && !category.isEmpty()) {
            className += category;
        }
        // Removes one trailing underscore. For example, with an empty component and level 0, a
        // settings-applied name "camera_logevent_" becomes "camera_logevent".
        if (className.endsWith("_")) {
            className = className.substring(0, className.length() - 1);
        }
        
        return className;
    }

    /**
     * Joins the path segments from index level onward with "_" and lowers the first letter. A path
     * without "/" is one segment, so level 0 returns it, level 1 returns empty, and higher levels
     * exit.
     */
    private String makeSALClassParameterName1(String path, int level) {
        path = path.replace("main/", "");
        int pathLength = path.split("/").length;

        String variableName = "";
        if (level <= pathLength) {
            for (int i = level; i < pathLength; i++) {
                variableName = variableName + "_" + path.split("/")[i];
            }
            if (variableName.startsWith("_")) {
                variableName = variableName.substring(1);
            }
        } else {
            System.out.println("!!You have specified level to be longer than the variable path + name!!");
            // Ends the whole JVM with status -1 instead of throwing.
            System.exit(-1);
        }
        return uncapitalize(variableName).trim();
    }

    /**
     * Same joining as makeSALClassParameterName1, except that a path with no "/" is returned whole
     * regardless of level. For example, "ccd/Temp" gives "ccd_Temp" at level 0, "temp" at level 1,
     * and "" at level 2, and the empty result later triggers the class-name fallback in
     * classNameVariableProcessor.
     */
    static String makeSALClassParameterName(String path, int level) {
        path = path.replace("main/", "");
        int pathLength = path.split("/").length;

        String variableName = "";
        if (path.contains("/")) {
            if (level <= pathLength) {
                for (int i = level; i < pathLength; i++) {
                    variableName = variableName + "_" + path.split("/")[i];
                }
                if (variableName.startsWith("_")) {
                    variableName = variableName.substring(1);
                }
            } else {
                // A level larger than the segment count prints a message and terminates the JVM
                // with status -1.
                System.out.println("!!You have specified level to be longer than the variable path + name!!");
                System.exit(-1);
            }
        } else {
            variableName = path;
        }
        return uncapitalize(variableName).trim();
    }

    /**
     * Strings of length 0 or 1 are upper-cased whole, so "" stays "" and "a" becomes "A".
     */
    private static String capitalize(String in) {
        if (in.length() > 1) {
            return in.substring(0, 1).toUpperCase() + in.substring(1);
        }
        return in.toUpperCase();
    }

    /**
     * Mirror of capitalize: only the first character is lowered, and strings of length 0 or 1 are
     * lowered whole.
     */
    private static String uncapitalize(String in) {
        if (in.length() > 1) {
            return in.substring(0, 1).toLowerCase() + in.substring(1);
        }
        return in.toLowerCase();
    }

}
