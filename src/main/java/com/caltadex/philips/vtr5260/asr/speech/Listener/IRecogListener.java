/*
 * Receives one call per recogniser event; RecogEvent calls only the ready, begin, end, partial,
 * final, finish, finish-error, long-finish and exit methods.
 */
package com.caltadex.philips.vtr5260.asr.speech.Listener;

import com.caltadex.philips.vtr5260.asr.speech.bean.RecogResult;

/**
 * The Baidu recogniser's events, as RecogEvent turns them into calls.
 */
public interface IRecogListener {

    void onAsrReady();

    void onAsrBegin();

    void onAsrEnd();

    /**
     * results holds the first recognised text, or "" when the event carried none.
     */
    void onAsrPartialResult(String results, RecogResult recogResult);

    void onAsrFinalResult(String results, RecogResult recogResult);

    void onAsrFinish(RecogResult recogResult);

    /**
     * RecogEvent always passes "" as s1.
     */
    void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, String s1, RecogResult recogResult);

    void onAsrLongFinish();

    void onAsrVolume(int volumePercent, int volume);

    void onAsrAudio(byte[] data, int offset, int length);

    void onAsrExit();

    void onAsrOnlineNluResult(String nluResult);

    void onOfflineLoaded();

    void onOfflineUnLoaded();
}
