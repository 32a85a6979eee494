/*
 * Drives the contact picker module inside a Robolectric activity. ContactsProvider, registered
 * under the contacts authority, supplies the row the module reads back. pickAndAnswer checks the
 * pick intent the module launched and feeds a result back through the activity, and each promise
 * records how that path settled. The tests cover a successful pick, a cancel, a provider failure,
 * and the guards for a busy picker, a missing activity and no app to pick with.
 */
package com.dorsalix.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dorsalix.MainActivity;
import com.dorsalix.RecordingPromise;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactPickerModuleTest {
    /** The device's contacts provider: answers the projection from one row, or fails. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Static, so a test sets the answer before the module queries; values match the
         * projection's columns by position, and null makes query throw.
         */
        static Object[] row;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (row == null) throw new IllegalStateException("provider down");
            // The cursor takes whatever columns the caller asked for, so it fits any projection
            // with as many columns as row has values.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private MainActivity activity;
    private ContactPickerModule picker;

    @Before
    public void start() {
        // Registered under the contacts authority so the module's queries reach ContactsProvider
        // instead of finding no provider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taken from the activity's own React context, so the module sees this activity as
        // current.
        picker = (ContactPickerModule) activity.reactContext.getNativeModule("ContactPicker");
    }

    private RecordingPromise pickAndAnswer(int resultCode, Intent data) {
        RecordingPromise promise = new RecordingPromise();
        picker.pickPhone(promise);
        // The module must already have started the pick; the shadow records the launched intent
        // instead of opening another app.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, started.intent.getData());
        // Delivering the result through the activity routes it to the module and settles the
        // promise before this returns, so callers read it without await.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return promise;
    }

    @Test
    public void pickedContactResolvesPhoneAndName() {
        // The name column is null, and the test expects it reported as an empty name rather than
        // null.
        ContactsProvider.row = new Object[] {"+91 98765 43210", null};
        Intent picked = new Intent().setData(Uri.parse("content://com.android.contacts/data/7"));
        RecordingPromise promise = pickAndAnswer(Activity.RESULT_OK, picked);
        WritableMap result = (WritableMap) promise.value;
        assertEquals("+91 98765 43210", result.toHashMap().get("phone"));
        assertEquals("", result.toHashMap().get("name"));
    }

    @Test
    public void cancelResolvesNullAndReadFailureRejects() {
        // A cancel resolves with null rather than rejecting.
        assertNull(pickAndAnswer(Activity.RESULT_CANCELED, null).value);
        // Makes the provider query throw, which the module reports as READ_FAILED.
        ContactsProvider.row = null;
        Intent picked = new Intent().setData(Uri.parse("content://com.android.contacts/data/7"));
        assertEquals("READ_FAILED", pickAndAnswer(Activity.RESULT_OK, picked).code);
    }

    @Test
    public void rejectsWithoutActivityWhileBusyAndWithoutPicker() {
        RecordingPromise first = new RecordingPromise();
        picker.pickPhone(first);
        RecordingPromise second = new RecordingPromise();
        picker.pickPhone(second);
        assertEquals("BUSY", second.code);
        // The BUSY rejection must leave the first, still pending call unsettled.
        assertEquals(0, first.calls);

        // With no current activity there is nothing to start the picker from, so the call rejects
        // at once.
        activity.reactContext.setCurrentActivity(null);
        RecordingPromise noActivity = new RecordingPromise();
        picker.pickPhone(noActivity);
        assertEquals("NO_ACTIVITY", noActivity.code);

        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        // From here on, starting an activity that nothing resolves throws, and no app handles the
        // pick intent, so the launch fails with NO_PICKER.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ContactPickerModule freshPicker = (ContactPickerModule) fresh.reactContext.getNativeModule("ContactPicker");
        RecordingPromise noPicker = new RecordingPromise();
        freshPicker.pickPhone(noPicker);
        assertEquals("NO_PICKER", noPicker.code);
        // A second try also gets NO_PICKER rather than BUSY, so a failed launch must not leave a
        // call pending.
        RecordingPromise again = new RecordingPromise();
        freshPicker.pickPhone(again);
        assertEquals("NO_PICKER", again.code);
    }
}
