/*
 * Wraps one platform SpeechRecognizer for a single recognition. The constructor creates it and
 * attaches the callbacks, start() sends a free-form request for Indonesian, and the platform then
 * calls back once with results or an error. Both of those callbacks destroy the recognizer before
 * reporting, so each instance serves one start(). No match, a speech timeout and an empty result
 * list all become the same no-match text, and any other error code is put into the general error
 * text.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.ralviza.duwetku.R;

import java.util.List;

/**
 * Listens once through the platform SpeechRecognizer in Indonesian and hands the recognised
 * phrases, best first, or an error text to its listener.
 */
public class VoiceRecognizer {

    public interface RecognitionListener {
        void onResults(List<String> results);

        void onError(String message);
    }

    public Context context;
    public RecognitionListener listener;
    public SpeechRecognizer speechRecognizer;

    public VoiceRecognizer(Context context, RecognitionListener listener) {
        this.context = context;
        this.listener = listener;
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        // Only onError and onResults do anything; the platform interface requires the other
        // callbacks, so they are left empty.
        speechRecognizer.setRecognitionListener(new android.speech.RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                // Destroyed before the listener is told, so the recognizer is released even if the
                // listener throws or starts a new VoiceRecognizer.
                speechRecognizer.destroy();
                if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                    VoiceRecognizer.this.listener.onError(VoiceRecognizer.this.context.getString(R.string.voice_no_match));
                } else {
                    // The numeric error code is the format argument of voice_error, so the user
                    // sees which failure happened.
                    VoiceRecognizer.this.listener.onError(VoiceRecognizer.this.context.getString(R.string.voice_error, error));
                }
            }

            @Override
            public void onResults(Bundle results) {
                speechRecognizer.destroy();
                // The platform lists the phrases best first; a missing list and an empty one both
                // count as no match.
                List<String> phrases = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (phrases == null || phrases.isEmpty()) {
                    VoiceRecognizer.this.listener.onError(VoiceRecognizer.this.context.getString(R.string.voice_no_match));
                } else {
                    VoiceRecognizer.this.listener.onResults(phrases);
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
    }

    public void start() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");
        speechRecognizer.startListening(intent);
    }
}
