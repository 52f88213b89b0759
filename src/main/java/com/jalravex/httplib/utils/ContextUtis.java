/*
 * One static field, set by init and read by library code such as NetworkInterceptor.
 */
package com.jalravex.httplib.utils;

import android.content.Context;

/**
 * Holds the application context for the library.
 */
public class ContextUtis {

    private static Context context;

    public static void init(Context context) {
        // Keeping the application context rather than the one passed in means an activity is not
        // held alive. getContext returns null until init runs.
        ContextUtis.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
