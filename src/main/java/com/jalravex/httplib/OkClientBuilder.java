/*
 * Shares one OkHttpClient.Builder through a lazily loaded holder class; getInstance returns that
 * same instance every time, and callers configure its builder in place.
 */
package com.jalravex.httplib;

import okhttp3.OkHttpClient;

public class OkClientBuilder {
    private OkHttpClient.Builder mBuilder;

    public OkHttpClient.Builder getBuilder(){
        return mBuilder;
    }
    OkClientBuilder() {
        mBuilder = new OkHttpClient.Builder();
    }

    public static OkClientBuilder getInstance() {
        return OkClientBuilderHolder.instance;
    }

    public static class OkClientBuilderHolder {
        /**
         * Made when the holder class is first initialized, which the JVM does once.
         */
        static OkClientBuilder instance = new OkClientBuilder();

    }
}
