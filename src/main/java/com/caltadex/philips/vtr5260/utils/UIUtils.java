/*
 * Small helpers: a lazily created main-thread Handler and a pass-through network check.
 */
package com.caltadex.philips.vtr5260.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UIUtils {
    private static Handler sHandler;

    /**
     * A handler on the main thread.
     */
    public static Handler getHandler() {
        if (sHandler == null) {
            // Created on the first call and bound to the main looper, so posted work runs on the
            // UI thread whichever thread posts it.
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static boolean isNetworkConnected(Context context) {
        return Tool.isNetworkConnected(context);
    }
}
