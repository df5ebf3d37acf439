/*
 * Splits text into bounded pieces in two ways, keeping the pieces in order so that joining them
 * gives back the input. getStrList cuts fixed-size runs of characters. getCutText ends each piece
 * just after the last comma or full stop, full-width or ASCII, within the limit, and falls back to
 * a hard cut when there is none.
 */
package com.caltadex.philips.vtr5260.net.util;

import com.caltadex.philips.vtr5260.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class NTool {

    static String TAG = "NTool";

    /**
     * 按照每K个元素一组进行分组
     *
     * @param inputString 需要分组的字符串
     * @param groupSize   每组大小
     */
    public static List<String> getStrList(String inputString, int groupSize) {
        int length = inputString.length();
        // 计算分组数量
        int count = length / groupSize;
        // 余数
        int remainder = length % groupSize;
        if (remainder != 0) {
            count = count + 1;
        }
        return getStrList(inputString, groupSize, count);
    }

    /**
     * 按照每K个元素一组进行分组
     *
     * @param str  需要分组的字符串
     * @param size 每组大小
     */
    private static List<String> getStrList(String str, int size, int count) {
        List<String> strList = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            int index = i * size;
            strList.add(substring(str, index, index + size));
        }
        return strList;
    }

    /**
     * 字符串的分割
     *
     * @param str 目标字符串
     * @param f   起始位置
     * @param t   结束位置
     */
    private static String substring(String str, int f, int t) {
        if (f > str.length()) {
            return null;
        }
        // The last group may be shorter than size, so the end is clamped to the string length.
        if (t > str.length()) {
            return str.substring(f, str.length());
        } else {
            return str.substring(f, t);
        }
    }


    /**
     * 按标点将文本切分为不超过指定长度的片段
     *
     * @param text   目标字符串
     * @param maxLen 长度
     */
    public static List<String> getCutText(String text, int maxLen) {

        String subText;

        List<String> res = new ArrayList<>();
        // A text that fits is one piece.
        if (text.length() <= maxLen) {
            res.add(text);
            return res;
        }

        do {

            subText = text.substring(0, maxLen);
            int i1 = subText.lastIndexOf("，");
            int i2 = subText.lastIndexOf("。");
            int i3 = subText.lastIndexOf(",");
            int i4 = subText.lastIndexOf(".");
            int k = i1 >= i2 ? i1 : i2;
            k = k >= i3 ? k : i3;
            k = k >= i4 ? k : i4;
            // k must be above 0, so a mark at the very start of the window is ignored and the hard
            // cut below is used instead. The mark stays at the end of the emitted piece. With
            // maxLen 5, "ab,cdefgh" gives "ab,", then "cdefg" by hard cut, then "h".
            if (k > 0) {
                res.add(subText.substring(0, k + 1));
                text = text.substring(k + 1);
                if (text.length() <= maxLen) {
                    res.add(text);
                    break;
                }
            } else {
                Logger.error(TAG, "翻译结果333：" + text);
                res.add(subText);
                text = text.substring(maxLen);
                if (text.length() <= maxLen) {
                    Logger.error(TAG, "翻译结果444：" + text);
                    res.add(text);
                    break;
                }

            }
        } while (true);

        return res;
    }


}
