/*
 * Drives the Baidu speech EventManager in two modes: recognising an audio file given by path, or
 * recognising PCM chunks pushed in through upFeedData. A start method builds the parameter map in
 * inRec and sends it as JSON with an "asr.start" event. It then points the shared RecogEvent at a
 * new MessageStatusRecogListener that wraps the caller's callback. stopBaidu ends the session and
 * drops the manager, so the next start creates and registers a new one through initBaidu.
 */
package com.caltadex.philips.vtr5260.asr;

import android.text.TextUtils;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.caltadex.philips.vtr5260.MyApplication;
import com.caltadex.philips.vtr5260.asr.speech.FileAudioInputStream2;
import com.caltadex.philips.vtr5260.asr.speech.InFileStream;
import com.caltadex.philips.vtr5260.asr.speech.Listener.AudioRecognitionCallback;
import com.caltadex.philips.vtr5260.asr.speech.Listener.BaiduRecognitionCallback;
import com.caltadex.philips.vtr5260.asr.speech.MessageStatusRecogListener;
import com.caltadex.philips.vtr5260.asr.speech.bean.RecogEvent;
import com.caltadex.philips.vtr5260.utils.Logger;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaiduAsr {
    String TAG = BaiduAsr.class.getSimpleName();
    /**
     * Null before initBaidu and after stopBaidu or closeBaidu; start relies on this to recreate
     * it.
     */
    private EventManager asr;
    RecogEvent recogEvent;
    FileAudioInputStream2 fileAudioInputStream;
    public BaiduRecognitionCallback recognitionCallback;
    public AudioRecognitionCallback audioRecognitionCallback;

    /**
     * Each call makes a new RecogEvent, so a listener set on the previous one is not carried over;
     * this is why the start methods set the listener every time.
     */
    public void initBaidu() {
        asr = EventManagerFactory.create(MyApplication.getAppContext(), "asr");
        //EventListener 回调接口
        recogEvent = new RecogEvent();
        asr.registerListener(recogEvent);
    }

    /**
     * An empty audio path makes inRec choose the fed stream. The listener is set after start
     * because start may have just created a new recogEvent through initBaidu; setting it earlier
     * would miss that object, or hit null on a first run.
     */
    public void startBaiduRealAsr(int language, BaiduRecognitionCallback recognitionCallback) {
        this.recognitionCallback = recognitionCallback;
        //回调
        MessageStatusRecogListener listener = new MessageStatusRecogListener(recognitionCallback);
        start(inRec(language,""));
        recogEvent.setListener(listener);
    }

    public void startBaiduAudioAsr(int language,String audioPath, BaiduRecognitionCallback recognitionCallback) {
        this.recognitionCallback = recognitionCallback;
        //回调
        MessageStatusRecogListener listener = new MessageStatusRecogListener(recognitionCallback);
        start(inRec(language,audioPath));
        recogEvent.setListener(listener);
    }

    /**
     * Builds the asr.start parameters. Language values 0, 1 and 2 pick the pids marked Mandarin,
     * English and Sichuan, and any other value, such as 3 or -1, falls to the last branch, marked
     * Cantonese. Example: inRec(1, "") yields pid 17372 with the stream infile.
     */
    private Map<String, Object> inRec(int language,String audioPath) {
        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        //是否需要语音识别结果中每一帧的音量
        params.put("accept-audio-volume", false);
        //为true时获得原始录音数据
        params.put("accept-audio-data", false);
        //VAD方式
        params.put("vad", "dnn");
        params.put("decoder", 0);

        params.put("vad.endpoint-timeout", 0);
        params.put("disable-punctuation", false);

        if(language==0) {//普通话
            params.put("pid", 15372);
        }else if(language==1){//英语
            params.put("pid", 17372);
        }else if(language==2){//四川
            params.put("pid", 1837);
            Logger.error(TAG, "inRec: 四川");
        }else{//粤语
            params.put("pid", 1637);
            Logger.error(TAG, "inRec: 粤语");
        }

        // 文件识别
        if(!TextUtils.isEmpty(audioPath)) {
            Logger.error(TAG, "inRec: 文件转写");
            params.put("infile",audioPath);
        }else{
            // 无文件时从外部喂入的数据流识别
            fileAudioInputStream= new FileAudioInputStream2();
            InFileStream.reset();
            InFileStream.setInputStream(fileAudioInputStream);
            params.put("infile", "#com.caltadex.philips.vtr5260.asr.speech.InFileStream.create16kStream2()");
        }

        return params;
    }

    /**
     * Each chunk is wrapped in its own ByteArrayInputStream and given to the current feed stream.
     * Only a stream-mode start creates that stream and stopBaidu clears it, so outside a session
     * the call just logs.
     */
    public void upFeedData(byte[] pcm) {
        if (fileAudioInputStream != null) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(pcm);
            fileAudioInputStream.setInput(byteArrayInputStream);
        }else{
            Logger.error(TAG, "upFeedData: 未初始化");
        }
    }

    /**
     * Creates the manager on demand if initBaidu never ran or a stop cleared it.
     */
    public void start(Map<String, Object> params) {
        if (asr == null) {
            initBaidu();
        }
        //发送开始事件
        String json = new JSONObject(params).toString();

        asr.send("asr.start", json, null, 0, 0);
    }

    public void stopBaidu() {
        // The feed stream is marked stopped before its reference is dropped, so later upFeedData
        // calls log instead of feeding it.
        if (fileAudioInputStream != null) {
            fileAudioInputStream.setSpeechStop(true);
            fileAudioInputStream = null;
        }
        if (asr != null) {
            Logger.error(TAG, "stop: 停止识别");
            // Sends stop and then cancel, then drops the manager so the next start builds and
            // registers a fresh one.
            asr.send("asr.stop", "{}", null, 0, 0);
            asr.send("asr.cancel", "{}", null, 0, 0);
            asr = null;
        }
    }

    /**
     * Only unregisters the RecogEvent and drops the manager; it sends no stop or cancel event and
     * leaves the feed stream as it is.
     */
    public void closeBaidu() {
        if (asr != null) {
            asr.unregisterListener(recogEvent);
            asr = null;
        }

    }

}
