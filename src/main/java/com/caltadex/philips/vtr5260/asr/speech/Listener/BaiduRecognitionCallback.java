package com.caltadex.philips.vtr5260.asr.speech.Listener;

/**
 * 百度ASR识别回调
 */
public interface BaiduRecognitionCallback {
    //准备完成，可以开始说话
    void recBaiduStart();
    //实时识别结果
    void recTemBaiduResult(String msg);
    //完整识别结果
    void recAllBaiduResult(String msg);
    //识别结束
    void recBaiduEnd();
    //识别发生错误
    void recBaiduError(int errorCode,String msg);
    //识别退出事件
    void recBaiduExit();
}
