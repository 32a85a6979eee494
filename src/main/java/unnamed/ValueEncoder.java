/*
 * Contract for writing a value into a context object.
 */
package unnamed;

/**
 * Encodes a value into a context.
 */
public interface ValueEncoder {
    void encode(Object value, Object context);
}
