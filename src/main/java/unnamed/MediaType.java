/*
 * Holds a parsed media type's type and subtype; PATTERN is the grammar MediaTypeParser matches
 * against.
 */
package unnamed;

import java.util.regex.Pattern;

/** A media type such as "text/plain; charset=utf-8": its type and subtype. */
public final class MediaType {
    private static final String TOKEN = "[\\w!#$%&'*+.^`|~-]+";
    /** type/subtype, then optional ";"-separated parameters. */
    public static final Pattern PATTERN = Pattern.compile("\\s*(" + TOKEN + ")/(" + TOKEN + ")\\s*(;.*)?");

    public final String type;
    public final String subtype;

    public MediaType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }
}
