/*
 * Copies the extra parameters into request headers each time a request passes through.
 */
package com.jalravex.httplib.inteceptor;

import com.jalravex.httplib.interfaces.IExtraParameter;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds each extra parameter to the request as a header; null values are skipped.
 */
public class HeaderInterceptor implements Interceptor {

    private IExtraParameter iExtraParameter;

    public HeaderInterceptor(IExtraParameter iExtraParameter) {
        this.iExtraParameter = iExtraParameter;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, Object> entry : iExtraParameter.getExtraParams().entrySet()) {
            if (entry.getValue() != null) {
                // header replaces any header of that name already on the request, so an extra
                // value overrides one set on the API method. String.valueOf turns numbers and
                // other objects into text.
                builder.header(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return chain.proceed(builder.build());
    }
}
