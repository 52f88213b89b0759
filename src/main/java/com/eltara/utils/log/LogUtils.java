/*
 * Thin wrapper over android.util.Log that writes debug lines only while the static flag allows.
 */
package com.eltara.utils.log;

import android.util.Log;

/**
 * Debug logging that can be switched off as a whole through enabled.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * When false nothing is written.
     */
    public static boolean enabled = true;

    public static void log(String msg) {
        // Always uses the fixed tag "LogUtils".
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
