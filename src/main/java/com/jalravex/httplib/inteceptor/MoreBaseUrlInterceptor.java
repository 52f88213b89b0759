/*
 * Lets one client reach several servers. An API method tags its request with a "urlName" header,
 * and this interceptor looks up that tag's base URL and redirects the request there.
 */
package com.jalravex.httplib.inteceptor;

import com.jalravex.httplib.interfaces.IMoreBaseUrl;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request that carries the "urlName" header to the scheme, host and port of that tag's base
 * URL, and removes the header. Requests without it pass unchanged.
 */
public class MoreBaseUrlInterceptor implements Interceptor {

    private IMoreBaseUrl iMoreBaseUrl;

    public MoreBaseUrlInterceptor(IMoreBaseUrl iMoreBaseUrl) {
        this.iMoreBaseUrl = iMoreBaseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String urlName = request.header("urlName");
        if (urlName == null) {
            return chain.proceed(request);
        }
        // HttpUrl.get throws IllegalArgumentException when the tag maps to a malformed URL.
        HttpUrl baseUrl = HttpUrl.get(iMoreBaseUrl.getBaseUrlByTag(urlName));
        HttpUrl url = request.url().newBuilder()
                .scheme(baseUrl.scheme())
                .host(baseUrl.host())
                .port(baseUrl.port())
                .build();
        // The header is removed so the server never receives it.
        return chain.proceed(request.newBuilder().removeHeader("urlName").url(url).build());
    }
}
