/*
 * Global settings for app updates: broadcast action names for network state, storage paths under
 * external storage for source files and the downloaded APK, and mutable static flags.
 */
package com.caltadex.philips.vtr5260.update;

import android.os.Environment;

public class AppConfig {
    /**
     * Mutable static flags shared by every caller in the process; nothing here synchronizes access
     * to them.
     */
    public static boolean IS_CONNECTION = false;
    public static final String NET_ONLINE                         = "COM.REEEMAN.NETRECEIVER.NET_ONLINE";
    public static final String NET_DISONLINE                      = "COM.REEEMAN.NETRECEIVER.NET_DISONLINE";
    /**
     * Computed once when the class loads, so every path built from it stays fixed from then on.
     */
    public static final String BASE_URL                           = Environment.getExternalStorageDirectory().getPath();
    public static final String APK_DOWN_FILEDIR                   = BASE_URL + "/Philips Record/apk";
    public static final String SOURCE_FILEDIR                     = BASE_URL + "/Philips Record/";
    public static final String APK_DOWN_FILE                      = APK_DOWN_FILEDIR + "/Philips Record.apk";
    public static final String APK_DOWN_FILE_WEB                  = "http://update.example:88/projector/app.apk";

    public static boolean ISNEEDUP                     = false;
}
