// Stand-in for React Native's Arguments: makes the maps and arrays sent to JS.
package com.facebook.react.bridge;

import java.util.List;

public final class Arguments {
  private Arguments() {
  }

  public static WritableMap createMap() {
    return new WritableMap();
  }

  /**
   * A null list throws here, unlike React Native, which gives an empty array.
   */
  public static WritableArray makeNativeArray(List<?> values) {
    return new WritableArray(values);
  }
}
