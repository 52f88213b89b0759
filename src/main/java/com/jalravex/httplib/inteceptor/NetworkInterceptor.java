/*
 * The NetworkMonitor that OkHttpConfig can check before each request; it reads the current default
 * network.
 */
package com.jalravex.httplib.inteceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalravex.httplib.interfaces.NetworkMonitor;
import com.jalravex.httplib.utils.ContextUtis;

/**
 * Reports the network state from ConnectivityManager; ContextUtis must be initialised first.
 */
public class NetworkInterceptor implements NetworkMonitor {

    @Override
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ContextUtis.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, in which case the method reports false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
