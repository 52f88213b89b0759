/*
 * Drives the email verification step for one email fixed at construction. sendCode asks the server
 * to mail a code and, on success, makes the view start a 60-second countdown and focus the input.
 * verifyCode hides the keyboard, stops on an empty code, then sends the email, the typed code and
 * a type string; success calls view.onCodeVerified. Each request is signed by
 * RequestParams.buildSignedParams and shows a loading dialog whose cancel passes the tag to
 * RxHttpManager.
 */
package com.eltara.express100.mvp.register;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.eltara.commonlib.LoadingDialog;
import com.eltara.express100.R;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.d.RequestParams;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.validator.EmptyValidator;
import com.eltara.utils.keyboard.KeyboardUtils;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.bean.BaseDataResult;
import com.jalravex.httplib.observers.CommonObserver;
import com.jalravex.httplib.utils.RxHttpManager;
import com.jalravex.httplib.utils.Transformer;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyEmailPresenter implements VerifyEmailPresenterContract {

    /**
     * Set once in the constructor and sent as "name" by both requests.
     */
    String email;
    VerifyEmailView view;
    private AppCompatActivity activity;
    private String tag;

    public VerifyEmailPresenter(AppCompatActivity activity, VerifyEmailView view, String email) {
        this.view = view;
        this.activity = activity;
        // Activity class name. Each observer returns it from getTag, so the dialog's cancel can
        // target these requests.
        this.tag = activity.getClass().getSimpleName();
        this.view.setPresenter(this);
        this.email = email;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Returns EmptyValidator's result for the typed code. verifyCode stops with the empty-code
     * message when this is true.
     */
    public boolean isCodeEmpty() {

        return new EmptyValidator().isValid(view.getCode());

    }

    public void verifyCode(final String type) {
        // The keyboard is hidden before the empty check, so it closes even when no request is
        // sent.
        KeyboardUtils.hideKeyboard(activity);

        if (isCodeEmpty()) {
            view.showMessage(AppContextUtils.getString(R.string.verify_email_empty_code));
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("name", email);
            params.put("internation", 1);
            // The typed code goes under "dpassword", and type is whatever the caller passes, such
            // as "register" from VerifyEmailFragment2.
            params.put("dpassword", view.getCode());
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RxMartinHttp.createApi(MainApiService.class)
                .verifyCode(RequestParams.buildSignedParams("verifycode", params))
                .compose(Transformer.<BaseDataResult>switchObservableSchedulers(LoadingDialog.createLoadingDialog(activity, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RxHttpManager.getInstance().cancel(tag);
                    }
                })))
                .subscribe(new CommonObserver<BaseDataResult>() {
                    @Override
                    protected void onSuccess(BaseDataResult data) {
                        // Success moves on to PasswordFragment through onCodeVerified. Failure only
                        // shows the server message.
                        if (data.isSuccess()) {
                            view.onCodeVerified();
                        } else {
                            view.showMessage(data.getMessage());
                        }
                    }

                    // Transport errors show a generic server-error text, and the view is left as
                    // it was.
                    @Override
                    protected void onError(String errorMsg) {
                        view.showMessage(AppContextUtils.getString(R.string.app_server_error));
                    }

                    @Override
                    protected String getTag() {
                        return tag;
                    }
                });

    }

    public void sendCode() {

        // Only the email and the internation flag of 1 are sent.
        JSONObject params = new JSONObject();
        try {
            params.put("name", email);
            params.put("internation", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called when the screen opens and on each countdown tap; nothing here blocks a second
        // send while one is running.
        RxMartinHttp.createApi(MainApiService.class)
                .sendCode(RequestParams.buildSignedParams("sendcode", params))
                .compose(Transformer.<BaseDataResult>switchObservableSchedulers(LoadingDialog.createLoadingDialog(activity, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RxHttpManager.getInstance().cancel(tag);
                    }
                })))
                .subscribe(new CommonObserver<BaseDataResult>() {
                    @Override
                    protected void onSuccess(BaseDataResult data) {
                        if (data.isSuccess()) {
                            // 60000 ms is a one-minute countdown, and focusing the input also
                            // opens the keyboard for the code.
                            view.startCountdown(60000);
                            view.focusCodeInput();
                        } else {
                            // A refused send shows the server message and starts no countdown.
                            view.showMessage(data.getMessage());
                        }
                    }

                    // Transport errors show a generic server-error text, and no countdown starts.
                    @Override
                    protected void onError(String errorMsg) {
                        view.showMessage(AppContextUtils.getString(R.string.app_server_error));
                    }

                    @Override
                    protected String getTag() {
                        return tag;
                    }
                });

    }
}
