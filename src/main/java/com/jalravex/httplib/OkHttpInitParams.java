/*
 * Gathers the HTTP client settings in one process-wide singleton: base URL, logger, SSL
 * parameters, interceptors, network monitor and three timeouts. The fluent add and set methods
 * return the same instance so calls chain, and the getters hand the values on to the code that
 * builds the client. RxMartinHttp passes this instance to OkHttpConfig.build when that class is
 * first initialized.
 */
package com.jalravex.httplib;

import com.jalravex.httplib.inteceptor.CommonParameterInterceptor;
import com.jalravex.httplib.inteceptor.MoreBaseUrlInterceptor;
import com.jalravex.httplib.inteceptor.TokenInterceptor;
import com.jalravex.httplib.interfaces.IExtraParameter;
import com.jalravex.httplib.interfaces.IMoreBaseUrl;
import com.jalravex.httplib.interfaces.NetworkMonitor;
import com.jalravex.httplib.utils.SSLUtils;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OkHttpInitParams {
    private static final String TAG = "OkHttpInitParams";
    /**
     * Created by getInstance on first call.
     */
    private static OkHttpInitParams instance;
    private String baseUrl;
    private HttpLoggingInterceptor.Logger httpLoger;
    private SSLUtils.SSLParams sslParams;
    /**
     * Interceptors stay in the order added; getmInterceptorList returns this same list, not a
     * copy.
     */
    private List<Interceptor> mInterceptorList = new ArrayList<>();
    /**
     * Defaults are 10 for connect and 30 for read and write; the unit is chosen by whatever
     * applies these values.
     */
    private long connectTimeOut = 10;
    private long readTimeout = 30;
    private long writeTimeout = 30;
    private NetworkMonitor mNetworkMonitor;

    private OkHttpInitParams() {

    }

    public static OkHttpInitParams getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the class
        // lock, stops a thread that waited on the lock from making a second instance.
        if (instance == null) {
            synchronized (OkHttpInitParams.class) {
                if (instance == null) {
                    instance = new OkHttpInitParams();
                }
            }
        }
        return instance;
    }

    public OkHttpInitParams addInterceptor(Interceptor interceptor) {
        // Duplicates are not filtered; adding the same interceptor twice puts it in the list
        // twice.
        mInterceptorList.add(interceptor);
        return this;
    }

    /**
     * Each helper wraps its argument in the matching interceptor and appends it, so call order
     * sets list order.
     */
    public OkHttpInitParams addTokenHeaderInterceptor(IExtraParameter iExtraParameter) {
        mInterceptorList.add(new TokenInterceptor(iExtraParameter));
        return this;
    }

    public OkHttpInitParams addCommonParamterInterceptor(IExtraParameter iExtraParameter) {
        mInterceptorList.add(new CommonParameterInterceptor(iExtraParameter));
        return this;
    }

    public OkHttpInitParams addMoreBaseUrlInterceptor(IMoreBaseUrl iMoreBaseUrl) {
        mInterceptorList.add(new MoreBaseUrlInterceptor(iMoreBaseUrl));
        return this;
    }

    /**
     * setNetworkMonitor and setmNetworkMonitor write the same field; only this one returns the
     * instance for chaining.
     */
    public OkHttpInitParams setNetworkMonitor(NetworkMonitor networkMonitor) {
        mNetworkMonitor = networkMonitor;
        return this;
    }

    /**
     * setLog and setHttpLoger both set the logger; only setLog chains.
     */
    public OkHttpInitParams setLog(HttpLoggingInterceptor.Logger httpLoger) {
        this.httpLoger = httpLoger;
        return this;
    }

    public OkHttpInitParams setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * setConnectTimeout and setConnectTimeOut write the same field; only this one chains.
     */
    public OkHttpInitParams setConnectTimeout(long connectTimeout) {
        connectTimeOut = connectTimeout;
        return this;
    }

    public OkHttpInitParams setReadTimeout(long readTime) {
        readTimeout = readTime;
        return this;
    }

    public OkHttpInitParams setWriteTimeout(long writeTime) {
        writeTimeout = writeTime;
        return this;
    }

    /**
     * Each setSslSocketFactory overload replaces earlier SSL parameters, so only the last call
     * counts.
     */
    public OkHttpInitParams setSslSocketFactory(InputStream... certificates) {
        sslParams = SSLUtils.getSslSocketFactory(certificates);
        return this;
    }

    /**
     * Also passes a BKS key store stream and its password to SSLUtils along with the certificates.
     */
    public OkHttpInitParams setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        sslParams = SSLUtils.getSslSocketFactory(bksFile, password, certificates);
        return this;
    }

    /**
     * Asks SSLUtils for its parameters with no certificates or key store.
     */
    public OkHttpInitParams setSslSocketFactory() {
        sslParams = SSLUtils.getSslSocketFactory();
        return this;
    }

    public SSLUtils.SSLParams getSslParams() {
        return sslParams;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpLoggingInterceptor.Logger getHttpLoger() {
        return httpLoger;
    }

    public List<Interceptor> getmInterceptorList() {
        return mInterceptorList;
    }

    /**
     * Replaces the whole list, dropping interceptors added earlier through the add methods.
     */
    public void setmInterceptorList(List<Interceptor> mInterceptorList) {
        this.mInterceptorList = mInterceptorList;
    }

    public long getConnectTimeOut() {
        return connectTimeOut;
    }

    public void setConnectTimeOut(long connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public NetworkMonitor getmNetworkMonitor() {
        return mNetworkMonitor;
    }

    public void setmNetworkMonitor(NetworkMonitor mNetworkMonitor) {
        this.mNetworkMonitor = mNetworkMonitor;
    }

    public void setHttpLoger(HttpLoggingInterceptor.Logger httpLoger) {
        this.httpLoger = httpLoger;
    }

    /**
     * Stores ready-made parameters, replacing any built by setSslSocketFactory.
     */
    public void setSslParams(SSLUtils.SSLParams sslParams) {
        this.sslParams = sslParams;
    }
}
