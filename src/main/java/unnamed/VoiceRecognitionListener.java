/*
 * Bridges Android speech recognition to a pending React Native promise held by VoiceModule.
 * Partial results store the first non-blank hypothesis in the shared lastPartial holder. Final
 * results resolve the promise with the first non-blank hypothesis, or with null. Errors resolve
 * with the saved partial only for no-match or speech-timeout, and with null otherwise. Both
 * terminal callbacks clear module.pending and destroy and null the recognizer, so a later terminal
 * callback finds no promise and returns early.
 */
package unnamed;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.dorsalix.voice.VoiceModule;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;

public final class VoiceRecognitionListener implements RecognitionListener {

    /**
     * A mutable holder passed in by the caller: onPartialResults writes the latest non-blank
     * hypothesis to value, and onError reads it.
     */
    public final ObjectHolder lastPartial;
    public final VoiceModule module;

    public VoiceRecognitionListener(ObjectHolder lastPartial, VoiceModule module) {
        this.lastPartial = lastPartial;
        this.module = module;
    }

    @Override // android.speech.RecognitionListener
    public final void onBeginningOfSpeech() {
    }

    @Override // android.speech.RecognitionListener
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override // android.speech.RecognitionListener
    public final void onEndOfSpeech() {
    }

    @Override // android.speech.RecognitionListener
    public final void onError(int error) {
        Log.w("VoiceIO", "SpeechRecognizer error=" + error + " lastPartial=" + lastPartial.value);
        // With no pending promise the error is only logged, and the recognizer is left as it is.
        Promise promise = module.pending;
        if (promise == null) {
            return;
        }
        // Clearing pending first means a later onResults or onError for the same session returns
        // early instead of resolving twice.
        module.pending = null;
        if (module.recognizer != null) {
            module.recognizer.destroy();
        }
        module.recognizer = null;
        CharSequence partial = (CharSequence) lastPartial.value;
        // A speech timeout or no match falls back to the last partial result
        if (partial == null || StringsKt.isBlank(partial)
                || (error != SpeechRecognizer.ERROR_NO_MATCH && error != SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) {
            // For example, ERROR_NO_MATCH with a saved partial "hello" resolves "hello", whereas
            // ERROR_NETWORK, or a blank partial, resolves null.
            promise.resolve(null);
        } else {
            promise.resolve(lastPartial.value);
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onEvent(int eventType, Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onPartialResults(Bundle bundle) {
        ArrayList<String> results;
        String candidate = null;
        // A null bundle or a missing RESULTS_RECOGNITION list leaves candidate null, so nothing is
        // stored.
        if (bundle != null && (results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)) != null) {
            Iterator<String> it = results.iterator();
            // Scans hypotheses in order and keeps the first one that is non-null and non-blank;
            // for example, ["", " ", "hi", "ho"] yields "hi".
            while (true) {
                if (it.hasNext()) {
                    String next = it.next();
                    if (next != null && !StringsKt.isBlank(next)) {
                        candidate = next;
                        break;
                    }
                } else {
                    // Running out of items without a non-blank entry yields null.
                    candidate = null;
                    break;
                }
            }
        }
        // Blank or missing partials never overwrite an earlier good one, so lastPartial keeps the
        // most recent non-blank result.
        if (candidate == null || StringsKt.isBlank(candidate)) {
            return;
        }
        this.lastPartial.value = candidate;
    }

    @Override // android.speech.RecognitionListener
    public final void onReadyForSpeech(Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onResults(Bundle bundle) {
        ArrayList<String> results;
        // Only a promise that is still pending gets resolved. If onError already took it, these
        // results are ignored and the recognizer is not destroyed here.
        Promise promise = module.pending;
        if (promise == null) {
            return;
        }
        module.pending = null;
        String candidate = null;
        // Uses the same first-non-blank scan as onPartialResults; lastPartial is not consulted, so
        // empty final results give null rather than the saved partial.
        if (bundle != null && (results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)) != null) {
            Iterator<String> it = results.iterator();
            while (true) {
                if (it.hasNext()) {
                    String next = it.next();
                    if (next != null && !StringsKt.isBlank(next)) {
                        candidate = next;
                        break;
                    }
                } else {
                    candidate = null;
                    break;
                }
            }
        }
        // The recognizer is destroyed and nulled before resolve is called, so module.recognizer is
        // already null by then.
        if (module.recognizer != null) {
            module.recognizer.destroy();
        }
        module.recognizer = null;
        // candidate may be null, which resolves the promise with null when no usable hypothesis
        // came back.
        promise.resolve(candidate);
    }

    @Override // android.speech.RecognitionListener
    public final void onRmsChanged(float rmsdB) {
    }
}
