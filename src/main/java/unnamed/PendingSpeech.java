package unnamed;

/**
 * A speak request that waits until the text-to-speech engine is ready.
 */
public final class PendingSpeech {
    public final Object text;
    public final Object rate;
    public final Object promise;

    public PendingSpeech(Object text, Object rate, Object promise) {
        this.text = text;
        this.rate = rate;
        this.promise = promise;
    }
}
