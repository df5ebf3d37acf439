/*
 * Turns outgoing text into the byte form sent over Bluetooth and tests whether the connected
 * device's name marks it as the recorder; both methods are static and keep no state.
 */
package com.caltadex.philips.vtr5260.utils.ble;

import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.Tool;

public class AppProtocol {

    private static final String TAG = "AppProtocol";

    /**
     * 给蓝牙发信息
     *
     * @param info
     */
    public static byte[] sendBtMsg(String info) {
        String asctohex = Tool.asciiToHex(Tool.stringToAscii(info));
        Logger.info(TAG, "sendBtMsg: " + asctohex);
        String value = asctohex;
        byte[] strbyte = Tool.HexCommandtoByte(value);
        return strbyte;
    }

    /**
     * @Title: 校验蓝牙设备
     * @Description: 校验蓝牙设备是否为记录仪
     * @return: boolean
     */
    public static boolean checkBle() {
        // The connected name is upper-cased before the case-sensitive contains test, so any
        // letters in Constant.mBleName must be upper case to match.
        String ConnStr = Constant.connName.toUpperCase();
        if (ConnStr.contains(Constant.mBleName)) {
            return true;
        }
        return false;
    }
}
