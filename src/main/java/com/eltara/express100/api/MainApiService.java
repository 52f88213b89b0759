/*
 * Declares the app's Retrofit calls as RxJava Observables. Every call is a form-encoded POST to
 * the same path, so the server tells them apart by the posted fields, which for getComs is only a
 * method value. Most calls take a whole field map, such as the one RequestParams.buildSignedParams
 * builds. As with Retrofit's RxJava adapter, no request is sent until the returned Observable is
 * subscribed.
 */
package com.eltara.express100.api;

import io.reactivex.Observable;

import com.eltara.express100.data.Company;
import com.eltara.express100.data.account.UserData;
import com.eltara.express100.pojo.CountryBean;
import com.eltara.express100.pojo.QueryRefreshBean;
import com.eltara.express100.pojo.QueryResultBean;
import com.eltara.express100.pojo.SyncDownloadBean;
import com.jalravex.httplib.bean.BaseDataResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * <p>
 * 1 请求参数
 * 2 response类型，  BaseDataResult
 */

public interface MainApiService {

    /* 公共接口*/

    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult<List<CountryBean>>> getCountryList(@FieldMap Map<String, Object> params);

    /**
     * 账户模块
     */

    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<UserData> login(@FieldMap Map<String, Object> params);

    /**
     * This and the other account calls below return BaseDataResult with no type argument, so any
     * payload comes back untyped.
     */
    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult> register(@FieldMap Map<String, Object> params);

    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult> sendCode(@FieldMap Map<String, Object> params);

    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult> verifyCode(@FieldMap Map<String, Object> params);

    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult> resetPwByPw(@FieldMap Map<String, Object> params);

    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult> forgetpw(@FieldMap Map<String, Object> params);

    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult> changeNickName(@FieldMap Map<String, Object> params);

    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult> changeCountry(@FieldMap Map<String, Object> params);

    /**
     * Sends the same kind of field map as login, but only login decodes its reply as UserData.
     */
    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult> logout(@FieldMap Map<String, Object> params);

    /**
     * 查询模块
     */
    @Headers("urlName:global")
    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<QueryResultBean> queryExpress(@FieldMap Map<String, Object> params);

    /**
     * Like queryExpress, this carries the header urlName:global, the same string as
     * ApiServer.GLOBAL's tag; the other calls send no such header.
     */
    @Headers("urlName:global")
    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<QueryRefreshBean> queryRefresh(@FieldMap Map<String, Object> params);

    /**
     * Posts a single method field instead of a field map, and decodes the reply as a list of
     * Company.
     */
    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult<List<Company>>> getComs(@Field("method") String method);


    /*同步接口*/

    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<BaseDataResult> saveUserQuery(@FieldMap Map<String, Object> params);


    /**
     * 获取用户下载的信息列表
     */
    @POST("/internation/mobile/mobileapi.do")
    @FormUrlEncoded
    Observable<SyncDownloadBean> getUserQuery(@FieldMap Map<String, Object> params);


}
