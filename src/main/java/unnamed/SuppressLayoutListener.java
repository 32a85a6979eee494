/*
 * A transition listener that toggles layout suppression on one ViewGroup. Resume turns suppression
 * on; pause, cancel and end turn it off. End also detaches the listener from the transition.
 */
package unnamed;

import android.view.ViewGroup;

public final class SuppressLayoutListener extends TransitionListenerBase {

    public final ViewGroup viewGroup;

    /**
     * Set by onTransitionCancel so that onTransitionEnd can skip a redundant unsuppress.
     */
    public boolean canceled = false;

    public SuppressLayoutListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onTransitionResume() {
        ViewGroupLayout.suppressLayout(this.viewGroup, true);
    }

    @Override
    public final void onTransitionPause() {
        ViewGroupLayout.suppressLayout(this.viewGroup, false);
    }

    @Override
    public final void onTransitionCancel(TransitionBase transition) {
        ViewGroupLayout.suppressLayout(this.viewGroup, false);
        this.canceled = true;
    }

    @Override
    public final void onTransitionEnd(TransitionBase transition) {
        // After a cancel, suppression was already cleared, so end skips the second call but still
        // removes the listener.
        if (!this.canceled) {
            ViewGroupLayout.suppressLayout(this.viewGroup, false);
        }
        transition.removeListener(this);
    }
}
