/*
 * Lazily created, process-wide holder of the device UUID, kept in the private preferences file
 * AppSpUtils under one key. Double-checked locking on a volatile field creates it once, and the
 * constructor needs AppContextUtils to be set up first. An unset UUID reads as an empty string,
 * and writes use apply(), so they reach disk asynchronously.
 */
package com.eltara.express100.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltara.utils.AppContextUtils;

/**
 * 设备id存储
 */
public class DeviceIdStore {
    private static final String KD100_DEVICE_UUID = "kd100_device_uuid";
    private static volatile DeviceIdStore instance;

    private SharedPreferences prefs;

    private DeviceIdStore() {
        prefs = AppContextUtils.getContext().getSharedPreferences("AppSpUtils", Context.MODE_PRIVATE);
    }

    public static DeviceIdStore getInstance() {
        if (instance == null) {
            synchronized (DeviceIdStore.class) {
                if (instance == null) {
                    instance = new DeviceIdStore();
                }
            }
        }
        return instance;
    }

    public String getDeviceUuid() {
        return prefs.getString(KD100_DEVICE_UUID, "");
    }

    public void setDeviceUuid(String uuid) {
        prefs.edit()
                .putString(KD100_DEVICE_UUID, uuid)
                .apply();
    }
}
