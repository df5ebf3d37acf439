/*
 * Holds the recording settings shared by the recorders (microphone, 16 kHz, mono) and builds the
 * file paths they write to and convert from. Every path is built from the static AUIO_NAME, which
 * AudioRecordFunc.initFile resets to a time value, so the raw and wav paths of one take share a
 * base name as long as AUIO_NAME is not changed between the calls. isStatus is the recording state
 * that AudioRecordFunc changes on one thread while its writer thread loops on it, which is why it
 * is volatile.
 */
package com.caltadex.philips.vtr5260.utils.recAudio;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Environment;

import com.caltadex.philips.vtr5260.utils.Constant;

import java.io.File;

public class AudioFileFunc {

    public static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;//音频输入-麦克风
    public static final int AUDIO_SAMPLE_RATE = 16000;//采样率
    public static final int AUDIO_CONFIG = AudioFormat.CHANNEL_IN_MONO;//单声道

    public static String AUDIO_AMR_FILENAME = "FinalAudio.amr";
    public static String AUDIO_RAW_FILENAME = "RawAudio.raw";
    public static String AUDIO_WAV_FILENAME = "FinalAudio.wav";

    public static String AUIO_NAME = "Audio";
    public static String MCU_NAME = "Audio";

    public static volatile int isStatus = 0;//0:没有录音；1:正在录音；2：暂停录音


    //sd卡是否存在
    public static boolean isSdcardExit() {
        // MEDIA_MOUNTED means external storage is mounted for reading and writing; when it isn't,
        // each raw and wav getter below returns an empty string instead of a path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    public static String getOpusFilePath() {
        File mOpusAudiofile = new File(Constant.mOpusAudioPath);

        if (!mOpusAudiofile.exists()) {
            mOpusAudiofile.mkdirs();
        }
        // No separator is inserted here, unlike the other getters, so Constant.mOpusAudioPath must
        // already end with one; this path is built without the storage check.
        String path = Constant.mOpusAudioPath + AUIO_NAME + ".opus";
        return path;
    }


    public static String getRawFilePath() {
        String mAudioRawPath = "";
        if (isSdcardExit()) {
            // The getters also reassign the public filename fields as a side effect, so
            // AUDIO_RAW_FILENAME and AUDIO_WAV_FILENAME only match AUIO_NAME after a getter has
            // run.
            AUDIO_RAW_FILENAME = AUIO_NAME + ".pcm";
            File mAudioRawfile = new File(Constant.mLocalAudioPath);
            if (!mAudioRawfile.exists()) {
                mAudioRawfile.mkdirs();
            }
            mAudioRawPath = Constant.mLocalAudioPath + "/" + AUDIO_RAW_FILENAME;
        }
        return mAudioRawPath;
    }


    public static String getWavFilePath() {
        String mAudioWavPath = "";
        if (isSdcardExit()) {
            // Unlike getRawFilePath this does not create the directory; it relies on the raw
            // getter having made it first.
            AUDIO_WAV_FILENAME = AUIO_NAME + ".wav";
            mAudioWavPath = Constant.mLocalAudioPath + "/" + AUDIO_WAV_FILENAME;
        }
        return mAudioWavPath;
    }

    public static String getSyncRawFilePath() {
        String mAudioRawPath = "";
        if (isSdcardExit()) {
            AUDIO_RAW_FILENAME = AUIO_NAME + ".pcm";
            File mAudioRawfile = new File(Constant.mSyncAudioPath);
            if (!mAudioRawfile.exists()) {
                mAudioRawfile.mkdirs();
            }
            mAudioRawPath = Constant.mSyncAudioPath + "/" + AUDIO_RAW_FILENAME;
        }
        return mAudioRawPath;
    }

    public static String getSyncWavFilePath() {
        String mAudioWavPath = "";
        if (isSdcardExit()) {
            // Uses the same AUIO_NAME as getWavFilePath, so a sync take and a normal take started
            // under the same name differ only by directory.
            AUDIO_WAV_FILENAME = AUIO_NAME + ".wav";
            mAudioWavPath = Constant.mSyncAudioPath + "/" + AUDIO_WAV_FILENAME;
        }
        return mAudioWavPath;
    }

    //获取文件的长度
    public static long getFileSize(String path) {
        File mFile = new File(path);
        // -1 separates a missing file from an existing empty one, which returns 0.
        if (!mFile.exists())
            return -1;
        return mFile.length();
    }
}
