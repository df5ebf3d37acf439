/*
 * Key names under which SharedPreferencesUtils stores each setting through SpUtils; each
 * constant's value equals its own name.
 */
package com.caltadex.philips.vtr5260.utils;

public class PreferenceType {
    public static final String APP_FUNCTION_TYPE = "APP_FUNCTION_TYPE";  //对应的功能
    public static final String APP_DIR_TYPE = "APP_DIR_TYPE";  //对应的路径

    public static final String PEOPLE_REC_QUALITY_TYPE = "PEOPLE_REC_QUALITY_TYPE";  //录音模式
    public static final String PEOPLE_REC_TYPE = "PEOPLE_REC_TYPE";  //录音类型
    public static final String PEOPLE_PLAY_TYPE = "PEOPLE_PLAY_TYPE";  //播放模式
    public static final String PEOPLE_TIME_OFF_TYPE = "PEOPLE_TIME_OFF_TYPE";  //预设关机
    /**
     * Holds the int from saveMinuteItem and getMinuteItem.
     */
    public static final String PEOPLE_BACK_LIGHT_TYPE = "PEOPLE_BACK_LIGHT_TYPE";  //屏幕背光
    /**
     * Holds the boolean from saveShutdown and getShutdown, while the key above holds an int.
     */
    public static final String PEOPLE_LIGHT_TYPE = "PEOPLE_LIGHT_TYPE";  //屏幕背光


    public static final String PEOPLE_REC_TRAN_TYPE = "PEOPLE_REC_TRAN_TYPE";  //录音转写

    public static final String PEOPLE_PEOPLE_REC_TYPE = "PEOPLE_PEOPLE_REC_TYPE";  //人声过滤
    /**
     * Stores the count from setPeopleNum, read back with a default of 1.
     */
    public static final String PEOPLE_NUM_TYPE = "PEOPLE_NUM_TYPE";

    public static final String PEOPLE_FROM_LAN_TYPE = "PEOPLE_FROM_LAN_TYPE";  //翻译源语言
    public static final String PEOPLE_TO_LAN_TYPE = "PEOPLE_TO_LAN_TYPE";  //翻译目标语言

    public static final String PEOPLE_FIRST_TYPE = "PEOPLE_FIRST_TYPE";  //新配对设备

    public static final String PEOPLE_AUTH_TYPE = "PEOPLE_AUTH_TYPE";  //鉴权mac地址
    public static final String PEOPLE_BLE_MAC_TYPE = "PEOPLE_BLE_MAC_TYPE";  //上一次配对ble设备地址
}
