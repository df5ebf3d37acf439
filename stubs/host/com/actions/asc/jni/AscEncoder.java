/*
 * The host's part: the recorder stand-in's encoder for the codec of the ASCDecoder stand-in
 * (stubs/lib). It codes 20 ms of 16 kHz mono PCM into one frame: the header word, the state word,
 * then the 2-bit codes, carrying its predictor and step from frame to frame.
 */
package com.actions.asc.jni;

public final class AscEncoder {
    private int pred;
    private int index;

    /**
     * One frame for 320 samples: 41 shorts (82 bytes) as the recorder streams it live, or 40 (80
     * bytes) as it stores it.
     */
    public short[] encode(short[] pcm, boolean stored) {
        int[] samples = new int[ASCDecoder.FRAME_SAMPLES];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = i < pcm.length ? pcm[i] : 0;
        }
        short[] frame = new short[stored ? 40 : 41];
        frame[0] = ASCDecoder.HEAD;
        pred = (short) (pred & 0xFF00);
        frame[1] = (short) (pred | (stored ? ASCDecoder.STORED : 0) | index);
        int codes = ASCDecoder.codeCount(frame.length - 1);
        for (int i = 0; i < codes; i++) {
            int diff = ASCDecoder.resample(samples, i, codes) - pred;
            int code = (diff < 0 ? 2 : 0) | (Math.abs(diff) * 2 >= ASCDecoder.STEPS[index] ? 1 : 0);
            pred = ASCDecoder.predict(pred, index, code);
            index = ASCDecoder.nextIndex(index, code);
            frame[2 + i / 8] |= (short) (code << (2 * (i % 8)));
        }
        return frame;
    }

    /** A frame's shorts as little-endian bytes, the way they travel. */
    public static byte[] bytes(short[] frame) {
        byte[] out = new byte[frame.length * 2];
        for (int i = 0; i < frame.length; i++) {
            out[2 * i] = (byte) frame[i];
            out[2 * i + 1] = (byte) (frame[i] >> 8);
        }
        return out;
    }
}
