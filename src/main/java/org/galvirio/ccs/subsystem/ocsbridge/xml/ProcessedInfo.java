/*
 * Nine descriptive strings are fixed at construction. The array fields (element count, location
 * string or list, and the source paths behind an array) start empty and are filled through setters
 * after the object is built. getLocationListSALFormat prefers the list over the single string, so
 * once a list is set it replaces the string both in SAL output and in toString. sortProcessedInfo
 * puts a class's parameters in order by parameter name.
 */
package org.galvirio.ccs.subsystem.ocsbridge.xml;

import java.util.Comparator;
import java.util.List;

/**
 * One SAL class parameter made by {@link ProcessedInfoMaker} from a data provider, with the path
 * it came from, the rule that matched it and, for an array, its element count and locations.
 */
public class ProcessedInfo {

    private final String originalPathName;
    private final String salClassParameterName;
    private final String patternReplacement;
    private final String matchedPattern;
    private final String associatedClassName;
    private final String salClassParameterType;
    private final String salClassParameterUnits;
    private final String salClassParameterDescription;
    private final String category;

    /**
     * Stays 0 until setCounts is called, so a parameter that is never given a count reports 0.
     */
    private int counts = 0;
    private String locationString;
    /**
     * Null until setLocationList is called; once set, it takes precedence over locationString in
     * the SAL-format location and in toString.
     */
    private List<String> locationList;
    private List<String> originalPathsCorrespondingToArray;

    public ProcessedInfo(String originalPathName, String salClassParameterName, String patternReplacement,
            String matchedPattern, String associatedClassName, String salClassParameterType,
            String salClassParameterUnits, String salClassParameterDescription, String category) {
        this.originalPathName = originalPathName;
        this.salClassParameterName = salClassParameterName;
        this.patternReplacement = patternReplacement;
        this.matchedPattern = matchedPattern;
        this.associatedClassName = associatedClassName;
        this.salClassParameterType = salClassParameterType;
        this.salClassParameterUnits = salClassParameterUnits;
        this.salClassParameterDescription = salClassParameterDescription;
        this.category = category;
    }

    /**
     * Sorts one class's parameters in place by parameter name.
     */
    public static void sortProcessedInfo(List<ProcessedInfo> info) {
        // List.sort is stable, so parameters with equal names keep their input order; a null
        // parameter name makes the comparator throw NullPointerException.
        info.sort(Comparator.comparing(ProcessedInfo::getSALClassParameterName));
    }

    public String getOriginalPathName() {
        return originalPathName;
    }

    public String getSALClassParameterName() {
        return salClassParameterName;
    }

    public String getPatternReplacement() {
        return patternReplacement;
    }

    public String getMatchedPattern() {
        return matchedPattern;
    }

    public String getAssociatedClassName() {
        return associatedClassName;
    }

    public String getSALClassParameterType() {
        return salClassParameterType;
    }

    public String getSALClassParameterUnits() {
        return salClassParameterUnits;
    }

    public String getSALClassParameterDescription() {
        return salClassParameterDescription;
    }

    public String getCategory() {
        return category;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getLocationString() {
        return locationString;
    }

    public void setLocationString(String locationString) {
        this.locationString = locationString;
    }

    public List<String> getLocationList() {
        return locationList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in
     * getLocationListSALFormat.
     */
    public void setLocationList(List<String> locationList) {
        this.locationList = locationList;
    }

    public List<String> getOriginalPathsCorrespondingToArray() {
        return originalPathsCorrespondingToArray;
    }

    public void setOriginalPathsCorrespondingToArray(List<String> originalPathsCorrespondingToArray) {
        this.originalPathsCorrespondingToArray = originalPathsCorrespondingToArray;
    }

    /**
     * The locations joined with ':', as SAL carries a list of strings; a parameter with no list
     * gives its own location string.
     */
    public String getLocationListSALFormat() {
        // A list of R22Reb0 and R22Reb1 gives "R22Reb0:R22Reb1"; an empty list gives "" even when
        // a location string is set, and with neither set the result is null.
        return locationList == null ? locationString : String.join(":", locationList);
    }

    @Override
    public String toString() {
        // Prints the location through getLocationListSALFormat and leaves out
        // originalPathsCorrespondingToArray.
        return "ProcessedInfo{" + "originalPathName=" + originalPathName + ", salClassParameterName=" + salClassParameterName
                + ", patternReplacement=" + patternReplacement + ", matchedPattern=" + matchedPattern
                + ", associatedClassName=" + associatedClassName + ", type=" + salClassParameterType
                + ", units=" + salClassParameterUnits + ", description=" + salClassParameterDescription
                + ", category=" + category + ", counts=" + counts + ", location=" + getLocationListSALFormat() + '}';
    }
}
