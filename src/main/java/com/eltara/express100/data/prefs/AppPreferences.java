/*
 * Wraps the private "AppDataSp" preferences in a lazily created, app-wide instance that keeps a
 * random tracking id across launches.
 */
package com.eltara.express100.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltara.utils.AppContextUtils;
import com.eltara.utils.validator.EmptyValidator;

import java.util.UUID;

public class AppPreferences {
    private SharedPreferences prefs;

    private AppPreferences() {
        prefs = AppContextUtils.getContext().getSharedPreferences("AppDataSp", Context.MODE_PRIVATE);
    }

    /** Returns the stored id, creating and saving a random one when none is stored yet. */
    public String getTrackingId() {
        String key = "tra";
        String trackingId = prefs.getString(key, "");
        if (new EmptyValidator().isValid(trackingId)) {
            trackingId = UUID.randomUUID().toString();
            // apply() writes to disk later, but the in-memory value changes at once, so the next
            // call returns the same id.
            prefs.edit().putString(key, trackingId).apply();
        }
        return trackingId;
    }


    public static AppPreferences getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class initializes on the first getInstance call, and the JVM runs that
     * initialization once.
     */
    private static class SingletonHolder {
        private static AppPreferences instance = new AppPreferences();
    }
}
