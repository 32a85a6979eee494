/*
 * Ordered header list built from alternating name/value arguments. Lookup ignores case and returns
 * the first match, and iteration visits every pair in insertion order, repeated names included.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** A response's header name/value pairs, in order. */
public final class Headers implements Iterable<Map.Entry<String, String>> {
    private final List<Map.Entry<String, String>> pairs = new ArrayList<>();

    /** Takes names and values alternately: name, value, name, value... */
    public Headers(String... namesAndValues) {
        // The i + 1 bound drops a trailing name that has no value: ("A", "1", "B") keeps only A=1.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            pairs.add(new AbstractMap.SimpleImmutableEntry<>(namesAndValues[i], namesAndValues[i + 1]));
        }
    }

    /** The first value of the named header, compared case-insensitively, or null. */
    public String get(String name) {
        for (Map.Entry<String, String> pair : pairs) {
            // The first match wins: for ("Set", "1", "set", "2"), get("SET") is "1". A null name
            // matches nothing.
            if (pair.getKey().equalsIgnoreCase(name)) {
                return pair.getValue();
            }
        }
        return null;
    }

    @Override
    public Iterator<Map.Entry<String, String>> iterator() {
        return pairs.iterator();
    }
}
