/*
 * Holds the shared Retrofit. It turns API interfaces into calls that return RxJava 2 types and
 * parse JSON replies with Gson, all on OkHttpConfig's client.
 */
package com.jalravex.httplib;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit on OkHttpConfig's client and the params' base URL; it is created on first use,
 * after RxMartinHttp has built the client.
 */
public class RetrofitClient {

    private Retrofit retrofit;

    private RetrofitClient() {
        // The base URL and the client are read once, here. Retrofit rejects a base URL whose path
        // does not end in "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(OkHttpInitParams.getInstance().getBaseUrl())
                .client(OkHttpConfig.getInstance().getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        return RetrofitClientHolder.instance;
    }

    public <K> K get(Class<K> api) {
        // Each call makes a new proxy, so callers can keep the one they get.
        return retrofit.create(api);
    }

    private static class RetrofitClientHolder {
        /**
         * The JVM creates this once, on the first getInstance, even when several threads call it
         * at the same time.
         */
        static RetrofitClient instance = new RetrofitClient();
    }
}
