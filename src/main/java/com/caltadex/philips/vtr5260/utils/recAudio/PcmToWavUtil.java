/*
 * Puts a 44-byte little-endian WAV header in front of raw 16-bit PCM and copies the samples after
 * it. pcmToWav takes the sample rate and channel mask given to the constructor, while
 * writeWaveFileHeader is static and package-visible so AudioRecordFunc writes the same header. The
 * pcm source is deleted only after a complete copy.
 */
package com.caltadex.philips.vtr5260.utils.recAudio;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将指定PCM文件转为WAV文件
 */
public class PcmToWavUtil {
    private int mBufferSize;//缓冲区大小
    private int mSampleRate;//采样率
    private int mChannel;//声道

    /**
     * @param sampleRate 采样率
     * @param channel    声道
     */
    public PcmToWavUtil(int sampleRate, int channel) {
        this.mSampleRate = sampleRate;
        this.mChannel = channel;
        this.mBufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * PCM文件转WAV文件
     *
     * @param inFilename  源文件路径
     * @param outFilename 目标文件路径
     */
    public void pcmToWav(String inFilename, String outFilename) {

        FileInputStream in;
        FileOutputStream out;
        long totalAudioLen;
        long totalDataLen;
        long longSampleRate = mSampleRate;
        // Only CHANNEL_IN_MONO counts as one channel; any other mask is treated as two.
        int channels = mChannel == AudioFormat.CHANNEL_IN_MONO ? 1
                : 2;
        // Bytes per second for 16-bit samples, e.g. 16 * 16000 * 1 / 8 = 32000 for 16 kHz mono.
        long byteRate = 16 * mSampleRate * channels / 8;
        byte[] data = new byte[mBufferSize];
        boolean written = false;
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            totalAudioLen = in.getChannel().size();
            //由于不包括RIFF和WAV
            totalDataLen = totalAudioLen + 36;
            writeWaveFileHeader(out, totalAudioLen, totalDataLen,
                    longSampleRate, channels, byteRate);
            int read;
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
            in.close();
            out.close();
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The pcm goes only once the wav holds it all.
        if (written && new File(inFilename).exists()) {
            //删除pcm
            new File(inFilename).delete();
        }
    }

    static void writeWaveFileHeader(
            FileOutputStream out, long totalAudioLen,
            long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {

        // Fields not set below stay 0 from array creation, which supplies the upper bytes of the
        // 16-bit format, channel, block-align and bit-depth fields.
        byte[] header = new byte[44];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        putInt(header, 4, totalDataLen);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // 16 is the length of a PCM fmt chunk, and format code 1 marks uncompressed PCM.
        putInt(header, 16, 16);//fmt块大小
        header[20] = 1;//PCM
        header[22] = (byte) channels;
        putInt(header, 24, longSampleRate);
        putInt(header, 28, byteRate);
        // Block align is 2 bytes per sample times the channel count, matching the fixed 16-bit
        // depth written next.
        header[32] = (byte) (2 * channels);//每帧字节数
        header[34] = 16;//位深
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        putInt(header, 40, totalAudioLen);
        out.write(header, 0, 44);
    }

    /**
     * Writes the low 32 bits of value little-endian, e.g. 320036 (0x0004E224) becomes 24 E2 04 00;
     * higher bits are dropped.
     */
    private static void putInt(byte[] b, int at, long value) {
        b[at] = (byte) value;
        b[at + 1] = (byte) (value >> 8);
        b[at + 2] = (byte) (value >> 16);
        b[at + 3] = (byte) (value >> 24);
    }

}
