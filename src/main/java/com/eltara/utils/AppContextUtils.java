/*
 * Holds one application-wide Context, set through init, and reads colors and strings from it; each
 * accessor depends on init having been called first.
 */
package com.eltara.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class AppContextUtils {

    private static Context appContext;

    public static int getColor(int colorId) {
        return ContextCompat.getColor(appContext, colorId);
    }

    public static Context getContext() {
        // Only getContext checks for a missing init; getColor and both string getters use the
        // field without this check.
        if (appContext == null) {
            throw new NullPointerException("you should init in Application");
        }
        return appContext;
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return appContext.getString(resId, args);
    }

    public static void init(Context context) {
        appContext = context;
    }
}
