package org.galvirio.ccs.subsystem.ocsbridge.xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Ordered rules that rewrite a CCS path: each a regular expression over the whole path and the
 * replacement word that names what the path belongs to ("reb", "ccd", ...).
 */
public class Mapping {

    private final Map<Pattern, String> patterns = new LinkedHashMap<>();

    /**
     * Reads one rule a line, the expression then the replacement after the last white space.
     * Blank lines and lines starting with '#' are skipped.
     */
    public Mapping(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] rule = line.split("\\s+(?=\\S+$)");
            patterns.put(Pattern.compile(rule[0]), rule[1]);
        }
    }

    /**
     * The rules of pattern.map in this package's resources.
     */
    public static Mapping defaultMapping() throws IOException {
        try (InputStream in = Mapping.class.getResourceAsStream("pattern.map")) {
            return new Mapping(in);
        }
    }

    /**
     * The rules in the order they were read; the first whose pattern matches a path applies.
     */
    public Map<Pattern, String> getPatterns() {
        return patterns;
    }
}
