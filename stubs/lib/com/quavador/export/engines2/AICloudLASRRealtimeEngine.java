/*
 * Stand-in for the speech SDK's real-time recognition engine (com.quavador.export.engines2), whose
 * cloud service cannot be had. Fed 16 kHz PCM goes to Sphinx.Stream; results reach the listener
 * on the main thread as the cloud's JSON: {"errno":7} once started, {"errno":8,"data":{"var":…}}
 * for the sentence so far and {"errno":0,"data":{"onebest":…}} for each finished sentence.
 */
package com.quavador.export.engines2;

import android.os.Handler;
import android.os.Looper;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.export.intent.AICloudLASRRealtimeIntent;
import com.quavador.export.listeners.AILASRRealtimeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AICloudLASRRealtimeEngine {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private AILASRRealtimeListener listener;
    private Sphinx.Stream stream;

    public static AICloudLASRRealtimeEngine createInstance() {
        return new AICloudLASRRealtimeEngine();
    }

    public void init(AILASRRealtimeListener listener) {
        this.listener = listener;
        MAIN.post(() -> listener.onInit(0));
    }

    public synchronized void start(AICloudLASRRealtimeIntent intent) {
        if (stream != null) {
            stream.close();
        }
        stream = new Sphinx.Stream(new Sphinx.Listener() {
            @Override
            public void onPartial(String text) {
                result(8, "var", text);
            }

            @Override
            public void onFinal(String text) {
                result(0, "onebest", text);
            }

            @Override
            public void onError(String message) {
                AILASRRealtimeListener l = listener;
                if (l != null) {
                    MAIN.post(() -> l.onError(new AIError("074143", message)));
                }
            }
        });
        AILASRRealtimeListener l = listener;
        MAIN.post(() -> {
            l.onReadyForSpeech();
            l.onResults(new AIResult(0, "{\"errno\":7}"));
        });
    }

    private void result(int errno, String key, String text) {
        AILASRRealtimeListener l = listener;
        if (l == null) {
            return;
        }
        try {
            String json = new JSONObject().put("errno", errno).put("data", new JSONObject().put(key, text)).toString();
            MAIN.post(() -> l.onResults(new AIResult(0, json)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void feedData(byte[] data, int size) {
        if (stream != null) {
            stream.feed(data, size);
        }
    }

    public synchronized void cancel() {
        if (stream != null) {
            stream.cancel();
        }
    }

    public synchronized void stop() {
        if (stream != null) {
            stream.finish(() -> {
            });
            stream = null;
        }
    }

    public synchronized void destroy() {
        if (stream != null) {
            stream.close();
            stream = null;
        }
        listener = null;
    }
}
