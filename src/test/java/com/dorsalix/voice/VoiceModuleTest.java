/*
 * Tests the voice module's recognition and speech paths under Robolectric. Recognition is made
 * available by registering a recognition service or recognizer activity with the shadow package
 * manager. The shadow speech recognizer lets tests fire results, partial results and errors into
 * the module. Work the module posts to the main looper runs only when the tests idle it.
 * Permission goes through MainActivity's callback, and a denial falls back to the system
 * recognizer activity, whose result is fed back through the activity. Speech tests call the
 * engine's init callback by hand to check queuing, language availability, rate and restart after a
 * failed start.
 */
package com.dorsalix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.dorsalix.MainActivity;
import com.dorsalix.RecordingPromise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VoiceModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private VoiceModule voice;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        voice = (VoiceModule) activity.reactContext.getNativeModule("VoiceIO");
    }

    private void recognitionAvailable() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        // Registers a service for the recognition service interface, so in-app recognition is seen
        // as available.
        info.serviceInfo.packageName = "com.example.speech";
        info.serviceInfo.name = "Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), info);
    }

    private RecordingPromise listen() {
        RecordingPromise promise = new RecordingPromise();
        voice.listen("hi-IN", null, promise);
        // Runs what the module posted to the main looper, so the recognizer exists and has started
        // before latestRecognizer is read.
        shadowOf(Looper.getMainLooper()).idle();
        return promise;
    }

    private static Bundle results(String... texts) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        return bundle;
    }

    private static ShadowSpeechRecognizer latestRecognizer() {
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void canListenWithSystemRecognizerActivity() {
        ResolveInfo info = new ResolveInfo();
        // Only a recognizer activity is registered, no recognition service, and canListen still
        // resolves true.
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.speech";
        info.activityInfo.name = "RecognizeActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), info);
        RecordingPromise promise = new RecordingPromise();
        voice.canListen(promise);
        // canListen settles only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, promise.value);
    }

    @Test
    public void listenInAppResolvesFirstNonBlankResult() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        recognitionAvailable();
        RecordingPromise promise = listen();
        Intent intent = latestRecognizer().getLastRecognizerIntent();
        assertEquals("hi-IN", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // A null prompt passed to listen adds no prompt extra to the recognizer intent.
        assertFalse(intent.hasExtra(RecognizerIntent.EXTRA_PROMPT));
        // The blank first candidate is skipped and the next non-blank one resolves the promise.
        latestRecognizer().triggerOnResults(results(" ", "namaste"));
        assertEquals("namaste", promise.value);
    }

    @Test
    public void recognizerErrorsResolveLastPartialOnlyForTimeoutOrNoMatch() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        recognitionAvailable();
        RecordingPromise timeout = listen();
        // The blank later partial does not replace the last non-blank one, so the timeout resolves
        // with "nam".
        latestRecognizer().triggerOnPartialResults(results("nam"));
        latestRecognizer().triggerOnPartialResults(results(""));
        latestRecognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        assertEquals("nam", timeout.value);

        RecordingPromise network = listen();
        latestRecognizer().triggerOnPartialResults(results("nam"));
        // A network error settles exactly once with null, ignoring the partial heard before it.
        latestRecognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals(1, network.calls);
        assertNull(network.value);
    }

    @Test
    public void permissionIsAskedThroughMainActivity() {
        recognitionAvailable();
        // RECORD_AUDIO is not granted here, so listen asks for it through the activity before
        // recognizing.
        RecordingPromise granted = listen();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The activity keeps no permission listener once it has delivered this result.
        assertNull(activity.permissionHost.listener);
        // After the grant, recognition starts on the main looper, which must be idled before
        // results can be fired.
        shadowOf(Looper.getMainLooper()).idle();
        latestRecognizer().triggerOnResults(results("haan"));
        assertEquals("haan", granted.value);

        RecordingPromise denied = listen();
        // After a denial the module starts the system recognizer activity, and the first of its
        // spoken results resolves the promise.
        shadowOf(activity).receiveResult(denyAndGetFallback(), Activity.RESULT_OK, spoken("nahin", "nahi"));
        assertEquals("nahin", denied.value);

        RecordingPromise blank = listen();
        shadowOf(activity).receiveResult(denyAndGetFallback(), Activity.RESULT_OK, spoken(" "));
        // A result holding only blank text settles once with null.
        assertEquals(1, blank.calls);
        assertNull(blank.value);
    }

    /**
     * Denies the latest permission request and returns the recognizer intent the module then
     * started for a result.
     */
    private Intent denyAndGetFallback() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Intent fallback = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, fallback.getAction());
        return fallback;
    }

    private static Intent spoken(String... texts) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(texts)));
    }

    @Test
    public void listenRejectsWithoutActivityWhileBusyAndWithoutRecognizer() {
        // No recognizer is registered and unresolvable activities now fail to start, so the first
        // call can only reject with NO_RECOGNIZER once the looper runs.
        shadowOf(app).checkActivities(true);
        RecordingPromise first = new RecordingPromise();
        voice.listen("hi-IN", "", first);
        RecordingPromise busy = new RecordingPromise();
        voice.listen("hi-IN", "", busy);
        // BUSY comes at once because the first call is still pending; the looper has not run yet.
        assertEquals("BUSY", busy.code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NO_RECOGNIZER", first.code);

        // Without a current activity, listen rejects at once without posting anything.
        activity.reactContext.setCurrentActivity(null);
        RecordingPromise noActivity = new RecordingPromise();
        voice.listen("hi-IN", "", noActivity);
        assertEquals("NO_ACTIVITY", noActivity.code);
    }

    @Test
    public void speakWaitsForTheEngineAndKeepsOnlyTheNewestRequest() {
        // Before the engine finishes starting, a newer speak request replaces an older one: the
        // older resolves false at once and the newer waits for init.
        RecordingPromise replaced = new RecordingPromise();
        voice.speak("pehla", null, replaced);
        RecordingPromise newest = new RecordingPromise();
        voice.speak("doosra", "1.5", newest);
        assertEquals(false, replaced.value);
        assertEquals(0, newest.calls);

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Init succeeds, but the shadow has no voice for hi-IN yet, so the waiting request
        // resolves false.
        assertEquals("hi-IN has no voice here", false, newest.value);

        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
        RecordingPromise spoken = new RecordingPromise();
        // With the language available and the engine already started, speak resolves without
        // waiting.
        voice.speak("teesra", "1.5", spoken);
        assertEquals(true, spoken.value);
        assertEquals("teesra", shadowOf(tts).getLastSpokenText());
        // The engine keeps the speech rate scaled by 100 in its params, so "1.5" shows up as 150.
        assertEquals(150, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt("rate"));
        RecordingPromise defaultRate = new RecordingPromise();
        // A null rate still speaks and resolves true.
        voice.speak("chautha", null, defaultRate);
        assertEquals(true, defaultRate.value);

        voice.stopSpeaking();
        assertTrue(shadowOf(tts).isStopped());
    }

    @Test
    public void speakStartsTheEngineAgainAfterItFailedToStart() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
        RecordingPromise failed = new RecordingPromise();
        voice.speak("pehla", null, failed);
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // A failed init resolves the waiting request false.
        shadowOf(first).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals(false, failed.value);

        RecordingPromise retried = new RecordingPromise();
        // After a failed start, the next speak shuts the old engine down and builds a new one
        // instead of reusing it.
        voice.speak("doosra", null, retried);
        TextToSpeech second = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertTrue(shadowOf(first).isShutdown());
        shadowOf(second).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(true, retried.value);
    }
}
