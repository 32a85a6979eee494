/*
 * Holds the RootMessage the builder works on, fixed at construction.
 */
package unnamed;

/**
 * Builder over a RootMessage.
 */
public final class RootMessageBuilder {
    public final RootMessage message;

    public RootMessageBuilder(RootMessage message) {
        this.message = message;
    }
}
