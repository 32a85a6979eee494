/*
 * Matches the whole text against MediaType.PATTERN and keeps only the lowercased type and subtype;
 * any parameters must match but are discarded.
 */
package unnamed;

import java.util.Locale;
import java.util.regex.Matcher;

/** Parses Content-Type values into {@link MediaType}s. */
public final class MediaTypeParser {
    private MediaTypeParser() {
    }

    /** Throws IllegalArgumentException when the text is not a media type. */
    public static MediaType parse(String text) {
        Matcher matcher = MediaType.PATTERN.matcher(text);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Not a media type: " + text);
        }
        // Locale.US avoids locale-specific case rules, so "TEXT/HTML" becomes "text/html" even
        // under a Turkish locale.
        return new MediaType(matcher.group(1).toLowerCase(Locale.US), matcher.group(2).toLowerCase(Locale.US));
    }
}
