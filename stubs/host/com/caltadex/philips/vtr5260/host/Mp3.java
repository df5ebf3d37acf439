/*
 * The host's part: what the phone's media player needs to know of an MP3 file (the speech the
 * translation server sends), its length, read from its frame headers.
 */
package com.caltadex.philips.vtr5260.host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class Mp3 {
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] RATES_V1 = {44100, 48000, 32000};

    private Mp3() {
    }

    /** The length in ms of the layer III frames in the file (MPEG 1, 2 and 2.5); 0 when it holds none. */
    public static long duration(File file) {
        byte[] b;
        try {
            b = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return 0;
        }
        double ms = 0;
        int at = 0;
        while (at + 4 <= b.length) {
            int version = (b[at + 1] >> 3) & 3; // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
            int bitrate = (b[at + 2] >> 4) & 15;
            int rateIndex = (b[at + 2] >> 2) & 3;
            if ((b[at] & 0xff) == 0xff && (b[at + 1] & 0xe6) == 0xe2 && version != 1 && bitrate > 0 && bitrate < 15 && rateIndex < 3) {
                boolean v1 = version == 3;
                int rate = RATES_V1[rateIndex] / (v1 ? 1 : version == 2 ? 2 : 4);
                int samples = v1 ? 1152 : 576;
                at += samples / 8 * 1000 * (v1 ? BITRATES_V1 : BITRATES_V2)[bitrate] / rate + ((b[at + 2] >> 1) & 1);
                ms += samples * 1000.0 / rate;
            } else {
                at++;
            }
        }
        return Math.round(ms);
    }
}
