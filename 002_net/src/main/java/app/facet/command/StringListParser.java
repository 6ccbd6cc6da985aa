package app.facet.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a preference value that lists names separated by commas.
 */
public final class StringListParser {

    private StringListParser() {
    }

    /** The trimmed, non-empty names of the list; none for null. */
    public static List<String> parse(String list) {
        List<String> result = new ArrayList<>();
        if (list != null) {
            for (String name : list.split(",")) {
                if (!name.isBlank()) {
                    result.add(name.trim());
                }
            }
        }
        return result;
    }
}
