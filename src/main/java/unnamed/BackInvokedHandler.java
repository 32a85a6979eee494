/*
 * Adapts a Runnable to the platform's back-invoked callback, so back handling can be registered as
 * a plain action.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * Back-invoked callback that runs the action it was given.
 */
public final class BackInvokedHandler implements OnBackInvokedCallback {
    public final Runnable action;

    public BackInvokedHandler(Runnable action) {
        this.action = action;
    }

    @Override
    public void onBackInvoked() {
        // Throws NullPointerException here if the handler was built with a null action.
        action.run();
    }
}
