/*
 * OkHttp interceptor that reads the extra parameters anew for each request and merges them in
 * according to the method. For GET they become query parameters; for a form-encoded POST they
 * become extra fields after the existing ones.
 */
package com.jalravex.httplib.inteceptor;

import com.jalravex.httplib.interfaces.IExtraParameter;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the extra parameters to the query of a GET and to the fields of a form POST; null values are
 * skipped and other requests pass unchanged.
 */
public class CommonParameterInterceptor implements Interceptor {

    private IExtraParameter iExtraParameter;

    public CommonParameterInterceptor(IExtraParameter iExtraParameter) {
        this.iExtraParameter = iExtraParameter;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null map throws for GET and form POST, since both branches iterate it.
        Map<String, Object> params = iExtraParameter.getExtraParams();

        if ("GET".equals(request.method())) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Example: GET /track?no=1 with {lang: "en", uid: null} becomes
                    // /track?no=1&lang=en. Existing keys are not replaced, so a key already in the
                    // URL appears twice.
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            request = request.newBuilder().url(urlBuilder.build()).build();
        } else if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                // Existing fields are copied in their encoded form so they are not encoded a
                // second time. The new fields are encoded by add.
                bodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    bodyBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            request = request.newBuilder().post(bodyBuilder.build()).build();
        }
        return chain.proceed(request);
    }
}
