/*
 * Connects JavaScript promises to Android speech output and speech recognition. speak creates a
 * TextToSpeech engine when needed and holds one request in queued until the engine's onInit runs,
 * all under the module lock. listen keeps its promise in pending and allows one listen at a time.
 * On the main thread it picks one of three paths: the in-app SpeechRecognizer, a microphone
 * permission request that resumes in onRequestPermissionsResult, or the system recognizer
 * activity, whose answer arrives in onActivityResult. Each path sets pending to null before
 * settling it, so a new listen can start. The in-app path hands the module and an ObjectHolder to
 * VoiceRecognitionListener.
 */
package com.dorsalix.voice;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.dorsalix.MainActivity;
import com.dorsalix.specs.NativeVoiceSpec;

import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import unnamed.ObjectHolder;
import unnamed.PendingSpeech;
import unnamed.PermissionHost;
import unnamed.SelfPermissions;
import unnamed.VoiceModuleCompanion;
import unnamed.VoiceRecognitionListener;

/**
 * React Native module for speech recognition and text-to-speech, registered as "VoiceIO".
 * Recognition runs in-app through SpeechRecognizer when it is available and the microphone
 * permission is granted; otherwise the system recognizer activity is launched.
 */
public final class VoiceModule extends NativeVoiceSpec implements ActivityEventListener, PermissionListener {

    public static final String NAME = "VoiceIO";
    /**
     * Tags the system recognizer activity's launch, so onActivityResult ignores results from other
     * requests.
     */
    private static final int REQUEST_CODE = 7312;
    /**
     * Tags the permission request made in listenOnMain; onRequestPermissionsResult returns false
     * for any other code.
     */
    private static final int PERMISSION_CODE = 7313;
    public static final VoiceModuleCompanion Companion = new VoiceModuleCompanion();

    /**
     * The in-app recognizer, or null. startInAppRecognizer replaces it and destroyRecognizer
     * releases it.
     */
    public SpeechRecognizer recognizer;
    private TextToSpeech tts;
    /**
     * True only after onInit reported SUCCESS; until then requests wait in queued.
     */
    private boolean ttsReady;
    /**
     * Marks a failed init, so the next speak shuts down the engine and builds a new one.
     */
    private boolean ttsFailed;
    /**
     * At most one speak request waiting for init; a newer request replaces it.
     */
    private PendingSpeech queued;
    /**
     * The promise of the listen in progress; while it is non-null, listen rejects with BUSY.
     */
    public Promise pending;
    /**
     * Saved by listen so the permission callback can resume or fall back with the same language
     * and prompt.
     */
    private String pendingLang = "hi-IN";
    private String pendingPrompt = "";
    /**
     * Recognizer work is posted here because SpeechRecognizer must be created and used on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VoiceModule(ReactApplicationContext context) {
        super(context);
        // Registers for onActivityResult so the system recognizer's answer reaches this module;
        // invalidate removes the registration.
        context.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void invalidate() {
        getReactApplicationContext().removeActivityEventListener(this);
        // The destroy call is posted to the main thread, where the recognizer was created.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                destroyRecognizer();
            }
        });
        if (tts != null) tts.shutdown();
        tts = null;
        super.invalidate();
    }

    @Override
    public synchronized void speak(final String text, final String rate, final Promise promise) {
        if (tts == null || ttsFailed) {
            // The engine starts asynchronously, so the request waits in queued until onInit runs.
            // An engine that failed to start is released and started again.
            if (tts != null) tts.shutdown();
            ttsFailed = false;
            queued = new PendingSpeech(text, rate, promise);
            tts = new TextToSpeech(getReactApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // onInit runs on the main thread, speak on the module thread; the lock keeps a
                    // request queued meanwhile from being lost.
                    synchronized (VoiceModule.this) {
                        ttsReady = status == TextToSpeech.SUCCESS;
                        ttsFailed = !ttsReady;
                        PendingSpeech next = queued;
                        queued = null;
                        if (next == null) return;
                        if (ttsReady) {
                            VoiceModule.this.say(next.text, next.rate, next.promise);
                        } else {
                            // Init failed: the waiting request resolves false, and ttsFailed makes
                            // the next speak rebuild the engine.
                            next.promise.resolve(false);
                        }
                    }
                }
            });
            return;
        }
        // The engine exists but onInit hasn't run: only the newest request is kept, and the one it
        // displaces resolves false.
        if (!ttsReady) {
            if (queued != null && queued.promise != null) queued.promise.resolve(false);
            queued = new PendingSpeech(text, rate, promise);
            return;
        }
        say(text, rate, promise);
    }

    /**
     * Runs only while the module lock is held, called from the synchronized speak or from onInit's
     * synchronized block.
     */
    private void say(String text, String rate, Promise promise) {
        if (tts == null) {
            promise.resolve(false);
            return;
        }
        // Speech is in the module's language, hi-IN. Missing data or no support resolves false
        // instead of speaking in the wrong voice.
        int support = tts.setLanguage(Locale.forLanguageTag("hi-IN"));
        if (support == TextToSpeech.LANG_MISSING_DATA || support == TextToSpeech.LANG_NOT_SUPPORTED) {
            promise.resolve(false);
            return;
        }
        // rate is a number such as "1.2"; without one, speech runs at 0.9.
        tts.setSpeechRate(rate == null ? 0.9f : Float.parseFloat(rate));
        // QUEUE_FLUSH drops speech still playing or queued, so the latest text wins. The promise
        // reports whether the utterance was queued, not when it finished.
        int queue = tts.speak(text, TextToSpeech.QUEUE_FLUSH, new Bundle(), "voice-setup");
        promise.resolve(queue == TextToSpeech.SUCCESS);
    }

    @Override
    public void stopSpeaking() {
        // Stops playback but leaves the engine, ttsReady and any queued request as they are.
        if (tts != null) tts.stop();
    }

    @Override
    public void canListen(final Promise promise) {
        // Both checks run on the main thread; the promise resolves true if either the in-app
        // recognizer or a recognizer activity exists.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean inApp = SpeechRecognizer.isRecognitionAvailable(getReactApplicationContext());
                // Only whether some activity handles ACTION_RECOGNIZE_SPEECH matters here, so a
                // fixed language and an empty prompt are used.
                Intent probe = recognizerIntent("hi-IN", "");
                boolean viaIntent = probe.resolveActivity(getReactApplicationContext().getPackageManager()) != null;
                promise.resolve(inApp || viaIntent);
            }
        });
    }

    @Override
    public void listen(final String languageTag, final String prompt, final Promise promise) {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "The app isn't in the foreground.");
            return;
        }
        if (pending != null) {
            promise.reject("BUSY", "Already listening.");
            return;
        }

        // Read before stop, because stop ends isSpeaking.
        boolean wasTalking = tts != null && tts.isSpeaking();
        if (tts != null) tts.stop();

        // Stored before anything is posted, so the permission and activity callbacks can find
        // them.
        pending = promise;
        pendingLang = languageTag;
        pendingPrompt = prompt;

        // When speech output was just cut off, wait briefly before starting to listen.
        Runnable start = new Runnable() {
            @Override
            public void run() {
                listenOnMain(activity, languageTag, prompt);
            }
        };
        if (wasTalking) {
            mainHandler.postDelayed(start, 280L);
        } else {
            mainHandler.post(start);
        }
    }

    /**
     * Example: a recognizer is available, permission is missing and the activity is not a
     * PermissionAwareActivity, so control falls through to the system activity. If permission is
     * granted, the in-app recognizer starts.
     */
    private void listenOnMain(Activity activity, String languageTag, String prompt) {
        boolean speechAvailable = SpeechRecognizer.isRecognitionAvailable(getReactApplicationContext());
        if (speechAvailable) {
            boolean granted = isMicrophoneGranted();
            if (!granted && activity instanceof PermissionAwareActivity) {
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                // The activity is cast to MainActivity to reach its permissionHost; the module
                // becomes the host's listener, whose onRequestPermissionsResult handles
                // PERMISSION_CODE.
                PermissionHost permissionHost = ((MainActivity) activity).permissionHost;
                permissionHost.listener = this;
                permissionHost.activity.requestPermissions(permissions, PERMISSION_CODE);
                // pending stays set while the dialog is open, so further listen calls reject with
                // BUSY.
                return;
            }
            if (granted) {
                startInAppRecognizer(languageTag, prompt);
                return;
            }
        }
        // Reached when no in-app recognizer exists, or when permission is missing and can't be
        // requested from this activity.
        launchIntentFallback(activity, languageTag, prompt);
    }

    private boolean isMicrophoneGranted() {
        return SelfPermissions.check(getReactApplicationContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode != PERMISSION_CODE) return false;
        // An empty result array, as when the request is interrupted, counts as a refusal; a
        // refusal still lets the user speak through the system activity.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Activity activity = getReactApplicationContext().getCurrentActivity();
            if (activity != null) {
                launchIntentFallback(activity, pendingLang, pendingPrompt);
                return true;
            }
            // With no foreground activity, the listen resolves null, the same as when nothing was
            // said.
            if (pending != null) pending.resolve(null);
            pending = null;
            return true;
        }
        // Start from the next dispatch loop iteration, outside this callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                restartAfterPermission();
            }
        });
        return true;
    }

    private void restartAfterPermission() {
        // Uses the saved language and prompt, because the permission callback doesn't carry them.
        startInAppRecognizer(pendingLang, pendingPrompt);
    }

    private void startInAppRecognizer(String languageTag, String prompt) {
        try {
            // Any earlier recognizer is destroyed first, so the module holds at most one.
            destroyRecognizer();
            recognizer = SpeechRecognizer.createSpeechRecognizer(getReactApplicationContext());
            // A new holder for each session, shared only with this session's listener.
            ObjectHolder lastPartial = new ObjectHolder();
            recognizer.setRecognitionListener(new VoiceRecognitionListener(lastPartial, this));
            recognizer.startListening(recognizerIntent(languageTag, prompt));
        } catch (Exception error) {
            destroyRecognizer();
            Activity activity = getReactApplicationContext().getCurrentActivity();
            if (activity != null) {
                launchIntentFallback(activity, languageTag, prompt);
            } else if (pending != null) {
                Promise p = pending;
                pending = null;
                p.reject("RECOGNIZER_ERROR", error.getMessage(), error);
            }
        }
    }

    private void launchIntentFallback(Activity activity, String languageTag, String prompt) {
        try {
            activity.startActivityForResult(recognizerIntent(languageTag, prompt), REQUEST_CODE);
        } catch (ActivityNotFoundException error) {
            // pending is cleared before the rejection, so a later listen isn't refused with BUSY.
            Promise p = pending;
            pending = null;
            if (p != null) {
                p.reject("NO_RECOGNIZER", "This phone has no speech recognition. Type the answer instead.", error);
            }
        }
    }

    private Intent recognizerIntent(String languageTag, String prompt) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languageTag);
        // Asks for up to three candidates; onActivityResult keeps only the first.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // Asks for at least 1.5 s of listening and ends after 1.8 s of silence.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 1500L);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 1800L);
        // A null or empty prompt omits EXTRA_PROMPT.
        if (prompt != null && prompt.length() > 0) {
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        }
        return intent;
    }

    private void destroyRecognizer() {
        if (recognizer != null) recognizer.destroy();
        recognizer = null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Ignores other requests and results that arrive after pending was already settled.
        if (requestCode != REQUEST_CODE || pending == null) return;
        Promise p = pending;
        pending = null;
        List<String> matches = data == null
                ? null
                : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // Example: RESULT_OK with matches ["one", "won"] resolves "one". A cancelled activity,
        // missing data, an empty list or blank text resolves null.
        String spoken = (matches == null || matches.isEmpty()) ? null : matches.get(0);
        p.resolve(resultCode == Activity.RESULT_OK && spoken != null && !StringsKt.isBlank(spoken)
                ? spoken
                : null);
    }

    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public void onUserLeaveHint(Activity activity) {
        ActivityEventListener.super.onUserLeaveHint(activity);
    }
}
