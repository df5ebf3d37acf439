/*
 * Holds app-wide settings as static fields: service keys, connection state codes, storage paths,
 * runtime flags, and broadcast action and device command strings. Each storage path joins the
 * external storage root, the app directory name and a subdirectory suffix. The paths are first
 * built with the default directory name when the class loads. initAppDir rebuilds them from the
 * stored name, so callers must run it after that name changes or the paths keep pointing at the
 * old folder.
 */
package com.caltadex.philips.vtr5260.utils;

import android.os.Environment;
import android.util.Log;

public class Constant {

    public static final String productKey = "YOUR_PRODUCT_KEY";
    /**
     * 客户端转写产品密钥
     */
    public static final String productSecret = "YOUR_PRODUCT_SECRET";
    /**
     * 服务端语音识别apiKey
     */
    public static final String apiKey = "YOUR_API_KEY";


    /**
     * Connection states are distinct ints from 1 to 5, so code compares them with == rather than
     * by order.
     */
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTING_FAIL = 4;
    public static final int STATE_DISCONNECTED = 3;
    public static final int STATE_TIMEOUT = 5;
    /**
     * Suffixes begin with "/" so they join to APP_DIR_NAME directly; only OPUS_DIR ends with "/",
     * so mOpusAudioPath ends with a separator while the Voice and Sync paths do not, and file
     * names must be joined to each accordingly.
     */
    public static final String JSON_DIR = "/localRecord/Json/.";
    public static final String OPUS_DIR = "/localRecord/Opus/";
    public static final String SYNC_DIR = "/localRecord/Sync";
    public static final String VOICE_DIR = "/localRecord/Voice";

    public static boolean isWriteLog = false;
    /**
     * Read once when the class loads; initAppDir reuses this value and never refreshes it.
     */
    public static String SD_PATH = Environment.getExternalStorageDirectory().toString();//SD卡路径
    public static String APP_DIR_NAME = "philips";
    //文件路径
    public static String mLocalAudioPath = SD_PATH + "/" + APP_DIR_NAME + VOICE_DIR;
    /**
     * With the default name this gives SD_PATH + "/philips/localRecord/Opus/".
     */
    public static String mOpusAudioPath = SD_PATH + "/" + APP_DIR_NAME + OPUS_DIR;
    public static String mSyncAudioPath = SD_PATH + "/" + APP_DIR_NAME + SYNC_DIR;
    public static String mJsonPath = SD_PATH + "/" + APP_DIR_NAME + JSON_DIR;
    public static String mResultPath = SD_PATH + "/" + APP_DIR_NAME + "/resultRecord/";
    public static String LOCAL_OTG_PATH = Constant.SD_PATH + "/" + Constant.APP_DIR_NAME + "/.";

    /**
     * Final and built once from the default "philips" name, so initAppDir leaves it unchanged even
     * when the other paths move to a new directory.
     */
    public static final String SBC_SPEECH = SD_PATH + "/" + APP_DIR_NAME + "/speech";
    public static int CUT_TIME = 300;
    public static int _TIME = 300;

    public static String BT_DEVICE_MAC = "";

    /**
     * These flags are plain static fields with no volatile or locking here, so a change made on
     * one thread may not be seen at once on another.
     */
    public static boolean isConnection = false;
    //BLE 录音是否已连接标志
    public static boolean toStop = false;
    //离线实时转写是否已停止标志位（退出APP、信号丢失）
    public static boolean isRecord = false;
    //判断离线/在线实时转写标志位
    public static boolean isPause = false;
    //离线录音文件标志位
    public static boolean isSpeech = false;
    //在线/离线录音文件标志位
    public static boolean isSync = false;
    //在线/离线同步录音标志位
    public static boolean isSyncSpeech = false;
    //讯飞同步转写是否已经结束
    public static boolean isDecode = false;
    //讯飞离线转写是否已结束
    public static boolean isSyncPause = false;
    //离线判断是否解码完成
    public static boolean isPhone = false;
    //离线实时转写用
    public static boolean isStartDecode = false;
    //在线实时转写，判断长录音数据
    public static boolean isLongAudio = false;
    //判断是否是长录音弹窗
    public static String city = "";
    public static double longitude = 0;
    public static double latitude = 0;
    //用于显示城市，经纬度
    public static boolean isForeground = false;
    //标志位，是否在前台
    public static boolean haveAuth = false;
    public static String connName = "";
    //断开连接弹出的自定义对话框显示的设备名称字符串
    public static String mBleName = "VTR";
    public static String mPenDevice = "VTR5900";
    /**
     * Equals mPenDevice followed by an underscore.
     */
    public static String mPenDevice_ = "VTR5900_";
    public static String mPenDevice6960 = "VTR6960";
    //投屏宽带控制标志，默认使用16K
    public static boolean is96K = false;

    public static final String ProductID = "YOUR_PRODUCT_ID";

    /**
     * Strings starting with "com.caltadex.philips." are full action names. The "APP&" strings below are
     * a separate set of command strings.
     */
    public static final String APP_EXIT = "com.caltadex.philips.APP_EXIT";
    /**
     * Several short commands are prefixes of longer ones: "APP&T" starts "APP&TYPE" and
     * "APP&TEAC", "APP&D" starts "APP&DIA" and "APP&DIR", and "APP&U" starts "APP&UPDATA".
     * Incoming text must therefore be matched whole, not by startsWith.
     */
    public static final String APP_DIA = "APP&DIA";
    public static final String APP_DIR = "APP&DIR";
    public static final String APP_FUNCTION = "APP&FUNCTION";
    public static final String APP_STA = "APP&STA";
    public static final String APP_STO = "APP&STO";
    public static final String APP_TYPE = "APP&TYPE";
    public static final String APP_NOS = "APP&NOS";
    public static final String APP_HIGH = "APP&HIGH";
    public static final String APP_MID = "APP&MID";
    public static final String APP_LOW = "APP&LOW";
    public static final String APP_PAU = "APP&PAU";
    public static final String APP_TIME = "APP&T";
    public static final String APP_UP = "APP&U";
    public static final String APP_RESU = "APP&RESU";
    public static final String APP_96K = "APP&96K";
    public static final String APP_SPACE = "APP&SPACE";
    public static final String APP_SHUT = "APP&SHUT";
    public static final String APP_BAT = "APP&BAT";
    public static final String APP_STE = "APP&STE";
    public static final String APP_SING = "APP&SING";
    public static final String APP_MEET = "APP&MEET";
    public static final String APP_TEAC = "APP&TEAC";
    public static final String APP_CONTINUE = "APP&C";
    public static final String APP_LOOP = "APP&LOOP";
    public static final String APP_SHUF = "APP&SHUF";
    public static final String APP_DELETE = "APP&D";
    public static final String APP_LIGHT = "APP&LIGHT";
    public static final String APP_LED = "APP&LED";
    public static final String APP_SET = "APP&SET";
    /**
     * Unlike the others this string starts with "MCU&" and lists several setting names separated
     * by "&".
     */
    public static final String SETTING_FUNCTION = "MCU&FUNCTION&SCENE&PLAYMODE&LED&LIGHT";
    public static final String APP_SHUTDOWN = "APP&SHUTDOWN";
    public static final String APP_UPDATA = "APP&UPDATA";
    public static final String WRITE_FILE_END = "com.caltadex.philip.WRITE_FILE_END";
    public static final String WRITE_FILE_START = "com.caltadex.philips.WRITE_FILE_START";
    public static final String APP_VIEW = "APP&VIEW";
    public static final String APP_LIST = "APP&LIST";
    public static final String PAUSE_TRAN = "com.caltadex.philips.PAUSE_TRAN";
    public static final String RESU_TRAN = "com.caltadex.philips.RESU_TRAN";
    public static final String START_TRAN = "com.caltadex.philips.START_TRAN";
    public static final String AUTO_START_TRAN = "com.caltadex.philips.AUTO_START_TRAN";
    public static final String STOP_TRAN = "com.caltadex.philips.STOP_TRAN";
    public static final String AUTH_ERROR = "com.caltadex.philips.AUTH_ERROR";
    public static final String AUTH_SUCCESS = "com.caltadex.philips.AUTH_SUCCESS";
    public static final String TO_AUTH = "com.caltadex.philips.TO_AUTH";

    /**
     * 文件目录修改以后，需要重新初始化
     */
    public static void initAppDir() {
        // Replaces the default directory name with the one read from preferences; every path below
        // depends on this value, so it must be set first.
        APP_DIR_NAME = SharedPreferencesUtils.getAppDir();
        // Logs the chosen name at error level so it shows in logcat under default filters.
        Log.e("===========", "initAppDir: " + APP_DIR_NAME);
        // Repeats the field initializers so the rebuilt paths have the same shape as at load,
        // using the SD_PATH captured then.
        mLocalAudioPath = SD_PATH + "/" + APP_DIR_NAME + VOICE_DIR;
        mOpusAudioPath = SD_PATH + "/" + APP_DIR_NAME + OPUS_DIR;
        mSyncAudioPath = SD_PATH + "/" + APP_DIR_NAME + SYNC_DIR;
        mJsonPath = SD_PATH + "/" + APP_DIR_NAME + JSON_DIR;
        mResultPath = SD_PATH + "/" + APP_DIR_NAME + "/resultRecord/";
        // Ends with "/." like JSON_DIR, so code that appends names to this path gets them after
        // the dot.
        LOCAL_OTG_PATH = SD_PATH + "/" + APP_DIR_NAME + "/.";
    }

}
