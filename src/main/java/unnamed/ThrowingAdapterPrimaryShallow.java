package unnamed;

/**
 * Handler that always fails. Loading the class installs a two-level primary node chain.
 */
public final class ThrowingAdapterPrimaryShallow implements PairHandler {
    public static final ThrowingAdapterPrimaryShallow INSTANCE = new ThrowingAdapterPrimaryShallow();

    static {
        // Two levels only: a PrimaryLeaf with 1, wrapped, given depth 2 and wrapped again.
        NodeChains.install(NodeChains.wrapPrimary(PrimaryNode.class,
                NodeChains.depthPrimary(NodeChains.wrapPrimary(PrimaryNode.class, new PrimaryLeaf(1)), 2)));
    }

    @Override
    public final void handle(Object value, Object other) {
        // Every call throws the failure built from value; other is not used.
        throw Failures.forValue(value);
    }
}
