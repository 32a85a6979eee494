/*
 * Lets the user pick one phone number from the device contacts app and resolves the JS promise
 * with it. pickPhone stores the caller's promise in pending and launches the picker.
 * onActivityResult matches the request code, clears pending and reads the number and display name
 * from the picked row. The module registers itself as an activity listener when constructed and
 * unregisters in invalidate, and it allows only one pick at a time.
 */
package com.dorsalix.contacts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.dorsalix.specs.NativeContactPickerSpec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Opens the device contacts app so the user can pick a phone number, and resolves
// with the picked number and display name (or null when nothing was picked).
public final class ContactPickerModule extends NativeContactPickerSpec implements ActivityEventListener {
  public static final @NotNull String NAME = "ContactPicker";

  /**
   * Tags the picker launch so onActivityResult can tell this module's result apart from results
   * with other request codes.
   */
  private static final int REQUEST_CODE = 7311;

  /**
   * Promise of the one open pick: set when the picker launches, and cleared when its result
   * arrives or the launch fails.
   */
  @Nullable private Promise pending;

  public ContactPickerModule(@NotNull ReactApplicationContext reactContext) {
    super(reactContext);
    // Without this registration onActivityResult would never receive the picker's result.
    reactContext.addActivityEventListener(this);
  }

  @Override
  public @NotNull String getName() {
    return NAME;
  }

  @Override
  public void invalidate() {
    // Unregistering before teardown keeps a late result from reaching a module that is going away.
    getReactApplicationContext().removeActivityEventListener(this);
    super.invalidate();
  }

  @Override
  public void pickPhone(@NotNull Promise promise) {
    // startActivityForResult needs an Activity, so the call fails fast when none is current.
    Activity activity = getReactApplicationContext().getCurrentActivity();
    if (activity == null) {
      promise.reject("NO_ACTIVITY", "The app isn't in the foreground.");
      return;
    }
    // A second call is rejected while the first promise stays open.
    if (pending != null) {
      promise.reject("BUSY", "The contact picker is already open.");
      return;
    }
    // Set before launching so the catch below can undo it.
    pending = promise;
    try {
      Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
      activity.startActivityForResult(intent, REQUEST_CODE);
    } catch (ActivityNotFoundException e) {
      // Clearing pending lets a later call succeed instead of being rejected as BUSY.
      pending = null;
      promise.reject("NO_PICKER", "This phone has no contacts app.", e);
    }
  }

    @Override public void onActivityResult(@NotNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
    if (requestCode != REQUEST_CODE) return;
    Promise promise = pending;
    if (promise == null) return;
    // Cleared before the query, so a later pickPhone can start whether the read succeeds or fails.
    pending = null;

    // The Uri of the selected contact record; null when the user backs out.
    Uri contactUri = data != null ? data.getData() : null;
    // Cancelling resolves null rather than rejecting, so backing out is not treated as an error.
    if (resultCode != Activity.RESULT_OK || contactUri == null) {
      promise.resolve(null);
      return;
    }

    // The projection order fixes the column indexes: 0 is the number and 1 is the name.
    // Try-with-resources closes the cursor.
    try (Cursor c = getReactApplicationContext().getContentResolver().query(
            contactUri,
            new String[] {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            },
            null, null, null)) {
      // Only the first row is read. A null or empty cursor resolves null.
      if (c != null && c.moveToFirst()) {
        WritableMap result = Arguments.createMap();
        String number = c.getString(0);
        // A missing value becomes an empty string, so the phone and name keys are present in every
        // resolved map.
        result.putString("phone", number != null ? number : "");
        String name = c.getString(1);
        result.putString("name", name != null ? name : "");
        promise.resolve(result);
      } else {
        promise.resolve(null);
      }
    } catch (Exception e) {
      promise.reject("READ_FAILED", "Couldn't read that contact.", e);
    }
  }

    @Override public void onNewIntent(@NotNull Intent intent) {
    // no-op
  }

    @Override public void onUserLeaveHint(@NotNull Activity activity) {
    ActivityEventListener.super.onUserLeaveHint(activity);
  }
}
