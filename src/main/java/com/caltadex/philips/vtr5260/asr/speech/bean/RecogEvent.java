/*
 * Dispatches each recogniser event by name. Result and finish events are parsed with RecogResult
 * before the call, the other known events map straight to a no-argument method, and unknown names
 * are dropped.
 */
package com.caltadex.philips.vtr5260.asr.speech.bean;

import com.baidu.speech.EventListener;
import com.caltadex.philips.vtr5260.asr.speech.Listener.IRecogListener;
import com.caltadex.philips.vtr5260.utils.Logger;

/**
 * Turns the Baidu recogniser's events into IRecogListener calls. Events that come before a
 * listener is set are only logged.
 */
public class RecogEvent implements EventListener {
    private static final String TAG = "RecogEvent";
    /**
     * Can be set or replaced at any time; onEvent reads it once per event.
     */
    private IRecogListener listener;

    public void setListener(IRecogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Every event is logged, including those that arrive with no listener and those ignored
        // below.
        Logger.info(TAG, "onEvent: " + name + " " + params);
        // Reading the field into a local keeps the null check and the calls on the same object,
        // even if setListener runs on another thread in the meantime.
        IRecogListener l = listener;
        if (l == null) {
            return;
        }
        switch (name) {
            case "asr.ready":
                l.onAsrReady();
                break;
            case "asr.begin":
                l.onAsrBegin();
                break;
            case "asr.end":
                l.onAsrEnd();
                break;
            case "asr.partial": {
                // A single asr.partial event covers both partial and final texts, and result_type
                // tells them apart; any other type calls nothing.
                RecogResult result = RecogResult.parseJson(params);
                String[] texts = result.getResultsRecognition();
                // Only the first candidate is passed as text; a missing or empty
                // results_recognition gives "".
                String text = texts == null || texts.length == 0 ? "" : texts[0];
                if (result.isFinalResult()) {
                    l.onAsrFinalResult(text, result);
                } else if (result.isPartialResult()) {
                    l.onAsrPartialResult(text, result);
                }
                break;
            }
            case "asr.finish": {
                RecogResult result = RecogResult.parseJson(params);
                // Both a non-zero error field and unparseable JSON, which sets error to -1, count
                // as failure.
                if (result.hasError()) {
                    l.onAsrFinishError(result.getError(), result.getSubError(), result.getDesc(), "", result);
                } else {
                    l.onAsrFinish(result);
                }
                break;
            }
            case "asr.long-speech.finish":
                l.onAsrLongFinish();
                break;
            case "asr.exit":
                l.onAsrExit();
                break;
            default:
                break;
        }
    }
}
