/*
 * Creates, but does not throw, an IllegalArgumentException naming the value's runtime class;
 * callers throw what it returns.
 */
package unnamed;

/**
 * Builds the error for a value that can't be encoded.
 */
public final class EncodingErrors {
    private EncodingErrors() {
    }

    public static IllegalArgumentException forValue(Object value) {
        // A null value throws NullPointerException here, from getClass.
        return new IllegalArgumentException("No encoder for type " + value.getClass().getName());
    }
}
