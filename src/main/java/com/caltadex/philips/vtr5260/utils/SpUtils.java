/*
 * Wraps the default MMKV key-value store in static methods that store and read primitives,
 * strings, string sets, byte arrays and Parcelables by key. Only the private constructor sets the
 * store handle. getInstance must therefore run once before any encode, decode, removeKey or
 * clearAll call, or those methods use a null handle. encode sends each object to the MMKV overload
 * that matches its runtime class.
 */
package com.caltadex.philips.vtr5260.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public class SpUtils {
    /**
     * The constructor sets this handle as a side effect, and the static methods read it directly
     * instead of going through mInstance.
     */
    private static MMKV mv;
    private static SpUtils mInstance;

    private SpUtils() {
        mv = MMKV.defaultMMKV();
    }

    /**
     * Returns nothing: its only job is to build the singleton once, which sets mv. Double-checked
     * locking stops two concurrent first calls from both constructing it.
     */
    public static void getInstance() {
        if (mInstance == null) {
            synchronized (SpUtils.class) {
                if (mInstance == null) {
                    mInstance = new SpUtils();
                }
            }
        }
    }

    /**
     * Checks the runtime type in the order String, Integer, Boolean, Float, Long, Double, byte[].
     * Anything else, such as a Short, is stored as its toString() text and must be read back with
     * decodeString. A null value reaches the last branch and throws NullPointerException.
     */
    public static void encode(String key, Object value) {
        if (value instanceof String) {
            mv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            mv.encode(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mv.encode(key, (Boolean) value);
        } else if (value instanceof Float) {
            mv.encode(key, (Float) value);
        } else if (value instanceof Long) {
            mv.encode(key, (Long) value);
        } else if (value instanceof Double) {
            mv.encode(key, (Double) value);
        } else if (value instanceof byte[]) {
            mv.encode(key, (byte[]) value);
        } else {
            mv.encode(key, value.toString());
        }
    }

    public static void encodeSet(String key, Set<String> value) {
        mv.encode(key, value);
    }

    public static void encodeParcelable(String key, Parcelable value) {
        mv.encode(key, value);
    }

    public static int decodeInt(String key, int defaultValue) {
        return mv.decodeInt(key, defaultValue);
    }

    public static double decodeDouble(String key, double defaultValue) {
        return mv.decodeDouble(key, defaultValue);
    }

    public static Long decodeLong(String key, long defaultValue) {
        return mv.decodeLong(key, defaultValue);
    }

    public static Boolean decodeBoolean(String key, boolean defaultValue) {
        return mv.decodeBool(key, defaultValue);
    }

    public static Float decodeFloat(String key, float defaultValue) {
        return mv.decodeFloat(key, defaultValue);
    }

    public static byte[] decodeBytes(String key) {
        return mv.decodeBytes(key);
    }

    public static String decodeString(String key, String defaultValue) {
        return mv.decodeString(key, defaultValue);
    }

    public static Set<String> decodeStringSet(String key) {
        // A missing key yields an empty HashSet, not null.
        return mv.decodeStringSet(key, new HashSet<String>());
    }

    public static Parcelable decodeParcelable(String key) {
        return mv.decodeParcelable(key, null);
    }

    public static void removeKey(String key) {
        mv.removeValueForKey(key);
    }

    public static void clearAll() {
        mv.clearAll();
    }


}
