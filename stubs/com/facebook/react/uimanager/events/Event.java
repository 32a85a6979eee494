// Stand-in for React Native's Event: an event sent to JS for one view, with its name and payload.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public abstract class Event<T extends Event<T>> {
  private final int viewTag;

  /**
   * The surfaceId is dropped here, unlike React Native, which keeps it for getSurfaceId.
   */
  protected Event(int surfaceId, int viewTag) {
    this.viewTag = viewTag;
  }

  public final int getViewTag() {
    return viewTag;
  }

  protected abstract WritableMap getEventData();

  public abstract String getEventName();
}
