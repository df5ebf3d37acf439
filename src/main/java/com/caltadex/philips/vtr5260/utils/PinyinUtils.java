package com.caltadex.philips.vtr5260.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Pinyin initials for searching by name.
 */
public class PinyinUtils {

    /**
     * One character out for each character in: a Chinese character gives the first letter of its
     * pinyin, and any other character is kept as it is, so indexes match the name's.
     */
    public static String getFirstSpell(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyin = c > 128 ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
        }
        return sb.toString();
    }
}
