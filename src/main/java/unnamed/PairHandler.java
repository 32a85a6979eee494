/*
 * Callback contract taking a value and a second, related object.
 */
package unnamed;

/**
 * Handles a value together with another object.
 */
public interface PairHandler {
    void handle(Object value, Object other);
}
