/*
 * Compares the running device's Android API level with a required minimum.
 */
package com.eltara.utils;

import android.os.Build;

public class SdkVersionUtils {

    /**
     * True when the device runs the given API level or a later one.
     */
    public static boolean isSdkAtLeast(int sdkInt) {
        // Example: on API 29, isSdkAtLeast(26) is true and isSdkAtLeast(30) is false.
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
