package unnamed;

/**
 * A field type of RootMessage.
 */
public final class NestedMessage {
}
