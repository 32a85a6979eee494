/*
 * Delegates to EncodingErrors, so both give the same exception and message for a value.
 */
package unnamed;

/**
 * Builds the failure for a value that can't be handled.
 */
public final class Failures {
    private Failures() {
    }

    public static IllegalArgumentException forValue(Object value) {
        return EncodingErrors.forValue(value);
    }
}
