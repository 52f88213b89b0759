/*
 * Assembles the single OkHttpClient from the init params. build sets the timeouts in seconds, then
 * adds interceptors in a fixed order and applies the TLS settings if given. The order is the
 * network check, then the caller's list, then body logging. build must run before getOkHttpClient
 * returns anything but null, and before RetrofitClient is first used, because that class reads the
 * client only once.
 */
package com.jalravex.httplib;

import com.jalravex.httplib.interfaces.NetworkMonitor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the one OkHttpClient from OkClientBuilder's builder and the given params.
 */
public class OkHttpConfig {

    private static final OkHttpConfig instance = new OkHttpConfig();

    private OkHttpClient okHttpClient;

    public static OkHttpConfig getInstance() {
        return instance;
    }

    public void build(OkHttpInitParams params) {
        OkHttpClient.Builder builder = OkClientBuilder.getInstance().getBuilder();
        builder.connectTimeout(params.getConnectTimeOut(), TimeUnit.SECONDS)
                .readTimeout(params.getReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(params.getWriteTimeout(), TimeUnit.SECONDS);

        // Checked first, so a request without a network fails before anything else runs.
        final NetworkMonitor networkMonitor = params.getmNetworkMonitor();
        if (networkMonitor != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    if (!networkMonitor.isConnected()) {
                        // This IOException reaches the observer's onError. CommonObserver has no
                        // case for it, so the subscriber sees "No network connection".
                        throw new IOException("No network connection");
                    }
                    return chain.proceed(chain.request());
                }
            });
        }

        // The list must not be null. Its interceptors run in list order, after the network check.
        for (Interceptor interceptor : params.getmInterceptorList()) {
            builder.addInterceptor(interceptor);
        }

        if (params.getHttpLoger() != null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(params.getHttpLoger());
            // Added last, so it sees each request after the other interceptors have changed it.
            // BODY logs headers and full bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }

        if (params.getSslParams() != null) {
            builder.sslSocketFactory(params.getSslParams().sSLSocketFactory, params.getSslParams().trustManager);
        }

        // A later build replaces this field, but a RetrofitClient that already exists keeps the
        // client it was made with.
        okHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
