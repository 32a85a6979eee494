/*
 * Mutable single-value box; value is null until set.
 */
package unnamed;

/**
 * A mutable slot for one value, such as the last partial transcript.
 */
public final class ObjectHolder {
    public Object value;
}
