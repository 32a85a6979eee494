// Stand-in for React Native's ReactApplicationContext (its bridge needs native libraries that
// can't load here). It plays the host's side too: the current activity, activity results handed
// to the listeners, the registered modules that JS finds by name, and the device events emitted
// for JS, kept so the host can read them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactApplicationContext extends ContextWrapper {
  private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
  private final Map<String, ReactContextBaseJavaModule> modules = new HashMap<>();
  private final List<Map.Entry<String, Object>> emittedEvents = new CopyOnWriteArrayList<>();
  private Activity currentActivity;

  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.add(listener);
  }

  public void removeActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.remove(listener);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void registerModule(ReactContextBaseJavaModule module) {
    modules.put(module.getName(), module);
  }

  public ReactContextBaseJavaModule getNativeModule(String name) {
    return modules.get(name);
  }

  public List<ReactContextBaseJavaModule> getNativeModules() {
    return new ArrayList<>(modules.values());
  }

  /**
   * Events are only recorded here for getEmittedEvents, unlike React Native, which sends them to
   * JS through the device event emitter.
   */
  public void emitDeviceEvent(String eventName, Object data) {
    emittedEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, data));
  }

  public List<Map.Entry<String, Object>> getEmittedEvents() {
    return emittedEvents;
  }
}
