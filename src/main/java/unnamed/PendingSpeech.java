package unnamed;

/**
 * A speak request that waits until the text-to-speech engine is ready.
 */
public final class PendingSpeech {
    public final Object text;
    public final Object language;
    public final Object promise;

    public PendingSpeech(Object text, Object language, Object promise) {
        this.text = text;
        this.language = language;
        this.promise = promise;
    }
}
