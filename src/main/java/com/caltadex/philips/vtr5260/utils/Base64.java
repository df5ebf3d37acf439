package com.caltadex.philips.vtr5260.utils;

/**
 * Base64 text to bytes, as the speech server sends its audio.
 */
public class Base64 {

    /**
     * Line breaks are allowed; null when the text is not Base64.
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }
        try {
            return java.util.Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
