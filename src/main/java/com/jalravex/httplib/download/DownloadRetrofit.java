/*
 * A one-call download: a full or base-relative URL goes in, and the raw response body comes out as
 * an Observable.
 */
package com.jalravex.httplib.download;

import com.jalravex.httplib.RetrofitClient;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a file with a streamed GET on the shared client.
 */
public class DownloadRetrofit {

    interface DownloadApi {
        @Streaming
        @GET
        Observable<ResponseBody> downloadFile(@Url String fileUrl);
    }

    public static Observable<ResponseBody> downloadFile(String fileUrl) {
        return RetrofitClient.getInstance().get(DownloadApi.class).downloadFile(fileUrl);
    }
}
