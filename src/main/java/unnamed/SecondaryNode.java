/*
 * Immutable link of a secondary chain; inner is null at the leaf, so following inner from any node
 * ends there.
 */
package unnamed;

/**
 * A node of a secondary chain: the node it wraps and its depth.
 */
public class SecondaryNode {
    public final SecondaryNode inner;
    public final int depth;

    public SecondaryNode(SecondaryNode inner, int depth) {
        this.inner = inner;
        this.depth = depth;
    }
}
