package com.caltadex.philips.vtr5260.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Simplified to Traditional Chinese for an app running in a Traditional Chinese locale.
 */
public class STChanger {
    private static Transliterator sToTraditional;

    /**
     * The text in Traditional characters in a Traditional Chinese locale (zh-Hant, or Taiwan, Hong
     * Kong and Macau), unchanged otherwise; null stays null.
     */
    public static String transformText(String text) {
        if (text == null || !isTraditional(Locale.getDefault())) {
            return text;
        }
        synchronized (STChanger.class) {
            if (sToTraditional == null) {
                sToTraditional = Transliterator.getInstance("Simplified-Traditional");
            }
            return sToTraditional.transliterate(text);
        }
    }

    private static boolean isTraditional(Locale locale) {
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        return "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }
}
