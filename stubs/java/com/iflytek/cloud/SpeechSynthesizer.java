// Stand-in for the iFlytek text-to-speech engine (com.iflytek.cloud.SpeechSynthesizer). No speech
// engine is available: each startSpeaking ends at once, on the main thread, with onCompleted
// carrying an error, and nothing is ever speaking.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** Error code: no speech engine is installed. */
    private static final int ERROR_NO_ENGINE = 21001;
    private static final String NO_ENGINE = "speech synthesis is not available";

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    /** The listener, when given, is told on the main thread that the engine could not start. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ERROR_NO_ENGINE);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /** Returns the error code; the listener gets onCompleted with the same error. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(ERROR_NO_ENGINE, NO_ENGINE));
                }
            });
        }
        return ERROR_NO_ENGINE;
    }

    public boolean isSpeaking() {
        return false;
    }

    /** Nothing is speaking, so there is nothing to pause. */
    public void pauseSpeaking() {
    }

    /** Nothing was paused, so there is nothing to resume. */
    public void resumeSpeaking() {
    }

    public boolean destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        parameters.clear();
        return true;
    }
}
