/*
 * Adapts IRecogListener engine events to a BaiduRecognitionCallback. Readiness, partial and final
 * text, errors and exit are forwarded, while speech begin and end, volume, NLU, offline-load and
 * finish events are only logged and raw audio is ignored. Every forward is skipped when the
 * callback given to the constructor is null, so the listener still runs with no receiver.
 */
package com.caltadex.philips.vtr5260.asr.speech;

import com.caltadex.philips.vtr5260.asr.speech.Listener.BaiduRecognitionCallback;
import com.caltadex.philips.vtr5260.asr.speech.Listener.IRecogListener;
import com.caltadex.philips.vtr5260.asr.speech.bean.RecogResult;
import com.caltadex.philips.vtr5260.utils.Logger;

/**
 * 识别事件
 */
public class MessageStatusRecogListener implements IRecogListener {

    private static final String TAG = "SpeechManager";
    /**
     * May be null, and each forwarding method checks it before calling.
     */
    private BaiduRecognitionCallback recognitionCallback;

    public MessageStatusRecogListener(BaiduRecognitionCallback recognitionCallback) {
        this.recognitionCallback = recognitionCallback;
    }

    @Override
    public void onAsrReady() {
        Logger.error(TAG, "引擎就绪");
        if(recognitionCallback!=null){
            recognitionCallback.recBaiduStart();
        }
    }

    @Override
    public void onAsrBegin() {
        Logger.error(TAG, "检测到用户说话");
    }

    @Override
    public void onAsrEnd() {
        Logger.error(TAG, "检测到用户说话结束");
    }

    @Override
    public void onAsrPartialResult(String results, RecogResult recogResult) {
        Logger.error(TAG, "onAsrPartialResult: " + results);
        if(recognitionCallback!=null){
            // Partial text goes to recTemBaiduResult while the utterance may still change; settled
            // text goes to recAllBaiduResult.
            recognitionCallback.recTemBaiduResult(results);
        }
    }


    @Override
    public void onAsrFinalResult(String results, RecogResult recogResult) {
        Logger.error(TAG, "onAsrFinalResult: " + results);
        if(recognitionCallback!=null){
            recognitionCallback.recAllBaiduResult(results);
        }
    }

    @Override
    public void onAsrFinish(RecogResult recogResult) {
        // Not forwarded, and recBaiduEnd is not called from this class, so the receiver sees the
        // session end through recBaiduExit or an error.
        Logger.error(TAG, "onAsrFinish");
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, String s1, RecogResult recogResult) {
        // Folds every part into one message, e.g. codes 2 and 2001 give "识别错误, 错误码：2 ,2001，"
        // followed by the description and s1; only subErrorCode is passed on as the numeric code.
        String errorMsg = "识别错误, 错误码：" + errorCode + " ," + subErrorCode + "，" + descMessage + " ; " + s1;
        if(recognitionCallback!=null){
            recognitionCallback.recBaiduError(subErrorCode,errorMsg);
        }
    }

    @Override
    public void onAsrLongFinish() {

        Logger.error(TAG, "onAsrLongFinish");
    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
        Logger.error(TAG, "volumePercent:" + volumePercent + "==" + volume);
    }

    @Override
    public void onAsrAudio(byte[] data, int offset, int length) {
    }


    @Override
    public void onAsrExit() {
        Logger.error(TAG, "onAsrExit");
        if(recognitionCallback!=null){
            recognitionCallback.recBaiduExit();
        }
    }

    @Override
    public void onAsrOnlineNluResult(final String nluResult) {
        Logger.error(TAG, "onAsrOnlineNluResult");
    }

    @Override
    public void onOfflineLoaded() {
        Logger.error(TAG, "onOfflineLoaded");
    }

    @Override
    public void onOfflineUnLoaded() {
        Logger.error(TAG, "onOfflineUnLoaded");
    }
}
