/*
 * Sends tagged INFO and ERROR messages to logcat and, once setHandler has run, also posts each one
 * as "[TYPE]msg\n" in a Message to that Handler, all behind the ENABLE switch. Separately,
 * write_log appends timestamped entries to one file per day under external storage, whatever
 * ENABLE holds.
 */
package com.caltadex.philips.vtr5260.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志打印工具类
 */
public class Logger {
    private static final String TAG = "Logger";
    private static final String INFO = "INFO";
    private static final String ERROR = "ERROR";
    /**
     * Shared by every caller; while null, messages go only to logcat.
     */
    private static Handler handler;
    public static boolean ENABLE = true;

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        log(INFO, tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        log(ERROR, tag, msg);
    }

    public static void setHandler(Handler handler) {
        Logger.handler = handler;
    }

    private static void log(String type, String tag, String msg) {
        if (!ENABLE)
            return;
        if (type.equals(INFO)) {
            Log.i(tag, msg);
        } else if (type.equals(ERROR)) {
            Log.e(tag, msg);
        }
        if (handler != null) {
            Message message = Message.obtain();
            message.obj = "[" + type + "]" + msg + "\n";
            handler.sendMessage(message);
        }
    }


    public static void setEnable(boolean enable) {
        ENABLE = enable;
    }


    public static final String BASE_SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Built once when the class loads, from the external storage root.
     */
    public static final String TEST_FILE_PATH = BASE_SD_PATH + "/VTR/log/";

    private static SimpleDateFormat sDateFormatHMS = new SimpleDateFormat("hh:mm:ss");
    private static SimpleDateFormat sDateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");

    public static void write_log(String str) {
        try {
            File file_dir = new File(TEST_FILE_PATH);
            if (!file_dir.exists()) {
                file_dir.mkdirs();
            }
            // Named log_ plus the yyyy-MM-dd date, so each day gets a new file.
            String testFileName = TEST_FILE_PATH + "log_" + sDateFormatYMD.format(new Date()) + ".txt";
            File testFile = new File(testFileName);
            if (!testFile.exists()) {
                testFile.createNewFile();
            }
            String date = sDateFormatHMS.format(new Date());
            // Each entry starts on a new line with the time in 12-hour hh:mm:ss form and no AM/PM
            // marker; any exception drops the entry without a trace.
            String mesg = date + "-->" + str;
            try (FileWriter fw = new FileWriter(testFile, true)) {
                fw.write("\n" + mesg);
            }

        } catch (Exception e) {

        }
    }


}
