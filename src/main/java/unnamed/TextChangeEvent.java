/*
 * A React Native event, named topChange, that carries edited text, an event counter and a
 * selection range. getEventData packs these into a map with text, eventCount, the target view tag
 * and a nested selection map of start and end.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

import java.util.Objects;

public final class TextChangeEvent extends Event<TextChangeEvent> {

    public final String text;

    public final int eventCount;

    public final int selectionStart;

    public final int selectionEnd;

    public TextChangeEvent(int surfaceId, int viewTag, String text, int eventCount, int selectionStart, int selectionEnd) {
        super(surfaceId, viewTag);
        // Null text is rejected here with NullPointerException, so getEventData can put it without
        // a check.
        Objects.requireNonNull(text);
        this.text = text;
        this.eventCount = eventCount;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
    }

    @Override
    public final WritableMap getEventData() {
        WritableMap eventData = Arguments.createMap();
        eventData.putString("text", this.text);
        eventData.putInt("eventCount", this.eventCount);
        // target is the view tag passed to the superclass constructor.
        eventData.putInt("target", getViewTag());
        // Selection goes in a nested map, giving for example {text: "ab", eventCount: 3, target:
        // 12, selection: {start: 1, end: 2}}.
        WritableMap selection = Arguments.createMap();
        selection.putInt("start", this.selectionStart);
        selection.putInt("end", this.selectionEnd);
        eventData.putMap("selection", selection);
        return eventData;
    }

    @Override
    public final String getEventName() {
        return "topChange";
    }
}
