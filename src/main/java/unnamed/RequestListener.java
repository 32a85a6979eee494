/*
 * Callback that receives one state object per delivery.
 */
package unnamed;

/** Receives the state a {@link ListenerRegistry} delivers. */
public interface RequestListener {
    void onState(Object state);
}
