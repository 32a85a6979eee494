/*
 * Boots the manifest's launcher activity under Robolectric and makes one call on each registered
 * native module, found by its JS name. The contact picker is cancelled through a simulated
 * activity result. The OTA module is asked for its installed bundle info. The voice module is
 * asked whether it can listen, after the main looper is drained. Each result is printed and then
 * asserted.
 */
package com.dorsalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorsalix.contacts.ContactPickerModule;
import com.dorsalix.ota.OtaUpdateModule;
import com.dorsalix.voice.VoiceModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Android launches the manifest's launcher activity, then JS finds each module
 * by its name and calls it. This is also the README's example.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRegistersModulesThatJsCanCall() {
        // Resolved from the package's launch intent rather than a class literal, so the test also
        // checks that MainActivity is the launcher; the cast below fails otherwise.
        Class<?> launcher = launcherActivity();
        // setup() runs the lifecycle through resume, so onCreate has already registered the
        // modules.
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class)).setup().get();
        ReactApplicationContext js = ((MainActivity) activity).reactContext;

        ContactPickerModule contacts = (ContactPickerModule) js.getNativeModule("ContactPicker");
        RecordingPromise picked = new RecordingPromise();
        contacts.pickPhone(picked);
        // The cancelled result with null data passes through MainActivity.onActivityResult to the
        // module, whose promise must then be settled exactly once, with null.
        shadowOf(activity).receiveResult(
                shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        System.out.println("ContactPicker.pickPhone (cancelled) -> " + picked.value);
        assertEquals(1, picked.calls);
        assertNull(picked.value);

        OtaUpdateModule ota = (OtaUpdateModule) js.getNativeModule("OtaUpdate");
        RecordingPromise info = new RecordingPromise();
        ota.getInstalledBundleInfo(info);
        System.out.println("OtaUpdate.getInstalledBundleInfo -> " + info.value);
        // A build with no OTA bundle installed is expected to report isUsingOta as false.
        assertEquals(false, ((WritableMap) info.value).toHashMap().get("isUsingOta"));

        VoiceModule voice = (VoiceModule) js.getNativeModule("VoiceIO");
        RecordingPromise canListen = new RecordingPromise();
        voice.canListen(canListen);
        // Runs queued main-looper tasks, so an answer posted there arrives before the value is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("VoiceIO.canListen -> " + canListen.value);
        assertEquals(false, canListen.value);
    }

    private static Class<?> launcherActivity() {
        try {
            // getLaunchIntentForPackage returns null when no launcher is declared, which ends the
            // test with a NullPointerException.
            String name = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.dorsalix").getComponent().getClassName();
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Wrapped in AssertionError so a missing class fails the test without a throws clause.
            throw new AssertionError(e);
        }
    }
}
