/*
 * Builds the parameters sent with requests in three forms. The first is a JSONObject of the common
 * device and app fields, and the second a map that also adds device id, platform and login token.
 * The third is a signed map carrying a method name, that JSON, the token and an MD5 hash.
 */
package com.eltara.express100.d;

import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.md5.Md5EncoderHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {


    /**
     * Adds to and returns the caller's own object, overwriting existing keys of the same names;
     * org.json's put removes a key whose value is null.
     */
    public static JSONObject addCommonParams(JSONObject json) throws JSONException {
        if (null == json) {
            throw new NullPointerException("json is null");
        }
        //公共参数
        json.put("appid", DeviceInfo.getPackageName());
        json.put("versionCode", DeviceInfo.getVersionCode());
        json.put("os_version", DeviceInfo.getOsVersion());
        json.put("os_name", DeviceInfo.getDeviceModel());
        json.put("t", System.currentTimeMillis());
        json.put("tra", DeviceInfo.getTrackingKey());
        json.put("uchannel", DeviceInfo.getMetaData("UMENG_CHANNEL"));
        json.put("nt", DeviceInfo.getNetworkType(AppContextUtils.getContext()));
        return json;
    }

    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", DeviceInfo.getPackageName());
        params.put("versionCode", DeviceInfo.getVersionCode());
        params.put("os_version", DeviceInfo.getOsVersion());
        params.put("os_name", DeviceInfo.getDeviceModel());
        // Each call builds a new map, so t is the current time in milliseconds when the map is
        // made.
        params.put("t", System.currentTimeMillis());
        params.put("tra", DeviceInfo.getTrackingKey());
        params.put("uchannel", DeviceInfo.getMetaData("UMENG_CHANNEL"));
        params.put("nt", DeviceInfo.getNetworkType(AppContextUtils.getContext()));
        params.put("deviceId", DeviceInfo.getDeviceId(AppContextUtils.getContext()));
        params.put("platform", "android");
        params.put("token", UserDataCacheManager.getToken());
        return params;
    }

    public static Map<String, Object> buildSignedParams(String method, JSONObject json) {

        Map<String, Object> params = new HashMap<>();
        params.put("method", method);

        if (null == json) {
            json = new JSONObject();
        }

        try {
            // Common fields are added before the JSON becomes text, so the hashed content and the
            // json entry hold the same fields, including t.
            addCommonParams(json);
            String content = json.toString();
            // The token is read once and used for both the hash and the token entry, so the two
            // always match.
            String tk = UserDataCacheManager.getToken();
            // 签名：密钥 + 参数 + token
            String fullString = "YOUR_SIGN_SALT" + content + tk;
            String hash = Md5EncoderHolder.get().encode(fullString);
            params.put("json", json);
            params.put("token", tk);
            params.put("hash", hash);
        } catch (Exception e) {
            // On any exception the map holds only the method entry.
            e.printStackTrace();
        }

        return params;
    }
}
