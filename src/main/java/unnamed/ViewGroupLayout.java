/*
 * Forwards to ViewGroup.suppressLayout, which holds back layout passes while suppression is on.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Turns a ViewGroup's layout suppression on or off.
 */
public final class ViewGroupLayout {
    public static void suppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
