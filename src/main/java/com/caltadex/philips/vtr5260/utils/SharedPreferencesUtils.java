/*
 * Typed getters and setters for app settings, each pairing one PreferenceType key with an SpUtils
 * encode call on save and a decode call with a fixed default on read. A getter therefore returns
 * its default until the matching setter has run. Nothing is cached here; every call goes straight
 * to SpUtils.
 */
package com.caltadex.philips.vtr5260.utils;

public class SharedPreferencesUtils {
    public static String getAppFunction(){
        // Falls back to Constant.SETTING_FUNCTION when no function has been saved.
        return SpUtils.decodeString(PreferenceType.APP_FUNCTION_TYPE, Constant.SETTING_FUNCTION);
    }

    public static void setAppFunction(String value){
        SpUtils.encode(PreferenceType.APP_FUNCTION_TYPE, value);
    }

    public static String getAppDir(){
        return SpUtils.decodeString(PreferenceType.APP_DIR_TYPE, "philips");
    }

    public static void setAppDir( String value){
        SpUtils.encode(PreferenceType.APP_DIR_TYPE, value);
    }



    public static void saveRecordQuality( int quality) {
        SpUtils.encode(PreferenceType.PEOPLE_REC_QUALITY_TYPE, quality);
    }

    public static int getRecordQuality() {
        // Quality, play type, time-off and backlight minute all default to 1, while record type
        // defaults to 0.
        return SpUtils.decodeInt(PreferenceType.PEOPLE_REC_QUALITY_TYPE, 1);
    }

    public static void saveRecordType( int type) {
        SpUtils.encode(PreferenceType.PEOPLE_REC_TYPE, type);
    }

    public static int getRecordType() {
        return SpUtils.decodeInt(PreferenceType.PEOPLE_REC_TYPE, 0);
    }

    public static void savePlayType(int type) {
        SpUtils.encode(PreferenceType.PEOPLE_PLAY_TYPE, type);
    }

    public static int getPlayType() {
        return SpUtils.decodeInt(PreferenceType.PEOPLE_PLAY_TYPE, 1);
    }

    public static void saveTimeOff(int type) {
        SpUtils.encode(PreferenceType.PEOPLE_TIME_OFF_TYPE, type);
    }

    public static int getTimeOff() {
        return SpUtils.decodeInt(PreferenceType.PEOPLE_TIME_OFF_TYPE, 1);
    }


    /**
     * Uses the backlight key, while saveShutdown uses the separate light key.
     */
    public static void saveMinuteItem(int type) {
        SpUtils.encode(PreferenceType.PEOPLE_BACK_LIGHT_TYPE, type);
    }

    public static int getMinuteItem() {
        return SpUtils.decodeInt(PreferenceType.PEOPLE_BACK_LIGHT_TYPE, 1);
    }

    public static void saveShutdown(boolean isBoolean ) {
        SpUtils.encode(PreferenceType.PEOPLE_LIGHT_TYPE, isBoolean);
    }

    public static boolean getShutdown() {
        return SpUtils.decodeBoolean(PreferenceType.PEOPLE_LIGHT_TYPE, false);
    }


    public static void saveRecTran( boolean isBoolean ) {
        SpUtils.encode(PreferenceType.PEOPLE_REC_TRAN_TYPE, isBoolean);
    }

    public static boolean getRecTran() {
        return SpUtils.decodeBoolean(PreferenceType.PEOPLE_REC_TRAN_TYPE, false);
    }



    public static void savePeopleRec(boolean isBoolean ) {
        SpUtils.encode(PreferenceType.PEOPLE_PEOPLE_REC_TYPE, isBoolean);
    }

    public static boolean  getPeopleRec() {
        // Defaults to true, unlike the transcription switch above, which defaults to false.
        return SpUtils.decodeBoolean(PreferenceType.PEOPLE_PEOPLE_REC_TYPE, true);
    }

    public static void setPeopleNum(int num ) {
        SpUtils.encode(PreferenceType.PEOPLE_NUM_TYPE, num);
    }

    public static int getPeopleNum() {
        return SpUtils.decodeInt(PreferenceType.PEOPLE_NUM_TYPE, 1);
    }



    ///////////////////////翻译


    public static void fromLan( int language_id ) {
        SpUtils.encode(PreferenceType.PEOPLE_FROM_LAN_TYPE, language_id);
    }

    public static int getFromLan() {
        // The source language id defaults to 0 and the target to 1, so the two differ before the
        // user picks either.
        return SpUtils.decodeInt(PreferenceType.PEOPLE_FROM_LAN_TYPE, 0);
    }


    public static void toLan( int language_id ) {
        SpUtils.encode(PreferenceType.PEOPLE_TO_LAN_TYPE, language_id);
    }

    public static int getToLan() {
        return SpUtils.decodeInt(PreferenceType.PEOPLE_TO_LAN_TYPE, 1);
    }


    public static void setFirst(boolean isFirst) {
        SpUtils.encode(PreferenceType.PEOPLE_FIRST_TYPE, isFirst);
    }

    public static boolean getFirst() {
        // Returns true until setFirst(false) has been stored.
        return SpUtils.decodeBoolean(PreferenceType.PEOPLE_FIRST_TYPE, true);
    }


    /**
     * 鉴权mac地址
     * @param mac
     */
    public static void setAuthMac(String mac) {
        // Both the auth and BLE address getters return "" when no address has been stored.
        SpUtils.encode(PreferenceType.PEOPLE_AUTH_TYPE, mac);
    }

    public static String getAuthMac() {
        return SpUtils.decodeString(PreferenceType.PEOPLE_AUTH_TYPE, "");
    }

    //上一次成功配对ble设备的mac地址
    public static void setBleMac(String mac){
        // Kept under its own key, apart from the auth address above.
        SpUtils.encode(PreferenceType.PEOPLE_BLE_MAC_TYPE,mac);
    }

    public static String getBleMac(){
        return SpUtils.decodeString(PreferenceType.PEOPLE_BLE_MAC_TYPE,"");
    }
}
