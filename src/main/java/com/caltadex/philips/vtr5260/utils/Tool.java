/*
 * Static helpers used across the app for toasts, duration and clock formatting, hex, byte and
 * ASCII conversions, file sharing, and device and screen state. The time-sync commands are built
 * in one chain. getDates turns the current clock into six hex tokens through numToHex16, and a
 * two-token state prefix is added in front. checkCode then folds every token through xor into a
 * one-byte checksum, and fixed start and end tokens frame the result as space-separated hex, the
 * form HexCommandtoByte parses. The only static state is the shared toast and the cached system
 * text-view id that show uses.
 */
package com.caltadex.philips.vtr5260.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.caltadex.philips.vtr5260.MyApplication;
import com.caltadex.philips.vtr5260.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Tool {
    /**
     * One toast reused by show, so repeated calls replace its text instead of queueing new toasts.
     */
    public static Toast toast;
    /**
     * The 36 symbols generateString draws from: the digits and the uppercase letters.
     */
    public final static String ALLCHAR = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    static final String TAG = "Tool";
    static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * Cached resource id of the platform toast's message view; 0 means it has not been looked up
     * yet.
     */
    private static int textview_id;
    private static final char HEX_CHAR[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * @param context 上下文
     * @param des     传入的文本
     */
    public static void show(Context context, String des) {
        if (toast == null) {
            // Built on the application context, so the static field does not hold on to an
            // activity.
            toast = Toast.makeText(context.getApplicationContext(), des, Toast.LENGTH_SHORT);
        } else {
            toast.setText(des);
        }
        if (textview_id == 0) {
            // The system "message" id is looked up only on the first call and reused afterwards.
            textview_id = Resources.getSystem().getIdentifier("message", "id", "android");
        }
        // Text toasts have no view of the app's from Android 11 on, for apps that target it; the
        // system then lays out the text itself.
        if (toast.getView() != null) {
            TextView tv = toast.getView().findViewById(textview_id);
            tv.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    public static void showToast(Context context, String des) {
        // Unlike show, this makes a fresh toast on every call, so rapid calls queue up.
        Toast.makeText(context, des, Toast.LENGTH_SHORT).show();
    }

    public static void showLengthToast(Context context, String des) {
        Toast.makeText(context, des, Toast.LENGTH_LONG).show();
    }

    public static String getMimeType(String url) {
        // Returns "text/plain" when url is null or the retriever throws while opening it. If the
        // source opens but has no MIME metadata, extractMetadata gives null and that null is
        // returned.
        String type = "text/plain";

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url != null) {
                retriever.setDataSource(url);
                type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            }
        } catch (RuntimeException e) {
        } finally {
            try {
                // release declares IOException on newer SDKs, hence the inner catch.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return type;
    }

    public static void copyFromAssetsToSdcard(Context context, boolean isCover, String source, String dest) {
        FileOutputStream fos = null;
        InputStream is = null;

        File file = new File(dest);
        // Reduces to isCover || !file.exists(): when isCover is false, an existing dest is left
        // untouched.
        if (isCover || (!isCover && !file.exists())) {
            try {
                file.createNewFile();
                is = context.getResources().getAssets().open(source);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                int size = 0;
                // read returns -1 at end of stream, which ends the loop. Each pass writes only the
                // bytes actually read.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Formats a millisecond duration as HH:MM:SS with no upper limit on hours, e.g. 3725000 → 3725
     * s → 62 min 5 s → "01:02:05".
     */
    public static String toTime(long time) {
        long totalSeconds = time / 1000;
        long totalMinutes = totalSeconds / 60;
        long second = totalSeconds % 60;
        long hour = totalMinutes / 60;
        long minute = totalMinutes % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * Joins localized unit strings, dropping zero leading units and a zero seconds part. For
     * example, 3600000 ms gives h=1, i=0, s=0 and returns "1"+hour+"0"+minute, while 5000 ms gives
     * "5"+second. Any sub-second remainder is not shown.
     */
    public static String toPlayTime(long time) {
        String hour = MyApplication.getAppContext().getString(R.string.hour);
        String minute = MyApplication.getAppContext().getString(R.string.minute);
        String second = MyApplication.getAppContext().getString(R.string.second);

        long milliSecond = time % 1000;
        time = time / 1000;
        long m = time / 60;
        long s = time % 60;
        long h = m / 60;
        long i = m % 60;

        if (h != 0) {
            if (s != 0) {
                return h + hour + i + minute + s + second;
            } else {
                return h + hour + i + minute;
            }
        } else {
            if (i != 0) {
                if (s != 0) {
                    return i + minute + s + second;
                } else {
                    return i + minute;
                }
            } else {
                return s + second;
            }
        }
    }

    public static String getMobileBrand() {
        String MobileBrand = android.os.Build.MANUFACTURER;
        return MobileBrand;
    }

    public static String getSystemModel() {
        String SystemModel = android.os.Build.MODEL;
        return SystemModel;
    }

    /**
     * Returns the versionName, not a numeric code, or "" when the package lookup fails.
     */
    public static String getVersionCode(Context context) {
        String VersionCode = "";
        try {
            VersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return VersionCode;
    }

    public static String generateString(int length) {
        // Each character is drawn on its own and uniformly from ALLCHAR; a length of 0 or less
        // gives "".
        StringBuffer sb = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            sb.append(ALLCHAR.charAt(random.nextInt(ALLCHAR.length())));
        }
        return sb.toString();
    }

    public static String getCurrentTimeMillis() {
        // Returns the formatted local time, with underscores instead of colons in the time part.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    public static String getSyncTimeMillis() {
        // Compact 24-hour stamp in the same yyyyMMddHHmmss form that dateTosiData and
        // dateTosiDatas parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    public static String dateTosimData(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH时mm分ss秒");
        String data = format.format(new Date(time));
        return data;
    }

    /**
     * Reformats a yyyyMMddHHmmss string as yyyy-MM-dd HH_mm_ss. If parsing fails, the input is
     * returned unchanged.
     */
    public static String dateTosiData(String time) {
        //定义输入格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        //定义输出格式
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        Date date = null;
        try {
            //将输入的时间解析为日期
            date = sdf.parse(time);
            //将日期格式化为输出格式
            time = sdf2.format(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Parses a yyyyMMddHHmmss string in the default time zone into epoch milliseconds, and returns
     * 0 when parsing fails.
     */
    public static long dateTosiDatas(String time) {
        //定义输入格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        long times = 0;
        try {
            //将输入的时间解析为日期
            date = sdf.parse(time);
            times = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }


    /**
     * 将毫秒时长转为字符串
     *
     * @return hh:mm:ss，不足一小时时为 mm:ss
     */
    public static String getTimeString(long time) {

        // Integer division drops the sub-second part. Example: 65000 → 65 s → second 5, min 1,
        // hour 0 → "01:05"; 3725000 → min 62 → hour 1, min 2 → "01:02:05".
        time = time / 1000;

        int second = (int) time % 60;
        int min = (int) time / 60;

        int hour = 0;
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        String temp1 = ((second < 10) ? ("0" + second) : ("" + second));
        String temp2 = ((min < 10) ? ("0" + min) : ("" + min));
        String temp3 = ((hour < 10) ? ("0" + hour) : ("" + hour));

        if (hour != 0) {
            return temp3 + ":" + temp2 + ":" + temp1;
        } else {
            return temp2 + ":" + temp1;
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the text's UTF-8 bytes; a null text throws
     * NullPointerException.
     */
    public static String signByMD5(String text) {
        byte[] bytes = null;
        try {
            bytes = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int value = b & 0xFF;
            // Pads single-digit values so every byte gives exactly two hex characters, e.g. 0x0A →
            // "0a".
            if (value < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString().toLowerCase();
    }

    /**
     * Reads only the first line of the file through a cat subprocess. Returns null on an I/O
     * failure or when the output is empty.
     */
    public static String read(String fileName) {
        String read = null;
        try {
            // 通过 cat 命令读取文件首行
            Process process = Runtime.getRuntime().exec(new String[]{"cat", fileName});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                read = reader.readLine();
            } finally {
                // The process is destroyed once the first line is read, so the rest of its output
                // is never waited for.
                process.destroy();
            }
            if (read != null) {
                Logger.error("devlog", "read data ---> " + read);
                return read;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("devlog", "*** ERROR *** Here is what I know: " + e.getMessage());
        }
        Logger.error("devlog", "return null");
        return null;
    }

    /**
     * Frame layout: start token, two state tokens, six date tokens, checksum, then the two end
     * tokens. The checksum covers only the state and date tokens, not the framing.
     */
    public static String syncRecordTime() {
        Logger.error(TAG, "===同步时间===");
        String state = "0C 07 ";
        String dates = state + getDates();
        String[] dt = dates.split(" ");
        String len = checkCode(dt);
        String startCode = "AE ";
        String endCode = "00 BF";
        return startCode + dates + " " + len + " " + endCode;
    }

    /**
     * Builds the same frame as syncRecordTime with a different state pair; the checksum is
     * computed the same way.
     */
    public static String startRecordSyncTime() {
        Logger.error(TAG, "===同步时间开始录音===");
        String state = "08 01 ";
        String dates = state + getDates();
        String[] dt = dates.split(" ");
        String len = checkCode(dt);
        String startCode = "AE ";
        String endCode = "00 BF";
        return startCode + dates + " " + len + " " + endCode;
    }

    public static String getDates() {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        String year = String.valueOf(now.get(Calendar.YEAR));
        String year1;
        // Drops the first digit of the four-digit year, and also the second digit when that is 0.
        // For example, "2024" has '0' at index 1, so it becomes "24", which numToHex16 sends as
        // "18".
        if (!year.substring(1, 2).equals("0")) {
            year1 = year.substring(1, year.length());
        } else {
            year1 = year.substring(2, year.length());
        }

        //月份
        int month = now.get(Calendar.MONTH) + 1;
        // Each field goes out as one byte in hex, e.g. hour 23 → "17".
        short day = (short) now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);

        Logger.error(TAG, "getDates: 同步的时间 20" + year1 + "-" + month + "-" + day + " " + hour + "_" + minute + "_" + second);
        return (numToHex16(Integer.parseInt(year1)) + " " + numToHex16(month) + " " + numToHex16(day) + " "
                + numToHex16(hour) + " " + numToHex16(minute) + " " + numToHex16(second));
    }

    /**
     * Uppercase hex padded to at least two digits: 7 → "07", 24 → "18". Values above 255 produce
     * more than two digits.
     */
    public static String numToHex16(int i) {
        String s = String.format("%02x", i);
        return s.toUpperCase();
    }

    /**
     * XOR of all tokens, starting from 0. For example, ["0C","07"]: 00^0C = 0C, then 0C^07 = 0B →
     * "0B". The padding below is needed because xor returns hex with no leading zero.
     */
    public static String checkCode(String[] sp) {
        String po = "00";
        for (int i = 0; i < sp.length; i++) {
            po = xor(po, sp[i]);
        }
        if (po.length() == 1) {
            po = "0" + po;
        }
        return po.toUpperCase();
    }


    /**
     * Expects tokens no larger than FF. Both are expanded to 8-bit binary strings and compared bit
     * by bit, and the result comes back as lowercase unpadded hex, e.g. "0C","07" → "b".
     */
    private static String xor(String str1, String str2) {
        String b1 = Integer.toBinaryString(Integer.valueOf(str1, 16));
        String b2 = Integer.toBinaryString(Integer.valueOf(str2, 16));
        StringBuilder sb = new StringBuilder();
        if (b1.length() != 8) {
            for (int i = b1.length(); i < 8; i++) {
                b1 = "0" + b1;
            }
        }
        if (b2.length() != 8) {
            for (int i = b2.length(); i < 8; i++) {
                b2 = "0" + b2;
            }
        }
        for (int i = 0; i < b1.length(); i++) {
            if (b2.charAt(i) == b1.charAt(i)) {
                sb.append("0");
            } else {
                sb.append("1");
            }
        }
        int aInt = Integer.parseInt(sb.toString(), 2);
        String s = Integer.toHexString(aInt);
        return s;
    }

    /**
     * 十六进制的指令转为字节数组
     */
    public static byte[] HexCommandtoByte(String command) {
        // Parses space-separated hex tokens into bytes. Any token that is not exactly two
        // characters, or is not valid hex, becomes 0, so the array length always equals the token
        // count. For example, "ae 0c G1 5" → {0xAE, 0x0C, 0, 0}. Values above 7F are stored as
        // negative bytes.
        command = command.toUpperCase();
        String[] commandArray = command.split(" ");
        int len = commandArray.length;
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            if (commandArray[i].length() != 2) {
                b[i] = 0;
            } else {
                try {
                    b[i] = (byte) Integer.parseInt(commandArray[i], 16);
                } catch (Exception ex) {
                    b[i] = 0;
                }
            }
        }
        return b;
    }

    /**
     * bytes转换为十六进制的字符串
     *
     * @param bytes byte数组
     * @return 十六进制的字符串，用空格分开。例如：33 A5 00 01 FE 00 10 FE
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        // Null or empty input returns "" before any work is done.
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        for (int i = 0; i < bytes.length; i++) {
            // & 0xFF maps a signed byte to 0–255, so 0xFF prints as "FF" and not as a negative
            // number. For example, {0x0A, (byte)0xFF} → "0A FF".
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            if (i == bytes.length - 1) {
                stringBuilder.append(hv);
            } else {
                stringBuilder.append(hv);
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString().toUpperCase();
    }

    public static String stringToAscii(String value) {
        // Writes each char as its decimal code, separated by commas, e.g. "AB" → "65,66". The byte
        // cast keeps only the low 8 bits as a signed value, so codes above 127 come out negative.
        // Empty input gives "".
        StringBuilder sbu = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);

            if (i < value.length() - 1) {
                sbu.append((byte) c);
                sbu.append(",");
            } else {
                sbu.append((byte) c);
            }
        }
        return sbu.toString();
    }

    public static String asciiToString(String value) {
        // Parses comma-separated decimal codes back into characters, e.g. "65,66" → "AB". A part
        // that is empty or not a number throws NumberFormatException.
        StringBuilder sbu = new StringBuilder();
        if (value.contains(",")) {
            String[] chars = value.split(",");
            for (int i = 0; i < chars.length; i++) {
                sbu.append((char) Integer.parseInt(chars[i]));
            }
        } else {
            sbu.append((char) Integer.parseInt(value));
        }
        return sbu.toString();
    }

    public static String asciiToHex(String ascii) {
        // Maps comma-separated decimal codes to space-separated hex, e.g. "65,66" → "41 42".
        String[] as = ascii.split(",");
        StringBuilder sbu = new StringBuilder();
        for (int i = 0; i < as.length; i++) {
            if (i < as.length - 1) {
                sbu.append(numToHex16(Integer.parseInt(as[i])) + " ");
            } else {
                sbu.append(numToHex16(Integer.parseInt(as[i])));
            }
        }
        return sbu.toString();
    }

    public static String asciiHexToStr(String value) {
        StringBuilder sbu = new StringBuilder();
        // Takes a single hex code only, e.g. "41" → "A".
        sbu.append((char) Integer.parseInt(value, 16));
        return sbu.toString();
    }


    /**
     * 读取gps和网络的定位情况
     *
     * @return true 定位开启，false定位关闭
     */
    public static boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS 定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // 网络定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Log.e("Tool", "isOPen: " + gps + "=" + network);

        // True if either the GPS or the network location provider is enabled.
        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * 检测是否有网络.
     *
     * @param context 上下文
     * @return 是否有网络. <ul>
     * <li>{@code true}: 有网络</li>
     * <li>{@code false}: 没有网络</li>
     * </ul>
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context gives false. Otherwise the result is true only when there is an active
        // network and it reports itself available.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }
        return false;
    }

    // 获取值在数组中的下标，找不到时返回0
    public static int getLangValue(String[] strings, String value) {
        // A miss is therefore indistinguishable from a match at index 0.
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    // 分享文件
    public static void shareTxtFile(Context context, File file) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoURI = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    file);
            share_intent.putExtra(Intent.EXTRA_STREAM, photoURI); //传输内容
        } else {
            share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)); //传输内容
        }

        share_intent.setType("text/plain");  //分享发送的数据类型（纯文本：text/plain）
        // Gives the receiving app temporary access to the content URI.
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share_intent, context.getResources().getString(R.string.tv_share)));
    }

    // 分享音频文件
    public static void shareAudioFile(Context context, File file) {
        //Sharing Intent
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND); //设置分享行为
        // Unlike shareTxtFile, any MIME type is declared here.
        share_intent.setType("*/*");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoURI = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    file);
            share_intent.putExtra(Intent.EXTRA_STREAM, photoURI); //传输内容
        } else {
            share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)); //传输内容
        }
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share_intent, context.getResources().getString(R.string.tv_share)));
    }

    /**
     * Starts the given activity as a launcher entry, wakes the screen if it is off, then dismisses
     * the keyguard. FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
     * application context, not from an activity.
     */
    public static void wakeUpAndUnlock(Class<?> splashActivityClass) {
        Intent intent = new Intent(MyApplication.getAppContext(), splashActivityClass);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        MyApplication.getAppContext().startActivity(intent);

        //获取电源管理器对象
        PowerManager pm = (PowerManager) MyApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();
        if (!screenOn) {
            //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");

            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
            // released straight away, and the 10 s timeout only sets an upper bound on how long it
            // is held.
            wl.acquire(10000); //点亮屏幕
            wl.release();//任务结束后释放
        }

        KeyguardManager mKeyguardManager = (KeyguardManager) MyApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);

        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");

        //屏幕解锁
        mKeyguardLock.reenableKeyguard();
        mKeyguardLock.disableKeyguard(); //解锁
    }

    public static void setTopApp(Context context) {

        ActivityManager activityManagert = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 running tasks and moves the first task whose top activity belongs to
        // this package to the front. Nothing happens if no task matches.
        List<ActivityManager.RunningTaskInfo> tasks = activityManagert.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                Log.e("toplog", "setTopApp: " + task.topActivity.getPackageName());
                activityManagert.moveTaskToFront(task.id, 0);
                return;
            }
        }
    }

    public static boolean isDebugApp(Context context) {
        boolean isDebugable = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE mirrors the manifest's debuggable setting. Any exception leaves the
            // result false.
            isDebugable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }
        return isDebugable;
    }

    public static String getTranValue(int lang) {
        // Maps a language index to a language tag. Indexes 0 and 2, and any unknown index, all
        // give "cmn-Hans-CN"; 1 gives "en-US" and 3 gives "yue-Hant-HK".
        switch (lang) {
            case 0:
                return "cmn-Hans-CN";
            case 1:
                return "en-US";
            case 2:
                return "cmn-Hans-CN";
            case 3:
                return "yue-Hant-HK";
        }
        return "cmn-Hans-CN";
    }

    public static boolean isBaiduRec(int type) {
        // True only for indexes 2 and 3, which getTranValue maps to "cmn-Hans-CN" and
        // "yue-Hant-HK".
        if (type == 2 || type == 3) {
            return true;
        }
        return false;
    }
}
