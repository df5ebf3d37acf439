/*
 * Stand-in for the speech SDK's real-time recognition listener (com.quavador.export.listeners).
 */
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AILASRRealtimeListener {
    void onInit(int status);

    void onError(AIError error);

    void onReadyForSpeech();

    void onResults(AIResult results);

    void onRawDataReceived(byte[] bytes, int size);

    void onResultDataReceived(byte[] bytes, int size);
}
