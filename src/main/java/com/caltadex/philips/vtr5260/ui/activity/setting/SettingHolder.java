/*
 * Builds the list of settings entries shown on the settings screen for the features the saved app
 * function string enables. init loads the label arrays from resources and then calls setFunction.
 * setFunction walks the tokens of that string and calls one builder per known token, each of which
 * returns a SetBean holding a title, the current label, all option labels and a map from label to
 * command string. The builders and map getters share the label-array fields and the stored
 * context, so they only work after init.
 */
package com.caltadex.philips.vtr5260.ui.activity.setting;

import android.content.Context;
import android.util.Log;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.bean.SetBean;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single instance is shared through getInstance, so the context, arrays and list persist across
 * screens.
 */
public class SettingHolder {
    private String[] qTypeArray;//音频质量
    private String[] rTypeArray;//录制模式
    private String[] lTypeArray;//背光时间
    private String[] pTypeArray;//播放模式
    private String[] sTypeArray;//定时关机
    /**
     * Stays null until init runs; the map getters test it to decide whether init has happened.
     */
    private Context mContext;

    /**
     * Rebuilt as a whole by each setFunction call rather than edited in place.
     */
    private List<SetBean> mSettingList;

    /**
     * The holder class is loaded on the first call, and the JVM's class initialization creates the
     * instance exactly once, with no explicit locking.
     */
    public static SettingHolder getInstance() {
        return SettingHolderHolder.INSTANCE;
    }

    /**
     * Never returns null: before setFunction has run, or after setSettingList(null), a new empty
     * list is created and kept.
     */
    public List<SetBean> getSettingList() {
        if (mSettingList == null) {
            mSettingList = new ArrayList<>();
        }
        return mSettingList;
    }

    public void setSettingList(List<SetBean> settingList) {
        mSettingList = settingList;
    }

    /**
     * <pre>
     *     desc   : init
     * </pre>
     */
    public void init(Context context) {
        // Every builder calls getString on this, so calling a builder before init throws a
        // NullPointerException.
        mContext = context;
        qTypeArray = mContext.getResources().getStringArray(R.array.record_quality);
        rTypeArray = mContext.getResources().getStringArray(R.array.record_type);
        lTypeArray = mContext.getResources().getStringArray(R.array.light_type_p);
        pTypeArray = mContext.getResources().getStringArray(R.array.play_type);
        sTypeArray = mContext.getResources().getStringArray(R.array.shutdown_type);

        // Runs last because the builders index the arrays loaded just above.
        setFunction();
    }

    public void setFunction() {
        String function = SharedPreferencesUtils.getAppFunction();
        int recordQuality = SharedPreferencesUtils.getRecordQuality();
        int recordType = SharedPreferencesUtils.getRecordType();
        int playType = SharedPreferencesUtils.getPlayType();
        int minuteItem = SharedPreferencesUtils.getMinuteItem();
        boolean shutdown = SharedPreferencesUtils.getShutdown();
        int timeOff = SharedPreferencesUtils.getTimeOff();
        // Preferences are read first, but when init has not run the method only logs and returns,
        // leaving mSettingList as it was.
        if (mContext == null) {
            Log.e("HYL", "setFunction: ============未初始化=============");
            return;
        }
        // The entries are added from an instance initializer of an anonymous ArrayList subclass,
        // so their order follows the token order in the function string.
        mSettingList = new ArrayList<SetBean>() {
            {
                // the first two segments are skipped, the rest name the supported settings
                String[] split = function.split("&");
                // Example: "X&Y&LED&QUALITY" splits into four segments; the loop visits indices 2
                // and 3 and adds the indicator entry, then the quality entry. Unknown tokens add
                // nothing, and a repeated token adds its entry twice.
                for (int i = 2; i < split.length; i++) {
                    switch (split[i]) {
                        case "QUALITY":
                            add(setRecordQuality(recordQuality));
                            // 音频质量
                            break;
                        case "SCENE_NOS":
                            // 消噪录音
                            add(setRecordModeNos(recordType));
                            break;
                        case "SCENE":
                            // 录音场景
                            add(setRecordMode(recordType));
                            break;
                        case "PLAYMODE":
                            // 播放模式
                            add(setPlayMode(playType));
                            break;
                        case "LIGHT":
                            // 背光时间
                            add(setBackLight(minuteItem));
                            break;
                        case "LED":
                            // 指示灯
                            add(setLight(shutdown));
                            break;
                        case "SHUTDOWN":
                            // 自动关机
                            add(setShutDown(timeOff));
                            break;
                        case "SCENE_96K":
                            // 高采样
                            add(setRecordMode96K(recordType));
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * <pre>
     *     desc   : 音频质量
     * </pre>
     */
    public SetBean setRecordQuality(int checkItem) {
        // checkItem selects the current label and must lie between 0 and qTypeArray.length - 1, or
        // an ArrayIndexOutOfBoundsException is thrown.
        return new SetBean(mContext.getString(R.string.tv_record_quality),
                mContext.getString(R.string.dialog_set_record_quality),
                qTypeArray[checkItem],
                false,
                qTypeArray,
                getRecordQuality(),
                false,
                0);
    }

    /**
     * <pre>
     *     desc   : 录音场景
     * </pre>
     */
    public SetBean setRecordMode(int checkItem) {
        // Reloaded because setRecordMode96K may have replaced rTypeArray with the 96k array, and
        // getRecordMode builds its keys from whatever the field holds at that moment.
        rTypeArray = mContext.getResources().getStringArray(R.array.record_type);
        return new SetBean(mContext.getString(R.string.tv_record_scenario),
                mContext.getString(R.string.dialog_set_record_scenario),
                rTypeArray[checkItem],
                true,
                rTypeArray,
                getRecordMode(),
                false,
                0);
    }

    /**
     * <pre>
     *     desc   : 消噪录音
     * </pre>
     */
    public SetBean setRecordModeNos(int checkItem) {
        // Same as setRecordMode except that the fourth constructor argument is false instead of
        // true.
        rTypeArray = mContext.getResources().getStringArray(R.array.record_type);
        return new SetBean(mContext.getString(R.string.tv_record_scenario),
                mContext.getString(R.string.dialog_set_record_scenario),
                rTypeArray[checkItem],
                false,
                rTypeArray,
                getRecordMode(),
                false,
                0);
    }

    /**
     * <pre>
     *     desc   : 高采样场景
     * </pre>
     */
    public SetBean setRecordMode96K(int checkItem) {
        // This assignment must come before getRecordMode96K(), which reads index 5 of rTypeArray.
        rTypeArray = mContext.getResources().getStringArray(R.array.record_type_96k);
        return new SetBean(mContext.getString(R.string.tv_record_scenario),
                mContext.getString(R.string.dialog_set_record_scenario),
                rTypeArray[checkItem],
                true,
                rTypeArray,
                getRecordMode96K(),
                false,
                0);
    }


    /**
     * <pre>
     *     desc   : 播放模式
     * </pre>
     */
    public SetBean setPlayMode(int checkItem) {
        return new SetBean(mContext.getString(R.string.play_type),
                mContext.getString(R.string.dialog_set_play_type),
                pTypeArray[checkItem],
                false,
                pTypeArray,
                getPlayMode(),
                false,
                0);
    }

    /**
     * <pre>
     *     desc   : 定时关机
     * </pre>
     */
    public SetBean setShutDown(int checkItem) {
        return new SetBean(mContext.getString(R.string.tv_time_shutdown),
                mContext.getString(R.string.dialog_set_shutdown),
                sTypeArray[checkItem],
                false,
                sTypeArray,
                getShutDown(),
                false,
                0);
    }

    /**
     * <pre>
     *     desc   : 指示灯
     * </pre>
     */
    public SetBean setLight(boolean checkItem) {
        // Unlike the other entries, this one has no option labels or map, passes true as the
        // seventh argument, and carries its state as 1 or 0 in the last argument.
        return new SetBean(mContext.getString(R.string.in_light),
                "",
                "",
                false,
                null,
                null,
                true,
                checkItem ? 1 : 0);
    }

    /**
     * <pre>
     *     desc   : 背光时间
     * </pre>
     */
    public SetBean setBackLight(int checkItem) {
        return new SetBean(mContext.getString(R.string.tv_backlight),
                mContext.getString(R.string.dialog_set_backlight),
                lTypeArray[checkItem],
                false,
                lTypeArray,
                getBackLight(),
                false,
                0);
    }

    /**
     * Returns null before init. Otherwise the map is keyed by the label text, so a label taken
     * from qTypeArray can be looked up to get its command constant.
     */
    public Map<String, String> getRecordQuality() {
        Map<String, String> map = null;
        if (mContext != null) {
            map = new HashMap<>(qTypeArray.length);

            map.put(qTypeArray[0], Constant.APP_LOW);
            map.put(qTypeArray[1], Constant.APP_MID);
            map.put(qTypeArray[2], Constant.APP_HIGH);
        }

        return map;
    }


    /**
     * Reads the first five entries of rTypeArray as it stands, so its keys depend on which array
     * the last record-mode builder loaded.
     */
    public Map<String, String> getRecordMode() {
        Map<String, String> map = null;
        if (mContext != null) {
            map = new HashMap<>(rTypeArray.length);

            map.put(rTypeArray[0], Constant.APP_VIEW);
            map.put(rTypeArray[1], Constant.APP_NOS);
            map.put(rTypeArray[2], Constant.APP_DIA);
            map.put(rTypeArray[3], Constant.APP_MEET);
            map.put(rTypeArray[4], Constant.APP_TEAC);
        }
        return map;
    }

    /**
     * <pre>
     *     desc   : 高采样
     * </pre>
     */
    public Map<String, String> getRecordMode96K() {
        // Adds a sixth key from index 5, so it relies on setRecordMode96K having loaded the 96k
        // array first.
        Map<String, String> map = null;
        if (mContext != null) {
            map = new HashMap<>(rTypeArray.length);

            map.put(rTypeArray[0], Constant.APP_VIEW);
            map.put(rTypeArray[1], Constant.APP_NOS);
            map.put(rTypeArray[2], Constant.APP_DIA);
            map.put(rTypeArray[3], Constant.APP_MEET);
            map.put(rTypeArray[4], Constant.APP_TEAC);
            map.put(rTypeArray[5], Constant.APP_96K);
        }
        return map;
    }

    public Map<String, String> getPlayMode() {
        Map<String, String> map = null;
        if (mContext != null) {
            map = new HashMap<>(pTypeArray.length);

            map.put(pTypeArray[0], Constant.APP_SHUF);
            map.put(pTypeArray[1], Constant.APP_DIR);
            map.put(pTypeArray[2], Constant.APP_LOOP);
            map.put(pTypeArray[3], Constant.APP_SING);
        }

        return map;
    }

    public Map<String, String> getShutDown() {
        Map<String, String> map = null;
        if (mContext != null) {
            map = new HashMap<>(sTypeArray.length);

            // Each label maps to a literal "APP&SHUTDOWN&" command string that ends in a value,
            // one per position in sTypeArray.
            map.put(sTypeArray[0], "APP&SHUTDOWN&1");
            map.put(sTypeArray[1], "APP&SHUTDOWN&5");
            map.put(sTypeArray[2], "APP&SHUTDOWN&15");
            map.put(sTypeArray[3], "APP&SHUTDOWN&30");
        }

        return map;
    }

    public Map<String, String> getBackLight() {
        Map<String, String> map = null;
        if (mContext != null) {
            map = new HashMap<>(lTypeArray.length);

            // Same pattern as getShutDown: each label position maps to a fixed "APP&LIGHT&"
            // command string.
            map.put(lTypeArray[0], "APP&LIGHT&15");
            map.put(lTypeArray[1], "APP&LIGHT&30");
            map.put(lTypeArray[2], "APP&LIGHT&60");
            map.put(lTypeArray[3], "APP&LIGHT&0");
        }
        return map;
    }

    /**
     * Holder class whose only role is to delay creation of INSTANCE until getInstance first
     * touches it.
     */
    private static class SettingHolderHolder {
        private final static SettingHolder INSTANCE = new SettingHolder();
    }
}
