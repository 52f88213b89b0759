/*
 * Returns the base URL of the ApiServer whose tag equals the given tag, matched case-sensitively;
 * a null or unknown tag falls back to P's URL.
 */
package com.eltara.express100.api;

import com.jalravex.httplib.interfaces.IMoreBaseUrl;

public class BaseUrlResolver implements IMoreBaseUrl {

    @Override
    public String getBaseUrlByTag(String tag) {

        if (ApiServer.P.getTag().equals(tag)) {
            return ApiServer.P.getUrl();
        }

        if (ApiServer.SSO.getTag().equals(tag)) {
            return ApiServer.SSO.getUrl();
        }

        if (ApiServer.GLOBAL.getTag().equals(tag)) {
            return ApiServer.GLOBAL.getUrl();
        }

        return ApiServer.P.getUrl();
    }
}
