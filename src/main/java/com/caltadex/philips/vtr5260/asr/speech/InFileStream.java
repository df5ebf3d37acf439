package com.caltadex.philips.vtr5260.asr.speech;

import java.io.InputStream;

/**
 * Hands the recogniser the stream that BaiduAsr feeds: asr.start names create16kStream2 as its
 * "infile", and the engine calls it to get the stream attached with setInputStream.
 */
public class InFileStream {
    private static InputStream is;

    public static void reset() {
        is = null;
    }

    public static void setInputStream(InputStream stream) {
        is = stream;
    }

    public static InputStream create16kStream2() {
        return is;
    }
}
