package unnamed;

import com.facebook.react.bridge.WritableMap;

/**
 * An event sent to JS for one view: its name and payload.
 */
public abstract class ViewEvent {
    public final int surfaceId;
    public final int viewTag;

    protected ViewEvent(int surfaceId, int viewTag) {
        this.surfaceId = surfaceId;
        this.viewTag = viewTag;
    }

    public int getViewTag() {
        return viewTag;
    }

    public abstract WritableMap getEventData();

    public abstract String getEventName();
}
