/*
 * Records microphone audio as 16-bit mono PCM into AudioFileFunc's raw path and turns raw files
 * into WAV files with a 44-byte header. One shared instance owns a single AudioRecord; startRecord
 * creates it when needed and starts a thread that writes to the raw file while
 * AudioFileFunc.isStatus is 1. pauseRecord and close stop and release the recorder and change
 * isStatus, which ends that loop; a later startRecord sees status 2 and appends to the same raw
 * file. The pcm-to-wav methods run copyWaveFile on the ThreadUtil pool and then record the wav
 * name with Constant.city, with some of them asking GPSManager for a new location when no city is
 * known.
 */
package com.caltadex.philips.vtr5260.utils.recAudio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.caltadex.philips.vtr5260.MyApplication;
import com.caltadex.philips.vtr5260.manager.GPSManager;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.FileUtils;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音具体管理类，用于输出原始的PCM流文件
 */
public class AudioRecordFunc {
    String TAG = "AudioRecordFunc";
    private int bufferSizeInBytes = 0;    //缓冲区大小
    /**
     * Created lazily; getInstance is synchronized so two threads calling it at once cannot create
     * two instances.
     */
    private static AudioRecordFunc mInstance;
    private AudioRecord audioRecord;
    private boolean isRecord = false;//设置正在录制的状态

    private AudioRecordFunc() {
    }

    public synchronized static AudioRecordFunc getInstance() {
        if (mInstance == null) {
            mInstance = new AudioRecordFunc();
        }
        return mInstance;
    }

    /**
     * run blocks in writeDateTOFile until isStatus leaves 1; if it is then 0 (close or stop while
     * recording) the raw file is converted here, while 2 (pause) keeps it for appending.
     */
    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            writeDateTOFile();//往文件中写入裸数据
            if (AudioFileFunc.isStatus == 0) {
                copyWaveFile(AudioFileFunc.getRawFilePath(), AudioFileFunc.getWavFilePath(), true);//给裸数据加上头文件
            }
        }
    }

    public void startRecord() {
        // Runtime permissions apply from API 23, so only there is RECORD_AUDIO checked; without it
        // the call returns and nothing is recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissions = MyApplication.getAppContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (permissions != PackageManager.PERMISSION_GRANTED) {
                Logger.error(TAG, "startRecord: 没权限");
                return;
            }
        }
        // pause and close both null the recorder, so every resume after a pause builds a fresh one
        // here.
        if (audioRecord == null) {
            createAudioRecord();
        }

        Logger.error(TAG, "");

        // A failure here is only logged; the state check below is what decides whether recording
        // goes on.
        try {
            audioRecord.startRecording();//开始录制
        } catch (Exception e) {
            Logger.error(TAG, "" + e.getLocalizedMessage());
            e.getLocalizedMessage();
        }

        // If the recorder did not actually enter the recording state, it is released and nulled so
        // the next start rebuilds it, no writer thread starts and isStatus keeps its previous
        // value.
        if (audioRecord.getRecordingState() != audioRecord.RECORDSTATE_RECORDING) {
            Logger.error(TAG, "startRecord: 没有打开录音权限");
            audioRecord.release();
            audioRecord = null;
            return;
        }

        // The writer thread sets isStatus to 1 itself, so the status changes only once that thread
        // runs.
        new Thread(new AudioRecordThread()).start();//将录制的音频数据写入到文件
    }

    public void stopRecord() {
        // When paused, no writer thread is running to convert the raw file, so conversion is
        // started on its own thread here.
        if (AudioFileFunc.isStatus == 2) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Logger.error(TAG, "");
                    copyWaveFile(AudioFileFunc.getRawFilePath(), AudioFileFunc.getWavFilePath(), true);
                }
            }.start();
        }

        // While recording, close sets isStatus to 0, which ends the writer loop and makes
        // AudioRecordThread convert the file itself.
        close();//关闭录制
        // Stopped while paused, the recorder is already gone; the state still ends here.
        AudioFileFunc.isStatus = 0;
    }

    public void pauseRecord() {
        pause();//暂停录制
    }

    //关闭
    public void close() {
        // Does nothing when idle or paused, because status 0 or a null recorder means there is
        // nothing to stop.
        if (audioRecord != null && AudioFileFunc.isStatus != 0) {
            Logger.error(TAG, "");
            AudioFileFunc.isStatus = 0;
            audioRecord.stop();
            audioRecord.release();//释放资源
            audioRecord = null;
        }
    }

    //暂停
    private void pause() {
        if (audioRecord != null) {
            Logger.error(TAG, "");
            // Status 2 is set before stopping so the writer loop ends and AudioRecordThread skips
            // conversion, leaving the raw file to be appended to on resume.
            AudioFileFunc.isStatus = 2;
            audioRecord.stop();
            audioRecord.release();//释放资源
            audioRecord = null;
        }
    }

    /**
     * Sets the base name that every AudioFileFunc path getter reads, so it must run before
     * startRecord for the take to get its own files.
     */
    public void initFile() {
        AudioFileFunc.AUIO_NAME = Tool.getCurrentTimeMillis();//手机录音的时间
        Logger.error(TAG, "initFile: 手机录音的时间" + AudioFileFunc.AUIO_NAME);
    }

    public void initFile(String syncCmdTime) {
        AudioFileFunc.AUIO_NAME = Tool.getCurrentTimeMillis();//手机录音的时间
        Logger.error(TAG, "initFile: 手机录音的时间" + AudioFileFunc.AUIO_NAME);
    }

    /**
     * bufferSizeInBytes is kept in a field because writeDateTOFile sizes its read buffer and each
     * read from it.
     */
    public void createAudioRecord() {
        Logger.error(TAG, "createAudioRecord: 初始化");
        //获取缓冲区大小
        bufferSizeInBytes = android.media.AudioRecord.getMinBufferSize(AudioFileFunc.AUDIO_SAMPLE_RATE,
                AudioFileFunc.AUDIO_CONFIG, AudioFormat.ENCODING_PCM_16BIT);//返回的是字节
        audioRecord = new AudioRecord(AudioFileFunc.AUDIO_INPUT,//音频获取源
                AudioFileFunc.AUDIO_SAMPLE_RATE,//采样率
                AudioFileFunc.AUDIO_CONFIG,//通道
                AudioFormat.ENCODING_PCM_16BIT,//量化位数
                bufferSizeInBytes);//size; 读取裸数据

    }

    /**
     * Runs on the pool; a missing or empty pcm file ends the task with nothing written, and with
     * no known city the wav gets no audioInfo.txt entry and a new location request is made
     * instead.
     */
    public void pcmAudioToWav(String pcmFilePath, String wavFilePath) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                Logger.error(TAG, "run: 保存音频WAV文件");
                File pcmFile = new File(pcmFilePath);
                File wavFile = new File(wavFilePath);
                if (!pcmFile.exists() || pcmFile.length() <= 0) {//当pcm文件不存在或者为0时
                    Logger.error(TAG, "");
                    return;
                }
                //将数据写入音频波形文件
                copyWaveFile(pcmFile.getPath(), wavFile.getPath(), true);
                if (!TextUtils.isEmpty(Constant.city)) {//如果获得了位置信息，就记录下来
                    FileUtils.writeCityInfo(Constant.LOCAL_OTG_PATH + "audioInfo.txt", wavFile.getName(), Constant.city);//将获得的音频和地区信息存起来
                } else {
                    GPSManager.getInstance().startAgainLocation();
                }
            }
        });
    }

    /**
     * Same as pcmAudioToWav, but when a city is known the wav is first renamed with the duration,
     * e.g. /rec/123.wav with duration 4200 becomes /rec/123_4200.wav, and the entry is written
     * under that name; with no city the file keeps its original name.
     */
    public void pcmAudioToWavRename(String pcmFilePath, String wavFilePath, long duration) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                Logger.error(TAG, "ggg run: 保存音频WAV文件");
                File pcmFile = new File(pcmFilePath);
                File wavFile = new File(wavFilePath);
                if (!pcmFile.exists() || pcmFile.length() <= 0) {//当pcm文件不存在或者为0时
                    Logger.error(TAG, "");
                    return;
                }
                //将数据写入音频波形文件
                copyWaveFile(pcmFile.getPath(), wavFile.getPath(), true);
                if (!TextUtils.isEmpty(Constant.city)) {//如果获得了位置信息，就记录下来

                    String newWavFileName = wavFilePath.replaceFirst(".wav", "_" + duration + ".wav");

                    boolean isSucess = new File(wavFilePath).renameTo(new File(newWavFileName));

                    Log.i(TAG, "ggg run new name : " +isSucess+"   |" + wavFilePath + "|" + newWavFileName);

                    FileUtils.writeCityInfo(Constant.LOCAL_OTG_PATH + "audioInfo.txt", new File(newWavFileName).getName(), Constant.city);//将获得的音频和地区信息存起来
                } else {
                    GPSManager.getInstance().startAgainLocation();
                }
            }
        });
    }

    /**
     * Converts the current take's paths; unlike the other variants it makes no location request
     * when the city is empty.
     */
    public void pcmAudioToWav() {
        ThreadUtil.execute(() -> {
            Logger.error(TAG, "run: 保存音频WAV文件");
            File pcmFile = new File(AudioFileFunc.getRawFilePath());
            File wavFile = new File(AudioFileFunc.getWavFilePath());
            if (!pcmFile.exists() || pcmFile.length() <= 0) {//当pcm文件不存在或者为0时
                Logger.error(TAG, "");
                return;
            }
            //将数据写入音频波形文件
            copyWaveFile(pcmFile.getPath(), wavFile.getPath(), true);
            if (!TextUtils.isEmpty(Constant.city)) {//如果获得了位置信息，就记录下来
                FileUtils.writeCityInfo(Constant.LOCAL_OTG_PATH + "audioInfo.txt", wavFile.getName(), Constant.city);//将获得的音频和地区信息存起来
            }
        });
    }

    /**
     * Converts the take under the sync directory and records it in syncInfo.txt instead of
     * audioInfo.txt.
     */
    public void pcmToWav() {
        ThreadUtil.execute(() -> {
            Logger.error(TAG, "run: 保存同步WAV文件");
            File pcmFile = new File(AudioFileFunc.getSyncRawFilePath());
            File wavFile = new File(AudioFileFunc.getSyncWavFilePath());
            if (!pcmFile.exists() || pcmFile.length() <= 0) {//当pcm文件不存在或者为0时
                Logger.error(TAG, "");
                return;
            }
            //将数据写入音频波形文件
            copyWaveFile(pcmFile.getPath(), wavFile.getPath(), true);
            if (!TextUtils.isEmpty(Constant.city)) {//如果获得了位置信息，就记录下来
                FileUtils.writeCityInfo(Constant.LOCAL_OTG_PATH + "syncInfo.txt", wavFile.getName(), Constant.city);//将获得的音频和地区信息存起来
            } else {
                GPSManager.getInstance().startAgainLocation();
            }
        });
    }


    //写入文件
    private void writeDateTOFile() {
        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        int readsize = 0;
        try {
            File file = new File(AudioFileFunc.getRawFilePath());
            // The parent directory is created here too, since a raw path can be requested before
            // any getter has made it.
            if (!new File(file.getParent()).exists()) {
                new File(file.getParent()).mkdirs();
            }
            // Status 2 means resuming after a pause, so the file is opened for appending; any
            // other status starts a new take, deleting and truncating the old file.
            if (AudioFileFunc.isStatus != 2) {
                if (file.exists()) {
                    file.delete();
                }
                fos = new FileOutputStream(file, false);// 建立一个可存取字节的文件
            } else {
                fos = new FileOutputStream(file, true);// 暂停后继续，追加写入
            }
            // The loop below runs until close or pause moves isStatus away from 1 on another
            // thread.
            AudioFileFunc.isStatus = 1;//表示正在写入数据

            while (AudioFileFunc.isStatus == 1) {
                readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
                // Only what was read is written; error codes are negative.
                if (readsize > 0) {
                    fos.write(audiodata, 0, readsize);// 从缓冲区中读取数据，并将其存储到文件中
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null)
                try {
                    fos.close();// 关闭写入流
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 给原始的PCM裸数据加上WAV头，生成wav文件，完成后删除源文件。
     */
    public void copyWaveFile(String inFilename, String outFilename, boolean isMono) {
        // Worked example: a 320000-byte mono raw file gets a header with data size 320000 and RIFF
        // size 320036, which at 32000 bytes per second is 10 seconds of audio.
        File mOutFile = new File(outFilename);
        FileInputStream in = null;
        FileOutputStream out = null;
        File inFile = new File(inFilename);
        // A missing source returns before either broadcast is sent, so listeners see no start or
        // end for it.
        if (!inFile.exists()) {
            return;
        }
        // An earlier wav at the output path is deleted so the new file is not mixed with old data.
        if (mOutFile.exists()) {
            mOutFile.delete();
        }
        long totalAudioLen = 0;
        long totalDataLen = totalAudioLen + 36;
        long longSampleRate = AudioFileFunc.AUDIO_SAMPLE_RATE;
        int channels;
        long byteRate;
        if (isMono) {
            channels = 1;
            // Fixed byte rates are 16000 samples per second times 2 bytes times the channel count
            // (32000 mono, 64000 stereo), so they must change if AUDIO_SAMPLE_RATE does.
            byteRate = 32000;
        } else {
            channels = 2;
            byteRate = 64000;
        }

        // This overwrites the same field the writer thread used to size its buffer; here it only
        // sizes the copy chunk.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AudioFileFunc.AUDIO_SAMPLE_RATE, AudioFileFunc.AUDIO_CONFIG, AudioFormat.ENCODING_PCM_16BIT);

        MyApplication.getAppContext().sendBroadcast(new Intent(Constant.WRITE_FILE_START));

        // getMinBufferSize returns a negative error code when the parameters are unsupported, so a
        // fixed 1280-byte chunk is used instead.
        if (bufferSizeInBytes <= 0) {
            bufferSizeInBytes = 1280;
        }

        byte[] data = new byte[bufferSizeInBytes];
        boolean written = false;
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            totalAudioLen = in.getChannel().size();//获得源文件字节数大小
            //由于不包括RIFF和WAV
            totalDataLen = totalAudioLen + 36;
            WriteWaveFileHeader(out, totalAudioLen, totalDataLen,
                    longSampleRate, channels, byteRate);//给原始文件加上头文件。
            int read;
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Logger.error(TAG, "");
            // Sent from finally, so the end broadcast follows the start broadcast even when the
            // copy fails.
            MyApplication.getAppContext().sendBroadcast(new Intent(Constant.WRITE_FILE_END));

            // The raw source goes only once the wav holds it all.
            if (written) {
                new File(inFilename).delete();
            }
        }
    }

    private void WriteWaveFileHeader(
            FileOutputStream out, long totalAudioLen,
            long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {

        PcmToWavUtil.writeWaveFileHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
    }
}
