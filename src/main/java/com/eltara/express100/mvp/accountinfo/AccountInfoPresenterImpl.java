/*
 * Sends the account screen's logout, country and nickname requests and reports the results to an
 * AccountInfoMvpView. Each call builds signed parameters with RequestParams and creates the call
 * through RxMartinHttp. It composes the call with a loading dialog whose cancel listener calls
 * RxHttpManager.cancel with this presenter's tag, then subscribes a CommonObserver that returns
 * the same tag. Network errors become a fixed message. A success writes to UserDataCacheManager
 * before updating the view.
 */
package com.eltara.express100.mvp.accountinfo;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eltara.commonlib.LoadingDialog;
import com.eltara.express100.R;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.b.Record;
import com.eltara.express100.d.RequestParams;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.utils.AppContextUtils;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.bean.BaseDataResult;
import com.jalravex.httplib.observers.CommonObserver;
import com.jalravex.httplib.utils.RxHttpManager;
import com.jalravex.httplib.utils.Transformer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoPresenterImpl implements AccountInfoPresenter {
    AccountInfoMvpView view;
    AppCompatActivity activity;
    /**
     * Request tag: the host activity's simple class name. With MyAccountInfoActivity it is
     * "MyAccountInfoActivity", and any presenter created on that activity class uses the same
     * string.
     */
    private String tag;

    AccountInfoPresenterImpl(AppCompatActivity activity, AccountInfoMvpView view) {
        this.view = view;
        this.activity = activity;
        this.tag = this.activity.getClass().getSimpleName();
        // setPresenter is called last, after tag is set, so the view receives a fully built
        // presenter.
        view.setPresenter(this);
    }



    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    /**
     * Logout sends no extra fields: buildSignedParams gets only the action name and null
     * parameters.
     */
    public void logout() {
        RxMartinHttp.createApi(MainApiService.class)
                .logout(RequestParams.buildSignedParams("logout", null))
                .compose(Transformer.switchObservableSchedulers(LoadingDialog.createLoadingDialog(activity, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RxHttpManager.getInstance().cancel(tag);
                    }
                })))
                .subscribe(new CommonObserver<BaseDataResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Transport failures show the fixed logout-failure text and leave the
                        // cached user untouched.
                        view.showLogoutError(AppContextUtils.getString(R.string.logout_fail));
                    }

                    @Override
                    protected void onSuccess(BaseDataResult result) {
                        if (result.isSuccess()) {
                            // The order matters: the cache is cleared first, so getUserId here
                            // returns whatever id the cache holds after logout, and the repository
                            // is switched to that id.
                            UserDataCacheManager.logout();
                            ExpressRepositoryImpl.getInstance(UserDataCacheManager.getUserId()).setUserId(UserDataCacheManager.getUserId());
                            // onLogoutSuccess finishes the activity and notifyLogout then posts a
                            // Marker; both run in this callback, so the event still goes out after
                            // finish is requested.
                            view.onLogoutSuccess(result.getMessage());
                            view.notifyLogout();
                        } else {
                            // A rejected logout shows the server's message; unlike the other two
                            // requests, an invalid token gets no separate handling here.
                            view.showLogoutError(result.getMessage());
                        }
                    }

                    @Override
                    protected String getTag() {
                        return tag;
                    }
                });
    }

    /**
     * The cache and row are updated only after the server accepts the country; an invalid token
     * forces a logout broadcast and a Record with no message. The loading dialog here gets true as its
     * second argument, unlike logout and the password change.
     */
    public void changeCountry(String country) {
        // A JSONException is only logged; the request still goes out with whatever params holds.
        JSONObject params = new JSONObject();
        try {
            params.put("country", country);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxMartinHttp.createApi(MainApiService.class)
                .changeCountry(RequestParams.buildSignedParams("changeCountry", params))
                .compose(Transformer.switchObservableSchedulers(LoadingDialog.createLoadingDialog(activity, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RxHttpManager.getInstance().cancel(tag);
                    }
                })))
                .subscribe(new CommonObserver<BaseDataResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Any transport failure shows the generic server-error text; the country
                        // row keeps its old value.
                        view.showMessage(AppContextUtils.getString(R.string.app_server_error));
                    }

                    @Override
                    protected void onSuccess(BaseDataResult result) {
                        if (result.isSuccess()) {
                            // country is the captured argument, so the value saved is the one
                            // requested, not one echoed by the server.
                            UserDataCacheManager.saveCountry(country);
                            view.showMessage(result.getMessage());
                            view.setCountry(country);
                        } else if (result.isTokenInvalide()) {
                            // The broadcast goes through LocalBroadcastManager, so only receivers
                            // registered in this process see it.
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.eltara.express100.logout"));
                            EventBus.getDefault().post(new Record());
                        }
                    }

                    @Override
                    protected String getTag() {
                        return tag;
                    }
                });
    }

    /**
     * Same flow as changeCountry, except that the server message is shown for every reply and the
     * logout broadcast uses the application context.
     */
    public void changeNickname(String nickname) {
        // As in changeCountry, a JSONException is only logged and the request is still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxMartinHttp.createApi(MainApiService.class)
                .changeNickName(RequestParams.buildSignedParams("changeNickname", params))
                .compose(Transformer.switchObservableSchedulers(LoadingDialog.createLoadingDialog(activity, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RxHttpManager.getInstance().cancel(tag);
                    }
                })))
                .subscribe(new CommonObserver<BaseDataResult>() {

                    @Override
                    protected void onError(String errorMsg) {
                        view.showMessage(AppContextUtils.getString(R.string.app_server_error));
                    }

                    @Override
                    protected void onSuccess(BaseDataResult result) {
                        // The server message is shown first for every reply, including failures
                        // and an invalid token.
                        view.showMessage(result.getMessage());
                        if (result.isSuccess()) {
                            UserDataCacheManager.saveNickName(nickname);
                            view.setNickname(nickname);
                        } else if (result.isTokenInvalide()) {
                            LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(new Intent("com.eltara.express100.logout"));
                            EventBus.getDefault().post(new Record());

                        }
                    }

                    @Override
                    protected String getTag() {
                        return tag;
                    }
                });
    }
}
