/*
 * Abstract but with no abstract methods, so a subclass overrides only the callbacks it needs and
 * the rest stay empty.
 */
package unnamed;

/**
 * Listener of a TransitionBase; every callback does nothing unless overridden.
 */
public abstract class TransitionListenerBase {
    public void onTransitionResume() {
    }

    public void onTransitionPause() {
    }

    public void onTransitionCancel(TransitionBase transition) {
    }

    public void onTransitionEnd(TransitionBase transition) {
    }
}
