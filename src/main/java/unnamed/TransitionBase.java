/*
 * Keeps listeners in an ArrayList, in the order they were added.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A transition that keeps its listeners.
 */
public class TransitionBase {
    public final ArrayList<TransitionListenerBase> listeners = new ArrayList<>();

    public void addListener(TransitionListenerBase listener) {
        // No duplicate check: adding the same listener twice registers it twice.
        listeners.add(listener);
    }

    public void removeListener(TransitionListenerBase listener) {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        listeners.remove(listener);
    }
}
