/*
 * Records 16 kHz mono 16-bit PCM from the microphone on its own thread, appends it to
 * AudioFileFunc's raw path and hands each chunk to an optional listener. startRecord opens the
 * file and starts the thread; stopRecord ends the loop, waits for it, releases the recorder and
 * stream, and unless islongTime is true converts the raw file to WAV with PcmToWavUtil. A Thread
 * can be started only once, so each recording needs a new instance.
 */
package com.caltadex.philips.vtr5260.utils.recAudio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.caltadex.philips.vtr5260.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class RecordThread extends Thread {
    private static final String TAG = "RecordThread";

    /* 采样率 */
    private static final int SAMPLE_RATE_HZ = 16000;
    /* 声音通道，单声道 */
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    /* 编码格式，16位编码 */
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private volatile boolean isRecording = false;
    int bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE_HZ,
            CHANNEL_CONFIG,
            AUDIO_FORMAT
    );
    FileOutputStream fileOutputStream;

    /**
     * Built at construction from bufferSize, which field initialisers set first because they run
     * in declaration order.
     */
    private AudioRecord audioRecord = new AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE_HZ,
            CHANNEL_CONFIG,
            AUDIO_FORMAT,
            bufferSize
    );

    File pcmFile;

    @Override
    public void run() {
        try {
            byte[] buffer = new byte[bufferSize];
            audioRecord.startRecording();//开始录音
            while (isRecording) {//当正在录制
                int read = audioRecord.read(buffer, 0, buffer.length);//每次读取一个bufferSize大小
                // The listener also receives zero or negative read results, so it must check len
                // before using the buffer.
                if (listener != null) {//有人要获得监听
                    listener.sendAudioStream(buffer, read);
                }
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void startRecord() {
        createTempFile();
        // The flag is set before start so the loop does not end at once on its first check.
        isRecording = true;
        start();//开启线程
    }

    /**
     * 停止录音
     *
     * @param islongTime 为false时将录制的PCM文件转为WAV文件
     */
    public void stopRecord(boolean islongTime) {
        try {
            // Recording continues for about 50 ms before the flag is cleared.
            Thread.sleep(50);
            isRecording = false;
            // The recorder and the stream are released only once the loop is out of them.
            join();

            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();//释放资源
                audioRecord = null;
                Logger.error(TAG, islongTime + "");
            }

            if (fileOutputStream != null) {
                fileOutputStream.close();
                fileOutputStream = null;
            }

            if (!islongTime) {
                Logger.error(TAG, "");
                PcmToWavUtil mPcmToWavUtil = new PcmToWavUtil(
                        SAMPLE_RATE_HZ, CHANNEL_CONFIG);
                mPcmToWavUtil.pcmToWav(AudioFileFunc.getRawFilePath(), AudioFileFunc.getWavFilePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createTempFile() {
        pcmFile = new File(AudioFileFunc.getRawFilePath());

        if (!new File(pcmFile.getParent()).exists()) {
            new File(pcmFile.getParent()).mkdirs();
        }
        try {
            // Opened for appending, so a file already at this path keeps its contents; if opening
            // fails the stream stays null and the first write throws inside run, whose catch ends
            // the recording.
            fileOutputStream = new FileOutputStream(pcmFile, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private OnSendAudioStream listener;

    /**
     * The listener is read on the recording thread, so it should be set before startRecord.
     */
    public void setOnSendAudioStream(OnSendAudioStream listener) {
        this.listener = listener;
    }

    public interface OnSendAudioStream {
        void sendAudioStream(byte[] audioBuf, int len);
    }
}
