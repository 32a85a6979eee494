package unnamed;

/**
 * Marks a lite message type.
 */
public interface LiteMessageContract {
}
