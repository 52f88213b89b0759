/*
 * Adds the session token header on each request. It reads the token from the extra parameters
 * every time, so a new token applies from the next request.
 */
package com.jalravex.httplib.inteceptor;

import com.jalravex.httplib.interfaces.IExtraParameter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the extra parameter "token" as the "token" header; a request goes without it when it is
 * null.
 */
public class TokenInterceptor implements Interceptor {

    private IExtraParameter iExtraParameter;

    public TokenInterceptor(IExtraParameter iExtraParameter) {
        this.iExtraParameter = iExtraParameter;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object token = iExtraParameter.getExtraParams().get("token");
        if (token != null) {
            // header replaces any "token" header already on the request, and String.valueOf turns
            // a token that is not a string into text.
            request = request.newBuilder().header("token", String.valueOf(token)).build();
        }
        return chain.proceed(request);
    }
}
