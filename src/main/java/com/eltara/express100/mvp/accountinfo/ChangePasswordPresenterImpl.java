/*
 * Validates the change-password form read from a ChangePasswordView and, if every check passes,
 * posts the old, new and confirmation passwords as a signed request. submitChangePassword hides
 * the keyboard and runs the checks one at a time. It stops at the first failure and sets that
 * field's error, while each passed check clears its field's error. Server replies and network
 * errors come back through showMessage, and a success or an invalid token forces a logout through
 * a local broadcast and a Record event.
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
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.keyboard.KeyboardUtils;
import com.eltara.utils.validator.EmptyValidator;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.bean.BaseDataResult;
import com.jalravex.httplib.observers.CommonObserver;
import com.jalravex.httplib.utils.RxHttpManager;
import com.jalravex.httplib.utils.Transformer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordPresenterImpl implements ChangePasswordPresenter {
    AppCompatActivity activity;
    ChangePasswordView view;

    /**
     * Simple class name of the host activity; used as the request tag and passed to
     * RxHttpManager.cancel when the loading dialog is cancelled.
     */
    private String tag;

    public ChangePasswordPresenterImpl(AppCompatActivity activity, ChangePasswordView view) {
        this.activity = activity;
        this.view = view;
        this.tag = this.activity.getClass().getSimpleName();
        view.setPresenter(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Returns EmptyValidator's isValid result for the current password; submitChangePassword
     * treats true as a failing field.
     */
    public boolean isCurrentPasswordEmpty() {
        return new EmptyValidator().isValid(view.getCurrentPassword());
    }

    /**
     * Exact, case-sensitive string comparison; both fields are read fresh from the view on each
     * call.
     */
    public boolean isPasswordMatch() {
        return view.getNewPassword().equals(view.getConfirmPassword());

    }

    /**
     * Same check as isCurrentPasswordEmpty, applied to the new password.
     */
    public boolean isNewPasswordEmpty() {
        return new EmptyValidator().isValid(view.getNewPassword());

    }

    public boolean isConfirmPasswordEmpty() {
        return new EmptyValidator().isValid(view.getConfirmPassword());
    }

    public void submitChangePassword() {
        // The keyboard is hidden before validation, so it closes even when a check fails.
        KeyboardUtils.hideKeyboard(activity);
        // Checks run in a fixed order. For example, if the current-password check passes and the
        // new-password check fails, only the new-password error is set, and the confirmation field
        // keeps whatever error it had.
        if (isCurrentPasswordEmpty()) {
            view.setCurrentPasswordError(AppContextUtils.getString(R.string.change_password_empty_current_psd));
            return;
        } else {
            view.setCurrentPasswordError(null);
        }

        if (isNewPasswordEmpty()) {
            view.setNewPasswordError(AppContextUtils.getString(R.string.change_password_empty_new_psd));
            return;
        } else {
            view.setNewPasswordError(null);
        }

        if (isConfirmPasswordEmpty()) {
            view.setConfirmPasswordError(AppContextUtils.getString(R.string.change_password_empty_confirm_psd));
            return;
        } else {
            view.setConfirmPasswordError(null);
        }

        // A mismatch marks both the new and confirmation fields with the same message.
        if (!isPasswordMatch()) {
            view.setNewPasswordError(AppContextUtils.getString(R.string.change_password_empty_new_and_confirm_not_equail));
            view.setConfirmPasswordError(AppContextUtils.getString(R.string.change_password_empty_new_and_confirm_not_equail));
            return;
        } else {
            this.view.setNewPasswordError(null);
            this.view.setConfirmPasswordError(null);
        }
        // All three values are read again from the view; a JSONException is only logged and the
        // request still goes out.
        JSONObject params = new JSONObject();
        try {
            params.put("oldpassword", view.getCurrentPassword());
            params.put("password", view.getNewPassword());
            params.put("spassword", view.getConfirmPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading dialog gets false as its second argument, as in logout.
        RxMartinHttp.createApi(MainApiService.class)
                .resetPwByPw(RequestParams.buildSignedParams("resetpwbypw", params))
                .compose(Transformer.switchObservableSchedulers(LoadingDialog.createLoadingDialog(activity, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RxHttpManager.getInstance().cancel(tag);
                    }
                })))
                .subscribe(new CommonObserver<BaseDataResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Transport failures show the generic server-error text and leave the form
                        // as typed.
                        view.showMessage(AppContextUtils.getString(R.string.app_server_error));
                    }

                    @Override
                    protected void onSuccess(BaseDataResult result) {
                        view.showMessage(result.getMessage());
                        // On success a logout broadcast goes out and a Record whose message is the
                        // success text is posted; an invalid token triggers the same broadcast
                        // with a Record with no message.
                        if (result.isSuccess()) {
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.eltara.express100.logout"));
                            Record logoutEvent = new Record();
                            logoutEvent.message = AppContextUtils.getString(R.string.change_password_success);
                            EventBus.getDefault().post(logoutEvent);
                        } else if (result.isTokenInvalide()) {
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
}
