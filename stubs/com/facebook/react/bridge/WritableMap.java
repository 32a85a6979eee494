// Stand-in for React Native's WritableMap: a plain map underneath, readable by the host.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap {
  private final HashMap<String, Object> values = new HashMap<>();

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public void putInt(String key, int value) {
    values.put(key, value);
  }

  public void putDouble(String key, double value) {
    values.put(key, value);
  }

  public void putBoolean(String key, boolean value) {
    values.put(key, value);
  }

  public void putMap(String key, WritableMap value) {
    values.put(key, value);
  }

  /**
   * Gives the live map with values as put; React Native's copy holds Doubles and nested HashMaps.
   */
  public HashMap<String, Object> toHashMap() {
    return values;
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
