/*
 * Stand-in for the audio-file reader of com.zlm.hp.audio, which is not served. Only the chain
 * SyncFileFragment calls: a reader for a path, which reads the file's duration from its own
 * RIFF/WAVE header (0 when the file is not a PCM WAV file).
 */
package com.zlm.hp.audio.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioUtil {

    public static AudioFileReader getAudioFileReaderByFilePath(String filePath) {
        return new AudioFileReader();
    }

    public static class AudioFileReader {
        public AudioInfo read(File file) {
            return new AudioInfo(wavDuration(file));
        }
    }

    public static class AudioInfo {
        private final long duration;

        AudioInfo(long duration) {
            this.duration = duration;
        }

        /**
         * In milliseconds.
         */
        public long getDuration() {
            return duration;
        }
    }

    /**
     * Walks the RIFF chunks for "fmt " and "data" and divides the data size by the byte rate.
     */
    static long wavDuration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[12];
            in.readFully(head);
            if (!new String(head, 0, 4, "US-ASCII").equals("RIFF") || !new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                return 0;
            }
            long byteRate = 0;
            byte[] chunk = new byte[8];
            while (in.getFilePointer() + 8 <= in.length()) {
                in.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                long size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[16];
                    in.readFully(fmt);
                    byteRate = ByteBuffer.wrap(fmt, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                    in.seek(in.getFilePointer() + size - 16);
                } else if (id.equals("data")) {
                    long dataSize = Math.min(size, in.length() - in.getFilePointer());
                    return byteRate == 0 ? 0 : dataSize * 1000 / byteRate;
                } else {
                    in.seek(in.getFilePointer() + size);
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }
}
