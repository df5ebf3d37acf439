/*
 * Reads the app's own versionCode from the package manager and returns it as text.
 */
package com.caltadex.philips.vtr5260.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version, as the package manager knows it.
 */
public class AppApplicationMgr {

    public static String getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // For example, versionCode 42 gives "42". If the package lookup fails, the result is the
        // empty string, not null.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
