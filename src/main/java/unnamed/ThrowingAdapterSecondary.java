package unnamed;

/**
 * Handler that always fails. Loading the class installs a three-level secondary node chain.
 */
public final class ThrowingAdapterSecondary implements PairHandler {
    public static final ThrowingAdapterSecondary INSTANCE = new ThrowingAdapterSecondary();

    static {
        // Built from the inside out: a SecondaryLeaf with 1, wrapped and given depth 2, then
        // wrapped and given depth 3.
        NodeChains.install(NodeChains.wrapSecondary(SecondaryNode.class,
                NodeChains.depthSecondary(NodeChains.wrapSecondary(SecondaryNode.class,
                        NodeChains.depthSecondary(NodeChains.wrapSecondary(SecondaryNode.class, new SecondaryLeaf(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object value, Object other) {
        // Every call throws the failure built from value; other is not used.
        throw Failures.forValue(value);
    }
}
