/*
 * Exercises the over-the-air bundle module against a local HTTP server that serves one fixed
 * bundle. install builds a URL on the server's port, calls downloadAndInstallBundle and waits on
 * the promise for the download to settle. The tests follow an install's effects into the files
 * directory and the bp_ota preferences, check that a checksum mismatch keeps the installed bundle,
 * and map HTTP and URL failures to error codes. A last test checks that reloadApp relaunches
 * MainActivity and exits the process.
 */
package com.dorsalix.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorsalix.MainActivity;
import com.dorsalix.RecordingPromise;
import com.facebook.react.bridge.WritableMap;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OtaUpdateModuleTest {
    /**
     * The single body the server sends and the source of every expected checksum.
     */
    private static final byte[] BUNDLE = "var app = 1;".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private MainActivity activity;
    private OtaUpdateModule ota;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which install reads back from the server
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bundle.js", exchange -> {
            // The declared length equals the body size, so the whole bundle goes out as one
            // fixed-length response.
            exchange.sendResponseHeaders(200, BUNDLE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BUNDLE);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ota = (OtaUpdateModule) activity.reactContext.getNativeModule("OtaUpdate");
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so each test starts with its own server.
        server.stop(0);
    }

    private RecordingPromise install(String path, String checksum, double version) throws Exception {
        RecordingPromise promise = new RecordingPromise();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        ota.downloadAndInstallBundle(url, checksum, version, promise);
        return promise.await();
    }

    private static String sha256() throws Exception {
        StringBuilder hex = new StringBuilder();
        // Uppercase two-digit hex per digest byte; a byte of 0x0A becomes "0A".
        for (byte b : MessageDigest.getInstance("SHA-256").digest(BUNDLE)) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private HashMap<String, Object> installedInfo() {
        RecordingPromise info = new RecordingPromise();
        ota.getInstalledBundleInfo(info);
        return ((WritableMap) info.value).toHashMap();
    }

    @Test
    public void downloadsChecksAndInstallsThenReportsAndMarksHealthy() throws Exception {
        // The checksum is uppercase and padded with spaces, and the install still resolves true.
        assertEquals(true, install("/bundle.js", "  " + sha256() + " ", 12.9).value);
        File installed = new File(activity.getFilesDir(), "ota/current.bundle");
        assertArrayEquals(BUNDLE, Files.readAllBytes(installed.toPath()));
        SharedPreferences prefs = activity.getSharedPreferences("bp_ota", Context.MODE_PRIVATE);
        assertEquals(installed.getAbsolutePath(), prefs.getString("bundle_path", null));
        // A fresh install stays pending verification until markBundleHealthy is called.
        assertTrue(prefs.getBoolean("pending_verify", false));
        // Version 12.9 is reported as 12, so the fractional part is dropped.
        assertEquals(12, installedInfo().get("bundleVersion"));
        assertEquals(true, installedInfo().get("isUsingOta"));

        // Seeds a non-zero crash count so the reset to 0 can be observed.
        prefs.edit().putInt("crash_count", 2).commit();
        ota.markBundleHealthy();
        assertFalse(prefs.getBoolean("pending_verify", true));
        assertEquals(0, prefs.getInt("crash_count", -1));

        // Replacing the first two hex digits breaks the checksum. The rejection must leave the
        // installed bytes and version 12 in place and no pending file behind.
        assertEquals("CHECKSUM_MISMATCH", install("/bundle.js", "00" + sha256().substring(2), 13).code);
        assertArrayEquals(BUNDLE, Files.readAllBytes(installed.toPath()));
        assertFalse(new File(activity.getFilesDir(), "ota/pending.bundle").exists());
        assertEquals(12, installedInfo().get("bundleVersion"));

        // Deleting only the bundle file makes the info report version 0 and no OTA use, although
        // the preferences still hold the path.
        assertTrue(installed.delete());
        assertEquals(0, installedInfo().get("bundleVersion"));
        assertEquals(false, installedInfo().get("isUsingOta"));
    }

    @Test
    public void rejectsHttpErrorAndOtaError() throws Exception {
        // The built-in server answers an unregistered path with 404, which the module reports as
        // HTTP_ERROR.
        assertEquals("HTTP_ERROR", install("/missing.js", sha256(), 1).code);
        RecordingPromise broken = new RecordingPromise();
        // A string that isn't a URL fails before any response and is reported as the general
        // OTA_ERROR.
        ota.downloadAndInstallBundle("not a url", sha256(), 1, broken);
        assertEquals("OTA_ERROR", broken.await().code);
        // Neither failure left a bundle in use.
        assertEquals(false, installedInfo().get("isUsingOta"));
    }

    @Test
    @SuppressWarnings("removal")
    public void reloadRelaunchesThroughLaunchIntentAndExits() {
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into an exception that carries the status, so reloadApp's exit can be
        // observed without ending the test JVM. Every other permission check passes, which lets
        // the manager be restored afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            ota.reloadApp();
            fail("the process should be asked to exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so later code runs under the usual manager even if the
            // assertions fail.
            System.setSecurityManager(previous);
        }
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Only these two flags are checked; the relaunch intent may carry others.
        assertEquals(flags, relaunch.getFlags() & flags);

        // With no current activity, reloadApp returns normally and starts nothing, so neither the
        // relaunch nor the exit happens.
        activity.reactContext.setCurrentActivity(null);
        ota.reloadApp();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
