/*
 * Builds a multipart form body from files and optional fields and posts it through the shared
 * Retrofit to the given URL. The request is sent only when the returned Observable is subscribed.
 */
package com.jalravex.httplib.upload;

import com.jalravex.httplib.RetrofitClient;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Uploads files as multipart POSTs on the shared client. Without a key each file goes under its own
 * file name as the part name; with a key every file goes under that key.
 */
public class UploadRetrofit {

    interface UploadApi {
        @POST
        Observable<ResponseBody> upload(@Url String url, @Body MultipartBody body);
    }

    public static Observable<ResponseBody> uploadImage(String url, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Example: a.jpg goes as a part named "a.jpg" with the file name "a.jpg".
        addFile(builder, file.getName(), file);
        return upload(url, builder);
    }

    public static Observable<ResponseBody> uploadImages(String url, List<File> files) {
        // An empty list leaves the builder with no parts, and MultipartBody.Builder.build then
        // throws IllegalStateException.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            addFile(builder, file.getName(), file);
        }
        return upload(url, builder);
    }

    /**
     * Sends each parameter as a form field (null values are skipped) and each file under key.
     */
    public static Observable<ResponseBody> uploadFilesWithParams(String url, String key, Map<String, Object> params, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // Fields come before files in the body, in the map's iteration order.
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        for (File file : files) {
            // Example: key "files" with a.jpg and b.png sends two parts both named "files", told
            // apart by their file names.
            addFile(builder, key, file);
        }
        return upload(url, builder);
    }

    private static void addFile(MultipartBody.Builder builder, String name, File file) {
        // Every file is labelled application/octet-stream whatever its type. Its content is read
        // from disk when the body is written, so the file must still exist at that point.
        builder.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
    }

    private static Observable<ResponseBody> upload(String url, MultipartBody.Builder builder) {
        return RetrofitClient.getInstance().get(UploadApi.class).upload(url, builder.build());
    }
}
