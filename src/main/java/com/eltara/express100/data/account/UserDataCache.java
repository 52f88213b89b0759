/*
 * Holds one DiskCache in a "UserDataCache" folder under the app's files directory, reached only
 * through getInstance.
 */
package com.eltara.express100.data.account;

import com.eltara.commonlib.DiskCache;
import com.eltara.utils.AppContextUtils;

import java.io.File;

public class UserDataCache {
    DiskCache diskCache;

    private UserDataCache() {
        diskCache = DiskCache.get(
                new File(AppContextUtils.getContext().getFilesDir().getAbsolutePath(), "UserDataCache")
        );
    }

    public static UserDataCache getInstance() {
        return UserDataCacheHolder.ourInstance;
    }

    /**
     * Its static initializer runs once, on first getInstance, so the cache is built lazily.
     */
    public static class UserDataCacheHolder {
        private static UserDataCache ourInstance = new UserDataCache();
    }
}
