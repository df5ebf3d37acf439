/*
 * Stand-in for the recorder's native codec (com.actions.asc.jni.ASCDecoder), which is not served.
 * A codec of this project's own, with only the members the app calls, and no state between
 * frames. A frame is one header word (HEAD) and a payload: a state word (the predictor's high byte,
 * a flag, and the step index in the low 7 bits), then 8 two-bit ADPCM codes per word. The flag
 * marks a stored frame, whose payload ends one word early: the app reads stored frames 80 bytes
 * at a time but hands the decoder one word more. decode() turns the codes back into 20 ms of
 * audio: 320 samples of 16 kHz mono PCM. The recorder stand-in encodes with the same tables.
 */
package com.actions.asc.jni;

public class ASCDecoder {
    static final short HEAD = (short) 0xA55A;
    /** The only codec this stand-in implements. */
    static final short CODEC = 6;
    static final int FRAME_SAMPLES = 320;
    /** The state word's flag of a stored frame. */
    static final int STORED = 0x80;

    static final int[] STEPS = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45, 50, 55, 60,
            66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371,
            408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707,
            1878, 2066, 2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132,
            7845, 8630, 9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623,
            27086, 29794, 32767};

    private static ASCDecoder instance;

    public static synchronized ASCDecoder getInstance() {
        if (instance == null) {
            instance = new ASCDecoder();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    /**
     * 0 when the codec is the one implemented here.
     */
    public int init(short codec) {
        return codec == CODEC ? 0 : -1;
    }

    /**
     * 1 when the frame starts with the header word, 0 otherwise.
     */
    public int readHead(short[] frame) {
        return frame != null && frame.length > 0 && frame[0] == HEAD ? 1 : 0;
    }

    /**
     * Decodes one frame's payload (the words after the header) to 320 samples, or null when the
     * payload is too short or the codec is another.
     */
    public short[] decode(short[] payload, short length, short codec) {
        if (codec != CODEC || payload == null || length < 3 || payload.length < length
                || (payload[0] & 0x7F) >= STEPS.length) {
            return null;
        }
        int index = payload[0] & 0x7F;
        int pred = (short) (payload[0] & 0xFF00);
        int[] coded = new int[codeCount(length - ((payload[0] & STORED) != 0 ? 1 : 0))];
        for (int i = 0; i < coded.length; i++) {
            int code = payload[1 + i / 8] >> (2 * (i % 8)) & 3;
            pred = predict(pred, index, code);
            index = nextIndex(index, code);
            coded[i] = pred;
        }
        short[] pcm = new short[FRAME_SAMPLES];
        for (int i = 0; i < FRAME_SAMPLES; i++) {
            pcm[i] = (short) resample(coded, i, FRAME_SAMPLES);
        }
        return pcm;
    }

    /** Codes held by a payload of this many words. */
    static int codeCount(int length) {
        return (length - 1) * 8;
    }

    /** Sample i of n taken linearly from the whole of src. */
    static int resample(int[] src, int i, int n) {
        double pos = (double) i * (src.length - 1) / (n - 1);
        int k = (int) pos;
        int next = Math.min(k + 1, src.length - 1);
        return (int) Math.round(src[k] + (pos - k) * (src[next] - src[k]));
    }

    /**
     * The next predicted sample for a 2-bit code: bit 1 is the sign, bit 0 the magnitude.
     */
    static int predict(int pred, int index, int code) {
        int diff = ((2 * (code & 1) + 1) * STEPS[index]) >> 2;
        pred += (code & 2) != 0 ? -diff : diff;
        return Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, pred));
    }

    static int nextIndex(int index, int code) {
        return Math.max(0, Math.min(STEPS.length - 1, index + ((code & 1) != 0 ? 2 : -1)));
    }
}
