/*
 * Contract for adding and removing state listeners, each paired with the executor it is called on.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Keeps listeners that are handed the current state on their own executors. */
public interface ListenerRegistry {
    void addListener(Executor executor, RequestListener listener);

    void removeListener(RequestListener listener);
}
