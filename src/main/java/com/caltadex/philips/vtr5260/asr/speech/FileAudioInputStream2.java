/*
 * Serves queued audio chunks to a reader as if they were live speech: setInput appends streams,
 * and each bulk read polls the oldest one and reads from it once. An empty queue or an exhausted
 * chunk yields 0 rather than end-of-stream, so reading ends with -1 only after setSpeechStop(true)
 * or when a read throws.
 */
package com.caltadex.philips.vtr5260.asr.speech;

import com.caltadex.philips.vtr5260.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * 本地音频文件输入流，模拟真实语音输入
 */
public class FileAudioInputStream2 extends InputStream {

    private static final String TAG = "FileAudioInputStream2";

    private InputStream in; // 音频文件流
    private ConcurrentLinkedDeque<InputStream> shortList = new ConcurrentLinkedDeque<>();


    private long nextSleepTime = -1;
    private long totalSleepMs = 0;
    private volatile boolean stop = false;

    public FileAudioInputStream2() {
        this.stop = false;
        this.shortList = new ConcurrentLinkedDeque<>();
    }


    public void setInput(InputStream stream) {
        shortList.add(stream);
    }

    public void setSpeechStop(boolean value) {
        stop = value;
    }

    @Override
    public int read() throws IOException {
        // Single-byte reads are unsupported, so callers must use read(byte[], int, int).
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // start:读取音频数据中
        int bytesToRead = 640;
        int bytesRead = 0;
        if (len < bytesToRead) {
            bytesToRead = len;
        }
        long time = nextSleepTime;
        // The polled stream is removed, so any bytes it holds beyond this one read are never
        // returned.
        if (shortList.size() > 0) {
            in = shortList.poll();
            if (null != in) {
                try {
                    bytesRead = in.read(b, off, bytesToRead);
                } catch (Exception e) {
                    Logger.error(TAG, "read: 异常" + e.getLocalizedMessage());
                    return -1;
                }
            }
        }
        // end: 读取完毕
        // start: 模拟语音流耗时发送
        long sleepTime = bytesRead / 32;
        // Simulated playback runs at 32 bytes per ms, so a full 640-byte chunk gives 20 ms.
        nextSleepTime = System.currentTimeMillis() + sleepTime;
        // end: 模拟语音流耗时发送
        if (stop) {
            Logger.error(TAG, "read: 结束");
            return -1;
        }
        if (bytesRead == -1) {
            /*
             没有音频数据时返回长度0，不结束输入流。
             */
            nextSleepTime = System.currentTimeMillis();
            return 0;
        } else {
            return bytesRead;
        }

    }


    @Override
    public void close() throws IOException {
        super.close();
        Logger.error(TAG, "time sleeped " + totalSleepMs);
        // Clearing stop lets a later read go on instead of ending at once.
        shortList.clear();
        stop = false;
    }
}
