/*
 * Builds the complete GET URLs that the API interface takes through @Url, for translation, speech
 * synthesis, device binding, advertisements, usage statistics and voice-service authorisation.
 * Five of the seven builders add a signature. They append the current millisecond timestamp to one
 * of two keys and hash it, then put both sign and time into the query so the receiver can
 * recompute the hash. Each call reads the clock anew, so a URL carries the time at which it was
 * built.
 */
package com.caltadex.philips.vtr5260.net.util;

import android.text.TextUtils;

import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.Tool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.Locale;

public class UrlControl {
    private static final String TRAN_KEY = "TRAN_KEY_PLACEHOLDER";
    private static final String V_KEY = "V_KEY_PLACEHOLDER";
    private static final String TRAN_URL = "http://translate.example/Translate/Handler.ashx?";


    private static final String BIND_URL = "http://service.example:8008/RecrodHandler.ashx?action=Bind&type=android";
    private static final String CHECK_URL = "http://service.example:8008/RecrodHandler.ashx?action=Check";
    private static final String ADVER_URL = "http://service.example:8008/Handler.ashx?action=GetADV";
    private static final String ADDRESS_URL = "http://service.example:8008/StaticsticsHandler.ashx?";
    private static final String AUTH_URL = "http://auth.example:8010/AuthHandler.ashx?";


    public static String googleTranslateTk(String text) {
        // The text is appended without URL encoding, unlike in googleTranslateControl.
        return TRAN_URL + "action=tk&text=" + text;
    }

    /*版本号，sLang（源语言）,aLang（目标语言）,text（URL编码）*/
    public static String googleTranslateControl(String version, String sLang, String aLang, String text) {


        String transurl="";

        // If either language is empty both are replaced, so a missing target also resets the
        // source to the default pair.
        if (TextUtils.isEmpty(sLang)||TextUtils.isEmpty(aLang)){
            sLang = "cmn-Hans-CN";
            aLang = "en-US";
        }

        long timestamp = System.currentTimeMillis();
        // The translation and speech URLs are signed with TRAN_KEY, while binding, statistics and
        // authorisation use V_KEY.
        String sign = signByMD5(TRAN_KEY + timestamp);

        try {
            transurl = TRAN_URL +
                    "action=getTransRes" +
                    "&sign=" + sign +
                    "&version=" + version +
                    "&time=" + timestamp +
                    "&sLang=" + sLang +
                    "&aLang=" + aLang +
                    "&text=" + URLEncoder.encode(text, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch, which sends the
            // text unencoded, is reached only if encoding fails anyway.
            e.printStackTrace();
            transurl = TRAN_URL +
                    "action=getTransRes" +
                    "&sign=" + sign +
                    "&version=" + version +
                    "&time=" + timestamp +
                    "&sLang=" + sLang +
                    "&aLang=" + aLang +
                    "&text=" + text;
        }

        return transurl;

    }

    public static String googleTtsControl(String version, String sLang, String text) {

        long timestamp = System.currentTimeMillis();
        String sign = signByMD5(TRAN_KEY + timestamp);

        String googleTtsControl = "";

        try {
            googleTtsControl = TRAN_URL +
                    "action=getTTS" +
                    "&sign=" + sign +
                    "&version=" + version +
                    "&time=" + timestamp +
                    "&sLang=" + sLang +
                    "&text=" + URLEncoder.encode(text, "UTF-8") +
                    "&speed=1";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            googleTtsControl = TRAN_URL +
                    "action=getTTS" +
                    "&sign=" + sign +
                    "&version=" + version +
                    "&time=" + timestamp +
                    "&sLang=" + sLang +
                    "&text=" + text +
                    "&speed=1";

        }

        Logger.info("tts", "googleTtsControl: " + googleTtsControl);
        return googleTtsControl;
    }

    public static String getBindUrl(String mac, String phoneType) {
        long timestamp = System.currentTimeMillis();
        String sign = signByMD5(V_KEY + timestamp);
        // Device and serial are inserted as given, without URL encoding, and the version value is
        // fixed.
        return BIND_URL + "&version=vtr5260" +
                "&device=" + mac +
                "&serial=" + phoneType +
                "&sign=" + sign +
                "&time=" + timestamp;
    }



    public static String getAdverUrl(String type) {
        // ADVER_URL already carries its query with action, so the type is joined with an
        // ampersand.
        return ADVER_URL + "&type=" + type;
    }



    public static String getAddress(String pName, String pID, double lon, double lat) {
        // Locale.US keeps a decimal point whatever the device locale, with six places, so 121.5
        // becomes "121.500000".
        String mLon = new Formatter(Locale.US).format("%.6f", lon).toString();
        String mlat = new Formatter(Locale.US).format("%.6f", lat).toString();
        long times = System.currentTimeMillis();
        // This signature comes from Tool.signByMD5, not from this class's own signByMD5.
        String signs = Tool.signByMD5(V_KEY + times);
        return ADDRESS_URL + "action=" + "saveInfo" + "&sign=" + signs + "&time=" + times + "&pName=" + pName + "&pID=" + pID + "&pType=android" + "&long=" + mLon + "&lat=" + mlat;
    }

    //md5加密，返回32位（16进制）字符串，转换小写
    /*语音服务授权：产品，设备*/
    public static String getAuthUrl(String productId, String deviceId) {
        long times = System.currentTimeMillis();
        String signs = signByMD5(V_KEY + times);
        try {
            // Only deviceId is URL-encoded. An encoding failure surfaces as IllegalStateException
            // rather than as a URL.
            return AUTH_URL + "action=auth&sign=" + signs + "&time=" + times + "&productId=" + productId
                    + "&deviceId=" + URLEncoder.encode(deviceId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String signByMD5(String text) {
        MessageDigest md;
        byte[] md5;
        try {
            md = MessageDigest.getInstance("MD5");
            md5 = md.digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        //转16进制处理
        StringBuilder hex = new StringBuilder(md5.length * 2);
        for (byte b : md5) {
            // Masking with 0xFF turns a negative byte into 0-255, and values under 16 get a
            // leading zero so each byte is two digits. Byte -1 gives "ff", byte 5 gives "05", and
            // 16 bytes give 32 characters.
            int i = (b & 0xFF);
            if (i < 0x10) hex.append('0');
            hex.append(Integer.toHexString(i));
        }

        return hex.toString().toLowerCase();
    }


}
