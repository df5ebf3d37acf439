/*
 * Wraps two cloud engines from the imported speech SDK. The real-time engine takes WAV-typed audio
 * and reports start, interim and final text, which arrive in ailasrRealtimeListener as JSON keyed
 * by errno. The recorded-file engine runs a chain of callbacks in ailasrListener: upload, create a
 * task, poll its progress until 100, fetch the result, then group the segments into Lyrics lines.
 * startAudioTrans stores the language, speaker count and callback in fields first, because those
 * callbacks read them later. Recognised text passes through STChanger.transformText before it
 * reaches a callback.
 */
package com.caltadex.philips.vtr5260.asr;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.export.config.AICloudLASRConfig;
import com.quavador.export.engines2.AICloudLASREngine;
import com.quavador.export.engines2.AICloudLASRRealtimeEngine;
import com.quavador.export.intent.AICloudLASRRealtimeIntent;
import com.quavador.export.listeners.AILASRListener;
import com.quavador.export.listeners.AILASRRealtimeListener;
import com.caltadex.philips.vtr5260.MyApplication;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.asr.speech.Listener.AudioRecognitionCallback;
import com.caltadex.philips.vtr5260.asr.speech.Listener.RealRecognitionCallback;
import com.caltadex.philips.vtr5260.bean.Lyrics;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.STChanger;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SibichiAsr {
    public String TAG = SibichiAsr.class.getSimpleName();
    private AICloudLASRRealtimeEngine mEngine;//实时识别引擎
    private AICloudLASREngine mAICloudLASREngine;//录音转写引擎

    private RealRecognitionCallback realRecognitionCallback;
    private AudioRecognitionCallback audioRecognitionCallback;
    /**
     * Set by startAudioTrans. onUploadFileResult turns a value of 1 or less into 0 in this field,
     * so it stays 0 until the next startAudioTrans. Example: 1 becomes 0, while 3 stays 3.
     */
    private int speaker = 1;//说话人数
    /**
     * Sent as the language of each transcription task; startAudioTrans overwrites it.
     */
    private String res = AsrManager.LANG_ZH_EN;//识别语种
    private AICloudLASRConfig.AudioParam audioParam;
    private String audioId;
    private String taskId;
    /**
     * Speaker number of the last segment handled in multi-speaker grouping. The value -1 matches
     * no speaker, since numbers start at 1.
     */
    private int lastSpeaker = -1;//前一个说话人

    /*启动引擎*/
    public void initSibichi() {

        //实时识别引擎
        mEngine = AICloudLASRRealtimeEngine.createInstance();
        // The outcome of init arrives later in the listener's onInit, which only logs it.
        mEngine.init(ailasrRealtimeListener);//初始化引擎
        //录音转写引擎
        mAICloudLASREngine = AICloudLASREngine.getInstance();
        mAICloudLASREngine.init(MyApplication.getInstance(), "https://lasr.duiopen.com", ailasrListener);
        // Must exist before any upload, because both startAudioTrans and onUploadFileResult pass
        // it to the engine.
        audioParam = new AICloudLASRConfig.AudioParam("wav");

    }

    /*开始识别*/
    public void startRealSibichi(String language, boolean feed, RealRecognitionCallback realRecognitionCallback) {
        // The resource follows the language: LANG_ZH selects LANG_ZH_EN and anything else selects
        // LANG_REC, while the language itself is sent as given. For example, LANG_EN gives res
        // LANG_REC with lang "en". language must not be null, since equals is called on it.
        this.realRecognitionCallback = realRecognitionCallback;
        Logger.error(TAG, "开始思必驰实时识别");
        AICloudLASRRealtimeIntent intent = new AICloudLASRRealtimeIntent();
        intent.setUseTxtSmooth(true);//启动语义平滑特性
        intent.setUseTProcess(true);
        intent.setUseSensitiveWdsNorm(false);//关闭敏感词替换
        if (language.equals(AsrManager.LANG_ZH)) {
            intent.setRes(AsrManager.LANG_ZH_EN);
        } else {
            intent.setRes(AsrManager.LANG_REC);
        }
        intent.setLang(language);
        intent.setForwardAddresses(null);//设置转发数据地址
        intent.setAudioType(AICloudLASRRealtimeIntent.PCM_ENCODE_TYPE.WAV);//设置音频类型

        // When feed is true, audio is expected through upFeedData.
        intent.setUseCustomFeed(feed);//是否由外部喂入录音数据
        intent.setServer("wss://lasr.duiopen.com/live/ws2");

        // A missing engine is created and initialised before starting, so this works even if
        // initSibichi never ran.
        if (mEngine != null) {
            mEngine.start(intent);
        } else {
            mEngine = AICloudLASRRealtimeEngine.createInstance();
            mEngine.init(ailasrRealtimeListener); //初始化引擎
            mEngine.start(intent);
        }
    }

    //上传数据
    public void upFeedData(byte[] pcm, int length) {
        // Without an engine the data is not fed; the call only logs.
        if (mEngine != null) {
            mEngine.feedData(pcm, length);
        }else{
            Logger.error(TAG, "upFeedData: 未初始化");
        }
    }

    //停止思必驰引擎
    public void stopRealSibichi() {

        // Cancels and then stops, but keeps the engine, so a later startRealSibichi reuses it.
        if (mEngine != null) {
            mEngine.cancel();//取消识别
            mEngine.stop();//停止识别
            Logger.error(TAG, "stopRealSibichi--> ");
        }
    }

    //关闭思必驰引擎
    public void closeSibichi() {
        // Requires initSibichi to have run first, since neither field is checked for null here.
        mEngine.destroy();//实时识别引擎销毁
        mAICloudLASREngine.destroy();//录音转写引擎销毁
    }

    private AILASRRealtimeListener ailasrRealtimeListener = new AILASRRealtimeListener() {

        @Override
        public void onResultDataReceived(byte[] bytes, int i) {

        }

        @Override
        public void onInit(int status) {
            String msg;
            if (status == 0) {
                msg = "初始化成功";
            } else {
                msg = "初始化失败!code:" + status;
            }
            Logger.error(TAG, "onInit--> " + msg);
        }

        @Override
        public void onError(AIError error) {
            Logger.error(TAG, "onError: " + error.toString());
            if (realRecognitionCallback != null) {
                realRecognitionCallback.recognitionError(error);
            }
        }

        @Override
        public void onReadyForSpeech() {

        }

        // Reads only result type 0, as a JSON string. errno 0 carries the final sentence in
        // data.onebest, 7 marks the start of recognition, and 8 carries an interim sentence in
        // data.var; other errno values are ignored. Empty text is not forwarded, and a parse
        // failure is reported through the error callback that takes no AIError.
        @Override
        public void onResults(AIResult results) {
            String resultJson;
            if (results.getResultType() == 0) {
                resultJson = (String) results.getResultObject();
                Log.i(TAG, "onResults--> resultJson:" + resultJson);
                try {
                    JSONObject json = new JSONObject(resultJson);
                    int errno = json.getInt("errno");
                    JSONObject data;
                    switch (errno) {
                        case 0: //最终识别结果
                            Log.i(TAG, "onResults--> 0000:" + resultJson);
                            data = json.getJSONObject("data");
                            String t = data.getString("onebest");
                            if (!TextUtils.isEmpty(t)) {

                                realRecognitionCallback.recognitionAllResult(STChanger.transformText(t));
                            }
                            break;
                        case 7: //识别开始
                            if (realRecognitionCallback != null) {
                                realRecognitionCallback.recognitionStart();
                            }
                            break;
                        case 8:  //临时结果
                            data = json.getJSONObject("data");
                            String res = data.getString("var");
                            if (!TextUtils.isEmpty(res)) {
                                realRecognitionCallback.recognitionTemResult(STChanger.transformText(res));
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.error(TAG, "onResults: 解析异常" + e.getLocalizedMessage());
                    realRecognitionCallback.recognitionError();
                }
            } else {
                Logger.error(TAG, "onResults: 识别结果出错" + results.getResultType());
            }
        }

        @Override
        public void onRawDataReceived(byte[] bytes, int i) {
            Logger.error(TAG, "onRawDataReceived--> ");
        }
    };

    private AILASRListener ailasrListener = new AILASRListener() {
        /**
         * 初始化结果回调
         *
         * @param status 成功表示0
         * @param msg   初始化信息
         */
        @Override
        public void onInit(int status, String msg) {
            if (status == 0) {
                Logger.error(TAG, "onInit--> 音频转写初始化成功");
            } else {
                Logger.error(TAG, "onInit--> 音频转写初始化失败");
            }
        }

        // Upload progress is passed through unchanged.
        @Override
        public void onUploadFileProcess(String audioFilePath, int process) {
            if (audioRecognitionCallback != null) {
                audioRecognitionCallback.uploadFileProcess(process);
            }

        }

        // First step after the upload finishes. An upload error goes to the callback and ends the
        // chain. Otherwise a task is created for the returned audio id, sized by the local file's
        // length in bytes.
        @Override
        public void onUploadFileResult(String audioFilePath, String audioId, AIError error) {
            if (error != null && audioRecognitionCallback != null) {
                audioRecognitionCallback.recognitionError(error);
                return;
            }
            SibichiAsr.this.audioId = audioId;
            Logger.error(TAG, "onUploadFileResult--> audioFilePath:" + audioFilePath + ";audioId:" + audioId + ";error:" + error);

            AICloudLASRConfig.TaskParam taskParam = new AICloudLASRConfig.TaskParam(audioParam, (int) new File(audioFilePath).length()); //用户可以设置自定义的参数

            //单人时不区分说话人
            if (speaker <= 1) {
                speaker = 0;
            }

            taskParam.setLang(res);//识别语种
            taskParam.setSpeakerNumber(speaker);

            // Without a callback no task is created, so the chain stops here.
            if (audioRecognitionCallback != null) {
                mAICloudLASREngine.createTaskWithAudioId(audioId, taskParam);
            }

        }

        @Override
        public void onTaskCreate(String audioId, String taskId, AIError error) {
            if (error != null && audioRecognitionCallback != null) {
                audioRecognitionCallback.recognitionError(error);
                return;
            }
            SibichiAsr.this.taskId = taskId;
            Logger.error(TAG, "onTaskCreate--> audioId:" + audioId + ";taskId:" + taskId + ";error:" + error);
            if (audioRecognitionCallback != null) {
                mAICloudLASREngine.queryTaskProcess(taskId);//查询任务进度
            }
        }

        // Each report below 100 queries progress again immediately, and a report of 100 asks for
        // the result, which arrives in onTaskResult.
        @Override
        public void onTaskProcess(String taskId, int process, AIError error) {
            if (error != null && audioRecognitionCallback != null) {
                audioRecognitionCallback.recognitionError(error);
                return;
            }
            Log.i(TAG, "onTaskProcess--> process:" + process);
            audioRecognitionCallback.recognitionProcess(process);
            if (process != 100) {
                mAICloudLASREngine.queryTaskProcess(taskId);
            } else {
                mAICloudLASREngine.queryTaskResult(taskId);
            }
        }

        // Builds the full text and the timed lines from the result's segments. speaker_number in
        // the result's request object chooses the grouping: 0 groups segments by pauses, and any
        // other value groups them by speaker.
        @Override
        public void onTaskResult(String taskId, String results, AIError error) {
            if (error != null) {
                audioRecognitionCallback.recognitionError(error);
                return;
            }
            Logger.error(TAG, "onTaskResult--> results:" + results);
            try {
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer lyricSb = new StringBuffer();
                JSONObject jsonObject = new JSONObject(results);
                ArrayList<Lyrics>arrayList = new ArrayList<>();
                JSONArray segments = jsonObject.optJSONArray("result");
                JSONObject json = jsonObject.getJSONObject("request");
                // This local shadows the field and comes from the result, not from
                // startAudioTrans.
                int speaker = json.getInt("speaker_number");
                double lineStart = 0;
                double lineEnd = 0;
                double bgs = 0;
                // Starting at -3000 makes the first segment's gap at least 3000 when its bg is 0
                // or more, so it always opens a line; for example, bg 0 gives 0 - (-3000) = 3000.
                long eds = -3000;
                long bg ;
                long ed ;
                int sp;
                // A result without lines (silent audio) has no array.
                for (int i = 0; segments != null && i < segments.length(); i++) {
                    JSONObject segment = segments.getJSONObject(i);
                     bg = segment.optLong("bg");//开始时间(毫秒)
                     ed = segment.optLong("ed");//结束时间(毫秒)
                     sp =segment.optInt("speaker");

                    int spk = sp+1;//说话人从1开始

                    // Times are rounded to tenths of a second with a US-locale format, so the text
                    // always uses a dot that Double.valueOf can parse. Example: bg 1234 ms becomes
                    // 1.234, then "1.2", then 1.2.
                    double b1 = segment.optLong("bg") / 1000d;//开始时间
                    double e1 = segment.optLong("ed") / 1000d;
                    DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    String beg = df.format(b1);
                    String end = df.format(e1);
                    String onebest = segment.optString("onebest");


                    lineStart= Double.valueOf(beg);
                    lineEnd = Double.valueOf(end);
                    // A gap of 3000 ms or more after the previous segment's end starts a new line.
                    // A shorter gap appends the text to the last line, which keeps its start bgs
                    // and takes this segment's end. Example: a previous ed of 5000 and a bg of
                    // 8200 give 3200, so a new line starts; a bg of 7000 gives 2000, so the text
                    // merges.
                    if(speaker==0){
                        if (bg - eds >= 3000) {// 换行
                            lyricSb = new StringBuffer();
                            lyricSb.append(onebest);
                            Lyrics lyrics = new Lyrics(lyricSb.toString(), lineStart, lineEnd,"");//插入歌词
                            arrayList.add(lyrics);
                        } else {
                            lyricSb.append(onebest);
                            Lyrics lyrics = new Lyrics(lyricSb.toString(), bgs, lineEnd,"");//插入歌词
                            arrayList.set(arrayList.size() - 1, lyrics);
                            lineStart = bgs;
                        }
                        stringBuffer.append(onebest);
                        eds = ed;//叠加结束时间
                        // bgs holds the start of the current line: the new line's own start, or
                        // the earlier start unchanged after a merge.
                        bgs =lineStart;
                    }else{
                        // A segment by the same speaker joins the current line whatever the gap,
                        // since both the first and the last branch merge. Only a change of
                        // speaker, or an empty list, starts a new line labelled with the tv_speak
                        // string plus the 1-based number. Example: segments by speakers 0, 0, 1
                        // give one line for speaker 1 and one for speaker 2.
                        if (bg - eds < 3000 && lastSpeaker == spk) {// 同一说话人合并
                            lyricSb.append(onebest);
                            Lyrics lyrics = new Lyrics(lyricSb.toString(), bgs, lineEnd,MyApplication.getAppContext().getString(R.string.tv_speak) + (spk));//插入歌词
                            arrayList.set(arrayList.size() - 1, lyrics);
                            lineStart = bgs;
                        } else if (lastSpeaker != spk || arrayList.size() <= 0) {// 换行
                            lyricSb = new StringBuffer();
                            lyricSb.append(onebest);
                            Lyrics lyrics = new Lyrics(lyricSb.toString(), lineStart, lineEnd,MyApplication.getAppContext().getString(R.string.tv_speak) + (spk));//插入歌词
                            arrayList.add(lyrics);
                        } else {
                            lyricSb.append(onebest);
                            Lyrics lyrics = new Lyrics(lyricSb.toString(), bgs, lineEnd,MyApplication.getAppContext().getString(R.string.tv_speak) + (spk));//插入歌词
                            arrayList.set(arrayList.size() - 1, lyrics);
                            lineStart = bgs;
                        }
                        stringBuffer.append(onebest);
                        eds = ed;//叠加结束时间
                        bgs =lineStart;
                        lastSpeaker =spk;
                    }
                }
                // The full text is joined before conversion. A result that cannot be read is
                // reported as one without text.
                audioRecognitionCallback.recognitionResult(STChanger.transformText(stringBuffer.toString()),arrayList);
            } catch (JSONException e) {
                e.printStackTrace();
                audioRecognitionCallback.recognitionResult("", new ArrayList<>());
            }

        }
    };

    //开始识别录音
    public void startAudioTrans(String res, int speaker ,String path, AudioRecognitionCallback audioRecognitionCallback) {
        // The fields are set before the upload because every later step in ailasrListener reads
        // them. A missing transcription engine triggers a full initSibichi, which also recreates
        // the real-time engine.
        Logger.error(TAG, "开始思必驰音频转写");
        this.speaker=speaker;
        this.res=res;
        this.audioRecognitionCallback = audioRecognitionCallback;
        if(mAICloudLASREngine==null){
            Logger.error(TAG, "startAudioTrans: 重新初始化思必驰引擎");
            initSibichi();
            mAICloudLASREngine.uploadAudioFile(path, audioParam);//上传录音
        }else{
            mAICloudLASREngine.uploadAudioFile(path, audioParam);//上传录音
        }

    }

    public void stopAudioTrans(){
        // Only the upload is cancelled; nothing here stops task creation or polling that has
        // already begun.
        if(mAICloudLASREngine!=null){
            mAICloudLASREngine.cancelUploadFile();
        }
    }
}
