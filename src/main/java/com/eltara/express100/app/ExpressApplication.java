/*
 * Sets up process-wide state when the app starts: MultiDex, the context holders, the HTTP client
 * settings, logging, night mode and a global RxJava error handler. The context holders are set up
 * first because the common request parameters, read through DeviceInfo and DeviceIdStore, call
 * AppContextUtils.getContext().
 */
package com.eltara.express100.app;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.eltara.express100.api.ApiServer;
import com.eltara.express100.api.BaseUrlResolver;
import com.eltara.express100.d.RequestParams;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.log.LogUtils;
import com.jalravex.httplib.OkHttpInitParams;
import com.jalravex.httplib.inteceptor.HeaderInterceptor;
import com.jalravex.httplib.inteceptor.NetworkInterceptor;
import com.jalravex.httplib.interfaces.IExtraParameter;
import com.jalravex.httplib.utils.ContextUtis;

import java.util.Map;

public class ExpressApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here rather than in onCreate, so secondary dex files are loaded
        // before the rest of startup runs.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化appctx
        AppContextUtils.init(this);
        ContextUtis.init(this);

        //网络请求初始化操作
        OkHttpInitParams.getInstance()
                .setConnectTimeout(10L)
                .setReadTimeout(30L)
                .setWriteTimeout(30L)
                .setBaseUrl(ApiServer.P.getUrl())
                .addMoreBaseUrlInterceptor(new BaseUrlResolver())
                .setNetworkMonitor(new NetworkInterceptor())
                .addInterceptor(new HeaderInterceptor(new IExtraParameter() {
                    @Override
                    public Map<String, Object> getExtraParams() {
                        // Each call builds a fresh map from RequestParams, so the t timestamp is
                        // taken when this is invoked, not at startup.
                        return RequestParams.getCommonParams();
                    }
                }));


        LogUtils.enabled = false;

        // Night mode is read from the default preferences key night_mode; a missing key counts as
        // false and sets the light theme.
        boolean nightMode = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("night_mode", false);

        if (nightMode){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }


        // Errors that RxJava cannot deliver to a subscriber come here and are discarded instead of
        // reaching the thread's uncaught-exception handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // 忽略未处理的异常
            }
        });


    }


}
