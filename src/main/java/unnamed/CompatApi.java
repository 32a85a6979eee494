/*
 * Static wrappers over platform text-layout and predictive-back APIs.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Spannable;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Platform helpers for boring-layout metrics and back-invoked callbacks.
 */
public abstract class CompatApi {
    public static BoringLayout.Metrics measureBoring(Spannable text, TextPaint paint) {
        // Returns null when the text can't be laid out as a single left-to-right line; passing
        // null makes the platform allocate new Metrics.
        return BoringLayout.isBoring(text, paint, TextDirectionHeuristics.FIRSTSTRONG_LTR, true, null);
    }

    public static OnBackInvokedCallback toBackCallback(Object nativeCallback) {
        return (OnBackInvokedCallback) nativeCallback;
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackInvokedHandler callback) {
        // PRIORITY_OVERLAY puts this callback ahead of callbacks registered at default priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
