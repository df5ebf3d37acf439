package com.caltadex.philips.vtr5260.asr.speech.Listener;

import com.quavador.AIError;

/**
 * QuavaDor ASR识别回调
 */
public interface RealRecognitionCallback {
    //开始识别
    void recognitionStart();
    //未转化完成的识别结果
    void recognitionTemResult(String msg);
    //转化完成的识别结果
    void recognitionAllResult(String msg);
    //识别结束
    void recognitionEnd();
    //识别发生错误
    void recognitionError();
    //识别发生错误
    void recognitionError(AIError error);
}
