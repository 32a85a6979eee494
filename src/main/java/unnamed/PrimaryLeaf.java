/*
 * End of a primary chain: a PrimaryNode with no inner node, only a depth.
 */
package unnamed;

/**
 * The innermost node of a primary chain.
 */
public final class PrimaryLeaf extends PrimaryNode {
    public PrimaryLeaf(int depth) {
        super(null, depth);
    }
}
