/*
 * Routes speech-recognition requests to one of two engine wrappers held by a single shared
 * instance. SibichiAsr handles real-time recognition and recorded-file transcription, and BaiduAsr
 * handles real-time and file recognition. Each method forwards to one wrapper call, and overloads
 * that omit a language add a default one. The constructor builds both wrappers, but only init()
 * sets up their engines. closeSibichiRealAsr can also discard the shared instance.
 */
package com.caltadex.philips.vtr5260.asr;

import com.caltadex.philips.vtr5260.asr.speech.Listener.AudioRecognitionCallback;
import com.caltadex.philips.vtr5260.asr.speech.Listener.BaiduRecognitionCallback;
import com.caltadex.philips.vtr5260.asr.speech.Listener.RealRecognitionCallback;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.Logger;

public class AsrManager {

    /**
     * Built lazily by getInstance and cleared by closeSibichiRealAsr. After it is cleared, the
     * next getInstance builds a new manager whose wrappers have not been initialised yet.
     */
    public static AsrManager asrManager;
    //百度引擎
    public BaiduAsr baiduAsr;

    //思必驰引擎
    public SibichiAsr sibichiAsr;

    //思必驰语种标识
    public static final String LANG_ZH = "cn";//普通话
    public static final String LANG_EN = "en";//英语
    public static final String LANG_SC = "sichuantone-mix";//四川
    public static final String LANG_YUE = "cantonese-mix";//粤语
    /**
     * startRealSibichi sends this resource for every language except LANG_ZH.
     */
    public static final String LANG_REC = "aitranson";//录音转写对外标识
    public static final String LANG_ZH_EN = "lasr-cn-en";//英汉混合

    /**
     * Double-checked creation. The outer null check avoids locking once the instance exists. The
     * inner check stops two threads that both saw null from creating two managers.
     */
    public static AsrManager getInstance() {
        if (asrManager == null) {
            synchronized (AsrManager.class) {
                if (asrManager == null) {
                    asrManager = new AsrManager();
                }
            }
        }
        return asrManager;
    }

    /**
     * Only constructs the wrappers. Their engines are created by init(), or by the wrappers' start
     * methods when still missing.
     */
    public AsrManager() {
        sibichiAsr = new SibichiAsr();
        baiduAsr = new BaiduAsr();

    }

    //初始化所有引擎
    public void init() {
        //思必驰
        sibichiAsr.initSibichi();

        //百度
        baiduAsr.initBaidu();
    }

    //启动思必驰实时识别
    public void startSibichiRealAsr(boolean customEngine, RealRecognitionCallback recognitionCallback) {
        // Defaults to LANG_ZH, which SibichiAsr maps to the LANG_ZH_EN resource.
        sibichiAsr.startRealSibichi(LANG_ZH, customEngine, recognitionCallback);
    }

    //启动思必驰实时识别
    public void startSibichiRealAsr(String lang, boolean customEngine, RealRecognitionCallback recognitionCallback) {
        sibichiAsr.startRealSibichi(lang,customEngine, recognitionCallback);
    }

    //上传录音到思必驰
    public void upSibichiFeed(byte[] data, int length) {
        sibichiAsr.upFeedData(data, length);
    }

    //思必驰停止实时识别
    public void stopSibichiRealAsr() {
        sibichiAsr.stopRealSibichi();
    }

    //关闭实时识别
    public void closeSibichiRealAsr() {
        Logger.error("closeRealAsr", "closeRealAsr: ");
        // Acts only while Constant.haveAuth is true and clears it first, so a repeated call does
        // nothing until the flag is set again. closeSibichi destroys both the real-time and the
        // transcription engines, and dropping the instance makes the next getInstance start over.
        if (Constant.haveAuth) {
            Constant.haveAuth = false;
            sibichiAsr.closeSibichi();
            asrManager = null;
        }
    }

    //启动思必驰录音转写识别
    public void startSibichiAudioAsr(int speaker,String path, AudioRecognitionCallback audioRecognitionCallback) {
        // Uses LANG_ZH as the transcription language.
        sibichiAsr.startAudioTrans(LANG_ZH,speaker,path, audioRecognitionCallback);
    }

    //启动思必驰录音转写识别
    public void startSibichiAudioAsr(String res,int speaker,String path, AudioRecognitionCallback audioRecognitionCallback) {
        sibichiAsr.startAudioTrans(res,speaker,path, audioRecognitionCallback);
    }

    //停止思必驰录音转写识别
    public void stopSibichiAudioAsr() {
        sibichiAsr.stopAudioTrans();
    }

    //百度
    //启动实时识别
    public void startBaiduRealAsr(int language, BaiduRecognitionCallback recognitionCallback) {
        baiduAsr.startBaiduRealAsr(language,recognitionCallback);
    }

    //启动文件识别
    public void startBaiduAudioAsr(int language,String audioPath, BaiduRecognitionCallback recognitionCallback) {
        baiduAsr.startBaiduAudioAsr(language,audioPath, recognitionCallback);
    }

    //上传数据
    public void upBaiduData(byte[] pcm) {
        baiduAsr.upFeedData(pcm);
    }

    //停止识别
    public void stopBaiduAsr() {
        baiduAsr.stopBaidu();
    }

    //关闭引擎
    public void closeBaiduAsr() {
        baiduAsr.closeBaidu();
    }
}
