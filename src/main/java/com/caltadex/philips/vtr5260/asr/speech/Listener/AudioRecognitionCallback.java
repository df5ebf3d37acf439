/*
 * Receives the stages of recognizing an uploaded audio file, from upload and recognition progress
 * through an end or AIError, plus the final text with its Lyrics.
 */
package com.caltadex.philips.vtr5260.asr.speech.Listener;

import com.quavador.AIError;
import com.caltadex.philips.vtr5260.bean.Lyrics;

import java.util.List;

public interface AudioRecognitionCallback {
    //上传文件进度
    void uploadFileProcess(int progress);

    //识别开始
    void recognitionStart();

    //识别进度
    void recognitionProcess(int progress);

    //识别结束
    void recognitionEnd();

    //识别发生错误
    void recognitionError(AIError error);

    //识别结果
    void recognitionResult(String msg, List<Lyrics> lyrics);

}
