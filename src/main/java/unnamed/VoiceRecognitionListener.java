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
        ObjectHolder holder = this.lastPartial;
        Log.w("VoiceIO", "SpeechRecognizer error=" + error + " lastPartial=" + holder.value);
        VoiceModule voiceModule = this.module;
        Promise promise = voiceModule.pending;
        if (promise == null) {
            return;
        }
        voiceModule.pending = null;
        SpeechRecognizer speechRecognizer = voiceModule.recognizer;
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        voiceModule.recognizer = null;
        CharSequence charSequence = (CharSequence) holder.value;
        // Errors 6 and 7 (speech timeout, no match) fall back to the last partial result
        if (charSequence == null || StringsKt.isBlank(charSequence) || (error != 7 && error != 6)) {
            promise.resolve(null);
        } else {
            promise.resolve(holder.value);
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onEvent(int eventType, Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onPartialResults(Bundle bundle) {
        ArrayList<String> stringArrayList;
        String candidate = null;
        if (bundle != null && (stringArrayList = bundle.getStringArrayList("results_recognition")) != null) {
            Iterator<String> it = stringArrayList.iterator();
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
        String partial = candidate;
        if (partial == null || StringsKt.isBlank(partial)) {
            return;
        }
        this.lastPartial.value = partial;
    }

    @Override // android.speech.RecognitionListener
    public final void onReadyForSpeech(Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onResults(Bundle bundle) {
        ArrayList<String> stringArrayList;
        VoiceModule voiceModule = this.module;
        Promise promise = voiceModule.pending;
        if (promise == null) {
            return;
        }
        voiceModule.pending = null;
        String candidate = null;
        if (bundle != null && (stringArrayList = bundle.getStringArrayList("results_recognition")) != null) {
            Iterator<String> it = stringArrayList.iterator();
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
        String result = candidate;
        SpeechRecognizer speechRecognizer = voiceModule.recognizer;
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        voiceModule.recognizer = null;
        promise.resolve(result);
    }

    @Override // android.speech.RecognitionListener
    public final void onRmsChanged(float rmsdB) {
    }
}
