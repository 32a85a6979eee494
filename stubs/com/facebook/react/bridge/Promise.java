// Stand-in for React Native's Promise (com.facebook.react:react-android can't be had here): the
// JS side's answer to one module call. Only the members this app calls.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);

  void reject(String code, String message, Throwable throwable);

  void reject(String code, Throwable throwable);
}
