/*
 * Shows a web page inside the fragment. newInstance stores the URL in the arguments and initData
 * reads it back. initView configures a WebView with scripting, zoom, DOM storage, app cache and
 * geolocation. It mirrors the page title into the activity's toolbar and asks the user before a
 * page gets the location. When a user is logged in, it sets a token cookie before loading the URL.
 */
package com.eltara.express100.mvp.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.eltara.express100.R;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.utils.AppContextUtils;

public class WebPageFragment extends BaseMvpFragment<WebPagePresenterImpl> implements WebPageView {

    /**
     * Set in initData and read at the end of initView, so initData must run first.
     */
    private String url;
    private WebView webView;

    /**
     * Stores the URL under "url", the same key initData reads.
     */
    public static WebPageFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WebPageFragment webPageFragment = new WebPageFragment();
        webPageFragment.setArguments(bundle);
        return webPageFragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        url = bundle.getString("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_page;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void initView(View v) {
        new WebPagePresenterImpl(this);
        // The toolbar belongs to the hosting activity's layout, not this fragment's view, so it is
        // looked up through activity.
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        webView = v.findViewById(R.id.wv_content);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setSupportZoom(true);//是否可以缩放
        setting.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        setting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        setting.setBuiltInZoomControls(true); //设置支持缩放
        // Appends a fixed marker to the default user agent so pages can tell requests come from
        // this app.
        setting.setUserAgentString(setting.getUserAgentString() + " expresstrack");
        setting.setDomStorageEnabled(true);//开启本地DOM存储

        // The app cache is stored under the application's cache directory.
        setting.setAppCachePath(AppContextUtils.getContext().getCacheDir().getAbsolutePath());

        setting.setAllowFileAccess(false);
        setting.setAppCacheEnabled(true);
        setting.setGeolocationEnabled(true);
        // The geolocation database lives in a private app directory named "database".
        setting.setGeolocationDatabasePath(AppContextUtils.getContext().getDir("database",
                Context.MODE_PRIVATE).getPath());

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许 http/https 混合内容
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // shouldInterceptRequest runs off the UI thread. The toolbar title is therefore posted to
        // the UI thread, using the title the page has at that moment.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest
                    request) {
                // Skips the update once the activity is gone or finishing, so nothing is posted to
                // a dead screen.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            toolbar.setTitle(view.getTitle());
                        }
                    });
                }
                // Returning the superclass result leaves every request to load normally; this hook
                // only refreshes the title.
                return super.shouldInterceptRequest(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // The user decides for each origin whether the page may read the location.
                new AlertDialog.Builder(activity)
                        .setMessage(getString(R.string.web_location_prompt, origin))
                        .setPositiveButton(R.string.action_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The last argument false means the choice is not remembered, so
                                // the same origin is asked again next time.
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Only logged-in users get the token cookie, and it is set before loadUrl so the first
        // request can carry it.
        if (UserDataCacheManager.isLogin()) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The leading dot scopes the cookie to the app's domain and its subdomains.
            cookieManager.setCookie(".expresstrack.example", "TOKEN=" + UserDataCacheManager.getToken());
        }
        webView.loadUrl(url);
    }

    @Override
    public void setPresenter(WebPresenter presenter) {
        this.presenter = (WebPagePresenterImpl) presenter;
    }
}
