/*
 * Creates chain nodes by wrapping an existing node or by copying one with a new depth, and records
 * installed chains in INSTALLED. Both operations return new nodes and leave the given node
 * unchanged.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds primary and secondary node chains; installed chains are kept in {@link #INSTALLED}.
 */
public final class NodeChains {
    /** The installed chains, outermost node first. */
    public static final List<Object> INSTALLED = new CopyOnWriteArrayList<>();

    private NodeChains() {
    }

    public static PrimaryNode wrapPrimary(Class<PrimaryNode> type, PrimaryNode inner) {
        // The new node wraps inner and copies its depth: wrapping a PrimaryLeaf of depth 3 gives a
        // depth-3 node whose inner is that leaf. inner must not be null.
        return new PrimaryNode(inner, inner.depth);
    }

    public static PrimaryNode depthPrimary(PrimaryNode node, int depth) {
        // Keeps node's inner rather than node itself, so the result stands in node's place instead
        // of wrapping it.
        return new PrimaryNode(node.inner, depth);
    }

    public static SecondaryNode wrapSecondary(Class<SecondaryNode> type, SecondaryNode inner) {
        return new SecondaryNode(inner, inner.depth);
    }

    public static SecondaryNode depthSecondary(SecondaryNode node, int depth) {
        return new SecondaryNode(node.inner, depth);
    }

    public static void install(Object chain) {
        INSTALLED.add(chain);
    }
}
