package com.dorsalix.specs;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Native voice I/O: speech recognition and text-to-speech.
public abstract class NativeVoiceSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * JS finds the module by this exact string, so an implementation that overrides getName must
   * return the same value.
   */
  public static final String NAME = "VoiceIO";

  public NativeVoiceSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * listen and speak take their numeric options, autoStopSeconds and rate, as nullable strings, so
   * implementations must parse them and handle null themselves.
   */
  @Override
  public @NotNull String getName() {
    return NAME;
  }

  /**
   * Resolves whether listening is available on this device.
   */
  @ReactMethod
  public abstract void canListen(Promise promise);

  /**
   * Listen for one spoken utterance and resolve with the recognized transcript.
   */
  @ReactMethod
  public abstract void listen(@Nullable String locale, @Nullable String autoStopSeconds, Promise promise);

  /**
   * Speak the given text.
   */
  @ReactMethod
  public abstract void speak(@Nullable String text, @Nullable String rate, Promise promise);

  /** Stop any in-flight speech. */
  @ReactMethod
  public abstract void stopSpeaking();
}
