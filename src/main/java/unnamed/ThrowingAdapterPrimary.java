package unnamed;

/**
 * Handler that always fails. Loading the class installs a three-level primary node chain.
 */
public final class ThrowingAdapterPrimary implements PairHandler {
    public static final ThrowingAdapterPrimary INSTANCE = new ThrowingAdapterPrimary();

    static {
        // Built from the inside out: a PrimaryLeaf with 1, wrapped and given depth 2, then wrapped
        // and given depth 3.
        NodeChains.install(NodeChains.wrapPrimary(PrimaryNode.class,
                NodeChains.depthPrimary(NodeChains.wrapPrimary(PrimaryNode.class,
                        NodeChains.depthPrimary(NodeChains.wrapPrimary(PrimaryNode.class, new PrimaryLeaf(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object value, Object other) {
        // Every call throws the failure built from value; other is not used.
        throw Failures.forValue(value);
    }
}
