/*
 * End of a secondary chain: a SecondaryNode with no inner node, only a depth.
 */
package unnamed;

/**
 * The innermost node of a secondary chain.
 */
public final class SecondaryLeaf extends SecondaryNode {
    public SecondaryLeaf(int depth) {
        super(null, depth);
    }
}
