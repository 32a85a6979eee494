/*
 * The private constructor makes DEFAULT the only instance.
 */
package unnamed;

/**
 * The shared field verifier of message schemas.
 */
public final class FieldVerifiers {
    public static final FieldVerifiers DEFAULT = new FieldVerifiers();

    private FieldVerifiers() {
    }
}
