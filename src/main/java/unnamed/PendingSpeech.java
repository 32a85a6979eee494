/*
 * Queued speak request holding the text, the rate as a string, and the promise its caller is
 * waiting on.
 */
package unnamed;

import com.facebook.react.bridge.Promise;

/**
 * A speak request that waits until the text-to-speech engine is ready.
 */
public final class PendingSpeech {
    public final String text;
    public final String rate;
    public final Promise promise;

    public PendingSpeech(String text, String rate, Promise promise) {
        this.text = text;
        this.rate = rate;
        this.promise = promise;
    }
}
