/*
 * Reads device and package facts for request parameters and caches most of them in static fields
 * after the first successful read. Package data comes through getPackageInfo, whose result is
 * reused, while the network type is worked out again on every call. getDeviceId settles on an id
 * once and stores it through DeviceIdStore, so later calls return the stored value.
 */
package com.eltara.express100.d;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eltara.express100.data.prefs.AppPreferences;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.text.TextUtilsExt;

import java.util.UUID;

/**
 * 设备信息
 */
@SuppressLint("NewApi")
public class DeviceInfo {

    /**
     * Cache fields: null, empty or -1 means not yet read, so a failed lookup is tried again on the
     * next call.
     */
    private static PackageInfo packageInfo;
    private static int versionCode = -1;
    private static String versionName;
    private static String packageName;

    private static String deviceModel;
    private static String osVersion;

    public static String getMetaData(String key) {
        Context context = AppContextUtils.getContext();
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String value = null;
        try {
            final PackageManager pm = AppContextUtils.getContext().getPackageManager();
            if (pm != null) {
                ApplicationInfo info = pm.getApplicationInfo(AppContextUtils.getContext().getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null){
                    // String.valueOf on a missing entry gives the four-letter text "null", not a
                    // null reference; a numeric value comes back as its decimal text.
                    value = String.valueOf(info.metaData.get(key));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when there is no context, the key is empty, the metadata is absent or the package
        // lookup fails.
        return value;
    }


    public static int getVersionCode() {
        // -1 marks the code as unread, and it stays -1 while getPackageInfo returns null.
        if (-1 == versionCode) {
            PackageInfo info = getPackageInfo();
            if (info != null) {
                versionCode = info.versionCode;
            }
        }
        return versionCode;
    }

    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = getPackageInfo().versionName;
        }
        return versionName;
    }


    //当前网络类型
    public static String getNetworkType(Context context) {

        String networkType;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives the string "null" and Wi-Fi gives "wifi". Mobile subtypes map to
        // 2g, 3g or 4g, so HSDPA gives "3g". Any other subtype or transport gives an empty string.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            networkType = "null";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "wifi";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkType = "2g";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    networkType = "3g";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkType = "4g";
                    break;
                default:
                    networkType = "";
                    break;
            }
        } else {
            networkType = "";
        }
        return networkType;
    }

    public static String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = android.os.Build.MODEL;
        }
        return deviceModel;
    }

    public static String getDeviceId(Context context) {
        // The stored UUID wins; otherwise ANDROID_ID is read, and if that is empty or equals the
        // fixed literal below, a random UUID is made. The chosen id is stored, so it stays the
        // same across calls until the preferences are cleared.
        String deviceId = DeviceIdStore.getInstance().getDeviceUuid();
        if (TextUtilsExt.isNotEmpty(deviceId)) {
            return deviceId;
        }
        if (TextUtilsExt.isNullOrEmpty(deviceId)) {
            deviceId =  Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        if (TextUtilsExt.isNullOrEmpty(deviceId) || "9774d56d682e549c".equals(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
        DeviceIdStore.getInstance().setDeviceUuid(deviceId);
        return deviceId;
    }

    public static String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            // Prefixes the release string, so a release of 10 gives android10.
            osVersion = "android" + android.os.Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    private static PackageInfo getPackageInfo() {
        if (null == packageInfo) {
            try {
                // Flags of 0 ask only for the basic package fields, which include versionCode,
                // versionName and packageName.
                packageInfo = AppContextUtils.getContext().getPackageManager().getPackageInfo(AppContextUtils.getContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
        }
        return packageInfo;
    }

    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            PackageInfo info = getPackageInfo();
            if (info != null) {
                packageName = info.packageName;
            }
        }
        return packageName;
    }


    /**
     * This reads the tracking id from AppPreferences, not the UserDataCacheManager token used in
     * RequestParams.
     */
    public static String getTrackingKey() {
        // Not cached, so each call reads the current value from AppPreferences.
        return AppPreferences.getInstance().getTrackingId();
    }
}
