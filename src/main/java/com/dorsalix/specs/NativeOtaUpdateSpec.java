package com.dorsalix.specs;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import org.jetbrains.annotations.NotNull;

/**
 * TurboModule spec for over-the-air JS bundle updates on Android.
 */
public abstract class NativeOtaUpdateSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * JS finds the module by this exact string. OtaUpdateModule.NAME carries the same value and
   * returns it from its own getName.
   */
  public static final String NAME = "OtaUpdate";

  /**
   * Only passes the context through. Each implementation decides which thread its work runs on.
   */
  public NativeOtaUpdateSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * The registered name comes from whichever getName the concrete module returns, so keep it equal
   * to NAME.
   */
  @Override
  public @NotNull String getName() {
    return NAME;
  }

  /**
   * Download a bundle from the given url, verify its checksum, and install it.
   *
   * @param url Direct download URL.
   * @param expectedChecksum Hex SHA-256 digest of the bundle.
   * @param bundleVersion Version recorded for the installed bundle.
   * @param promise Resolves with true on success; rejects with an error on failure.
   */
  @ReactMethod
  public abstract void downloadAndInstallBundle(
          final String url,
          final String expectedChecksum,
          final double bundleVersion,
          final Promise promise
  );

  /**
   * Restart the app through its launch intent.
   */
  @ReactMethod
  public abstract void reloadApp();

  /**
   * Tell the native layer that the currently-loaded bundle is healthy
   * and clear the pending-verification flag.
   */
  @ReactMethod
  public abstract void markBundleHealthy();

  /**
   * Query information about the currently-installed bundle.
   * Resolves with a map whose keys are bundleVersion (Int) and isUsingOta (Boolean).
   */
  @ReactMethod
  public abstract void getInstalledBundleInfo(final Promise promise);
}
