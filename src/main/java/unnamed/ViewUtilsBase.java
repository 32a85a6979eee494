/*
 * Static state shared by every subclass; viewFlagsFieldFetched tells a lookup not yet tried from
 * one that left viewFlagsField null.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Shared state of the view helpers: View's mViewFlags field, fetched once by reflection.
 */
public class ViewUtilsBase {
    public static boolean viewFlagsFieldFetched;
    public static Field viewFlagsField;
}
