/*
 * Launcher activity that builds a ReactApplicationContext in onCreate, registers the
 * contact-picker, OTA-update and voice modules on it, and then relays Android callbacks to them.
 * Activity results go to the context, which passes them on to its listeners. Permission results go
 * to the single listener held in permissionHost. Every other callback reads reactContext, so
 * onCreate must run first.
 */
package com.dorsalix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.dorsalix.contacts.ContactPickerModule;
import com.dorsalix.ota.OtaUpdateModule;
import com.dorsalix.voice.VoiceModule;

import unnamed.PermissionHost;

/**
 * The app's launcher activity. It creates the React context, registers the native modules under
 * the names JS finds them by, and forwards activity and permission results to them.
 */
public class MainActivity extends Activity implements PermissionAwareActivity {
    /**
     * Holds at most one pending PermissionListener; the permission-result callback clears it once
     * the listener reports it has finished.
     */
    public final PermissionHost permissionHost = new PermissionHost(this);
    public ReactApplicationContext reactContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactContext = new ReactApplicationContext(this);
        // Set before the modules are constructed, so a module constructor can already reach the
        // current activity.
        reactContext.setCurrentActivity(this);
        reactContext.registerModule(new ContactPickerModule(reactContext));
        reactContext.registerModule(new OtaUpdateModule(reactContext));
        reactContext.registerModule(new VoiceModule(reactContext));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reactContext.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A listener that returns false stays registered for a later result. One that returns true
        // is detached, so a later result is not sent to a listener that has finished.
        if (permissionHost.listener != null
                && permissionHost.listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionHost.listener = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Modules are invalidated while the activity is still current; only then does the context
        // stop pointing at the activity being destroyed.
        for (ReactContextBaseJavaModule module : reactContext.getNativeModules()) {
            module.invalidate();
        }
        reactContext.setCurrentActivity(null);
        super.onDestroy();
    }
}
