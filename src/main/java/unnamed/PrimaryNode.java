/*
 * Immutable link of a primary chain; inner is null at the leaf, so following inner from any node
 * ends there.
 */
package unnamed;

/**
 * A node of a primary chain: the node it wraps and its depth.
 */
public class PrimaryNode {
    public final PrimaryNode inner;
    public final int depth;

    public PrimaryNode(PrimaryNode inner, int depth) {
        this.inner = inner;
        this.depth = depth;
    }
}
