/*
 * Stores the user's UserData as one object under the "userData" key in the shared disk cache, and
 * derives login state, id and token from it. Field setters read the stored object, change one
 * field and write the whole object back.
 */
package com.eltara.express100.data.account;

import com.eltara.utils.validator.EmptyValidator;

public class UserDataCacheManager {
    public static void saveUserData(UserData data) {
        UserDataCache.getInstance().diskCache.put("userData", data);
    }

    /**
     * Falls back to a fresh UserData when nothing is stored, so callers get a non-null object even
     * after logout.
     */
    public static UserData getUserData() {
        UserData data = (UserData) UserDataCache.getInstance().diskCache.getAsObject("userData");
        if (data == null) {
            data = new UserData();
        }
        return data;
    }

    public static boolean isLogin() {
        return getUserData() != null && !new EmptyValidator().isValid(getUserData().getToken());
    }

    public static void logout() {
        UserDataCache.getInstance().diskCache.remove("userData");
    }

    public static String getUserId() {
        return String.valueOf(getUserData().getUserid());
    }

    /**
     * With nothing stored, the fallback object is persisted with only the nickname set.
     */
    public static void saveNickName(String nickname) {
        UserData userData = getUserData();
        userData.setNickname(nickname);
        UserDataCacheManager.saveUserData(userData);
    }

    public static void saveCountry(String country) {
        UserData userData = getUserData();
        userData.setCountry(country);
        UserDataCacheManager.saveUserData(userData);
    }

    public static String getToken() {
        return new EmptyValidator().isValid(getUserData().getToken()) ? "" : getUserData().getToken();
    }
}
