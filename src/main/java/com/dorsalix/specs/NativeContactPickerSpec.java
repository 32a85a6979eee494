/*
 * Declares the JS-facing contact picker module: getName returns the registered name, and
 * subclasses implement pickPhone, which is exposed to JS through @ReactMethod.
 */
package com.dorsalix.specs;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import org.jetbrains.annotations.NotNull;

/**
 * TurboModule spec for opening the device contacts app to pick a phone number.
 */
public abstract class NativeContactPickerSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "ContactPicker";

  public NativeContactPickerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public @NotNull String getName() {
    return NAME;
  }

  /**
   * The promise is the only way to report a result, because the method returns nothing.
   */
  @ReactMethod
  public abstract void pickPhone(Promise promise);
}
