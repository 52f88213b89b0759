/*
 * Static entry point for network calls: API interfaces come from RetrofitClient, uploads from
 * UploadRetrofit, downloads from DownloadRetrofit, and cancellation goes to RxHttpManager. The
 * static initializer calls OkHttpConfig.build with the OkHttpInitParams singleton when the class
 * is first used, so the build sees whatever the params hold at that moment.
 */
package com.jalravex.httplib;

import com.jalravex.httplib.download.DownloadRetrofit;
import com.jalravex.httplib.upload.UploadRetrofit;
import com.jalravex.httplib.utils.RxHttpManager;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * @description  网络请求入口类，
 */
public class RxMartinHttp {

    static {
        //初始化配置
        OkHttpConfig.getInstance().build(OkHttpInitParams.getInstance());
    }

    /**
     * 创建Api请求
     */
    public static <K> K createApi(Class<K> api) {
        // RetrofitClient's singleton supplies the implementation of the given interface.
        return RetrofitClient.getInstance().get(api);
    }


    /**
     * 上传图片，无参数
     */
    public static Observable<ResponseBody> uploadImg(String url, File file) {
        return UploadRetrofit.uploadImage(url, file);
    }


    /**
     * 上传图片，带参数
     */
    public static Observable<ResponseBody> uploadImagesWithParams(String url,
                                                    String key,
                                                    Map<String, Object> parameters,
                                                    List<File> list) {
        // Delegates to uploadFilesWithParams, passing key, parameters and files unchanged.
        return UploadRetrofit.uploadFilesWithParams(url, key, parameters, list);
    }

    /**
     * 上传多张图片
     */
    public static Observable<ResponseBody> uploadImages(String url, List<File> files) {
        return UploadRetrofit.uploadImages(url, files);
    }

    /**
     * 下载文件
     */
    public static Observable<ResponseBody> downloadFile(String fileUrl) {
        return DownloadRetrofit.downloadFile(fileUrl);
    }

    /**
     * 取消请求
     */
    public static void cancel(String... tags) {
        // Both cancel methods only forward to the RxHttpManager singleton, by tag here and for
        // every request in cancelAll.
        RxHttpManager.getInstance().cancel(tags);
    }

    /**
     * 取消全部请求
     */
    public static void cancelAll() {
        RxHttpManager.getInstance().cancelAll();
    }


}
