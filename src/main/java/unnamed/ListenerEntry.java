/*
 * Pairs a listener with its executor and a shared state reference. start queues a task that reads
 * the state when it runs and hands it to the listener, unless enabled has been cleared by then.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** One registered listener: delivers the shared state to it on its executor until disabled. */
public final class ListenerEntry {
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    private final AtomicReference<?> state;
    private final Executor executor;
    private final RequestListener listener;

    public ListenerEntry(AtomicReference<?> state, Executor executor, RequestListener listener) {
        this.state = state;
        this.executor = executor;
        this.listener = listener;
    }

    /** Queues a delivery of the current state; it does nothing if the entry is disabled by then. */
    public void start(int unused) {
        executor.execute(() -> {
            // Checked on the executor, not in start, so clearing enabled after start but before
            // the task runs still drops the delivery.
            if (enabled.get()) {
                // Read at delivery time, so the listener sees the newest state, not the one
                // current when start was called.
                listener.onState(state.get());
            }
        });
    }
}
