package unnamed;

import java.util.Objects;

/** String helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Null-safe equality: two nulls are the same. */
    public static boolean isSame(String a, String b) {
        return Objects.equals(a, b);
    }
}
