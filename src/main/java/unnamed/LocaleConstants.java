/*
 * Holds a zero flag, set once when the class loads.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleConstants {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        // Pseudo-locales; created but not kept.
        new Locale("en", "XA");
        new Locale("ar", "XB");
    }
}
