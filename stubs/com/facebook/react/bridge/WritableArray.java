// Stand-in for React Native's WritableArray: a plain list underneath, readable by the host.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableArray {
  private final ArrayList<Object> values;

  public WritableArray(List<?> values) {
    this.values = new ArrayList<>(values);
  }

  /**
   * Gives the live list, unlike React Native's toArrayList, which builds a new one.
   */
  public ArrayList<Object> toArrayList() {
    return values;
  }
}
