/*
 * Installs a downloaded JS bundle into app-private storage and records its state in the
 * SharedPreferences file bp_ota. downloadAndInstallBundle runs on a single worker thread. It
 * streams the URL into ota/pending.bundle while hashing it with SHA-256, compares the hex digest
 * with the expected checksum, and then moves the file to ota/current.bundle. It saves the path and
 * version, sets pending_verify and zeroes crash_count. markBundleHealthy clears pending_verify and
 * crash_count, getInstalledBundleInfo reports the saved state, and reloadApp relaunches the app
 * and ends the process.
 */
package com.dorsalix.ota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.dorsalix.specs.NativeOtaUpdateSpec;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Native module for over-the-air JS bundle updates on Android.
 *
 * Downloads bundles, verifies their SHA-256 checksum, persists them to private
 * storage, and records the install state in SharedPreferences.
 */
public final class OtaUpdateModule extends NativeOtaUpdateSpec {

    public static final @NotNull String NAME = "OtaUpdate";

    /**
     * The file name and keys are shared by install, markBundleHealthy and getInstalledBundleInfo.
     * Renaming one orphans the values already stored under the old name.
     */
    private static final String PREFS_NAME = "bp_ota";
    private static final String KEY_BUNDLE_PATH = "bundle_path";
    private static final String KEY_BUNDLE_VERSION = "bundle_version";
    private static final String KEY_PENDING_VERIFY = "pending_verify";
    private static final String KEY_CRASH_COUNT = "crash_count";

    /**
     * One thread runs installs one at a time in call order, so two installs never write the fixed
     * pending and current files at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public OtaUpdateModule(@NotNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @NotNull String getName() {
        return NAME;
    }

    @Override
    public void downloadAndInstallBundle(
            final @NotNull String url,
            final @NotNull String expectedChecksum,
            final double bundleVersion,
            final @NotNull Promise promise
    ) {
        // Network and disk I/O run off the calling thread, and the promise is settled from the
        // worker.
        executor.execute(() -> {
            try {
                File otaDir = new File(getReactApplicationContext().getFilesDir(), "ota");
                // The result of mkdirs is ignored. If the directory is missing, the
                // FileOutputStream below throws and the catch rejects with OTA_ERROR.
                otaDir.mkdirs();

                File targetFile = new File(otaDir, "pending.bundle");
                File finalFile = new File(otaDir, "current.bundle");

                // Download into the pending file
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Both values are in milliseconds. The read timeout bounds each wait for data, not
                // the whole download.
                conn.setConnectTimeout(15_000);
                conn.setReadTimeout(30_000);
                conn.setInstanceFollowRedirects(true);

                int responseCode = conn.getResponseCode();
                // Only 2xx responses pass. A 404, for example, rejects with "HTTP 404".
                if (responseCode < 200 || responseCode >= 300) {
                    promise.reject("HTTP_ERROR", "Failed to download bundle: HTTP " + conn.getResponseCode());
                    conn.disconnect();
                    return;
                }

                // Hashing inside the write loop makes the digest cover exactly the bytes written
                // to disk, without reading the file again.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");

                try (InputStream in = conn.getInputStream();
                     FileOutputStream out = new FileOutputStream(targetFile)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) > 0) {
                        digest.update(buffer, 0, bytesRead);
                        out.write(buffer, 0, bytesRead);
                    }
                }
                conn.disconnect();

                // SHA-256 gives 32 bytes, which bytesToHex turns into 64 lowercase hex characters.
                byte[] hash = digest.digest();
                String actualChecksum = bytesToHex(hash);

                // Case and surrounding whitespace in the expected value are ignored. On a mismatch
                // only the download is deleted, and current.bundle and the prefs stay as they
                // were.
                if (!actualChecksum.equalsIgnoreCase(expectedChecksum.trim())) {
                    targetFile.delete();
                    promise.reject("CHECKSUM_MISMATCH", "Bundle checksum mismatch");
                    return;
                }

                // Promote the pending bundle to the canonical "installed" path.
                if (finalFile.exists()) finalFile.delete();
                if (!targetFile.renameTo(finalFile)) {
                    // Rename failed: copy the bytes over instead.
                    try (InputStream copyIn = new FileInputStream(targetFile);
                         FileOutputStream copyOut = new FileOutputStream(finalFile)) {
                        byte[] copyBuffer = new byte[8192];
                        int copied;
                        // Copies until read returns -1 at end of file.
                        while ((copied = copyIn.read(copyBuffer)) >= 0) {
                            copyOut.write(copyBuffer, 0, copied);
                        }
                    }
                    targetFile.delete();
                }

                // Mark as installed and pending verification until markBundleHealthy is called.
                SharedPreferences prefs = getReactApplicationContext()
                        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // commit writes synchronously, so the new state is on disk before the promise
                // resolves true. The version is truncated, so 3.9 is stored as 3.
                prefs.edit()
                        .putString(KEY_BUNDLE_PATH, finalFile.getAbsolutePath())
                        .putInt(KEY_BUNDLE_VERSION, (int) bundleVersion)
                        .putBoolean(KEY_PENDING_VERIFY, true)
                        .putInt(KEY_CRASH_COUNT, 0)
                        .commit();

                promise.resolve(true);
            } catch (Exception e) {
                String msg = e.getMessage();
                // Falls back to a fixed message when the exception carries none.
                promise.reject("OTA_ERROR", msg != null ? msg : "Failed to install OTA bundle", e);
            }
        });
    }

    @Override
    public void invalidate() {
        // Lets a running install finish, then ends the worker thread.
        executor.shutdown();
        super.invalidate();
    }

    @Override
    public void reloadApp() {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        // With no current activity the call does nothing, and no promise reports it.
        if (activity == null) return;

        // The activity is started from the UI thread.
        activity.runOnUiThread(() -> restartApp(activity));
    }

    @Override
    public void markBundleHealthy() {
        SharedPreferences prefs = getReactApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply saves asynchronously, unlike the commit used after an install.
        prefs.edit()
                .putBoolean(KEY_PENDING_VERIFY, false)
                .putInt(KEY_CRASH_COUNT, 0)
                .apply();
    }

    @Override
    public void getInstalledBundleInfo(final @NotNull Promise promise) {
        SharedPreferences prefs = getReactApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String path = prefs.getString(KEY_BUNDLE_PATH, null);
        // A saved path whose file no longer exists counts as not OTA and reports version 0.
        boolean isOta = path != null && new File(path).exists();
        int version = isOta ? prefs.getInt(KEY_BUNDLE_VERSION, 0) : 0;

        WritableMap info = Arguments.createMap();
        info.putInt("bundleVersion", version);
        info.putBoolean("isUsingOta", isOta);
        promise.resolve(info);
    }

    private static void restartApp(final @NotNull Activity activity) {
        PackageManager pm = activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(activity.getPackageName());
        // Without a launch intent the process is left running.
        if (intent == null) return;

        // CLEAR_TASK together with NEW_TASK replaces the existing task, so the launch activity
        // becomes the root of a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // End this process so the relaunched activity starts in a fresh one.
        Runtime.getRuntime().exit(0);
    }

    private static @NotNull String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x formats a negative byte as unsigned, so (byte) -1 becomes "ff" and 10 becomes
            // "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
