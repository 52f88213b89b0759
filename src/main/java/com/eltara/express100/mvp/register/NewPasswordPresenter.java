/*
 * Checks the two password fields and, when they pass, sends the email, dpPassword and new password
 * to MainApiService.forgetpw as signed parameters. The checks run in a fixed order and stop at the
 * first failure: empty password, then empty confirmation, then mismatch, which marks both fields.
 * While the request runs, a loading dialog is shown; cancelling it cancels the requests filed
 * under this presenter's tag, which is the same tag the observer reports. The reply's message is
 * always shown, and the screen moves to login only when the reply reports success.
 */
package com.eltara.express100.mvp.register;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.eltara.commonlib.LoadingDialog;
import com.eltara.express100.R;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.d.RequestParams;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.keyboard.KeyboardUtils;
import com.eltara.utils.validator.EmptyValidator;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.bean.BaseDataResult;
import com.jalravex.httplib.observers.CommonObserver;
import com.jalravex.httplib.utils.RxHttpManager;
import com.jalravex.httplib.utils.Transformer;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPasswordPresenter implements NewPasswordPresenterContract {
    private NewPasswordView view;
    private AppCompatActivity activity;
    private String email;
    private String dpPassword;
    private String tag;

    public NewPasswordPresenter(AppCompatActivity activity, NewPasswordView view, String email, String dpPassword) {
        this.view = view;
        this.activity = activity;
        this.email = email;
        this.dpPassword = dpPassword;
        // The tag is the activity's simple class name. Both the observer's getTag and the dialog's
        // cancel call use it.
        this.tag = activity.getClass().getSimpleName();
        view.setPresenter(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public boolean isConfirmEmpty() {
        // The confirmation counts as empty when EmptyValidator's isValid returns true for it.
        return new EmptyValidator().isValid(view.getConfirmPassword());
    }

    public boolean isPasswordMatch() {
        // The comparison is exact with no trimming, so "abc123" and "abc123 " count as different.
        return view.getPassword().equals(view.getConfirmPassword());
    }

    public boolean isPasswordEmpty() {
        return new EmptyValidator().isValid(view.getPassword());
    }

    public void submit() {
        // The keyboard is hidden on every submit, including one that fails a check.
        KeyboardUtils.hideKeyboard(activity);

        if (isPasswordEmpty()) {
            view.showPasswordError(AppContextUtils.getString(R.string.change_password_empty_new_psd));
            return;
        }

        if (isConfirmEmpty()) {
            view.showConfirmError(AppContextUtils.getString(R.string.change_password_empty_confirm_psd));
            return;
        }

        // Example: "secret1" and "secret2" pass both empty checks, then fail here, and the same
        // text is set on both fields.
        if (!isPasswordMatch()) {
            view.showPasswordError(AppContextUtils.getString(R.string.change_password_empty_new_and_confirm_not_equail));
            view.showConfirmError(AppContextUtils.getString(R.string.change_password_empty_new_and_confirm_not_equail));
            return;
        }

        // The keys are name, dpassword and password. The object and the method name "forgetpw" go
        // to RequestParams.buildSignedParams to build the request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", email);
            jsonObject.put("dpassword", dpPassword);
            jsonObject.put("password", view.getPassword());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RxMartinHttp.createApi(MainApiService.class)
                .forgetpw(RequestParams.buildSignedParams("forgetpw", jsonObject))
                .compose(Transformer.switchObservableSchedulers(LoadingDialog.createLoadingDialog(activity, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog cancels the requests registered under tag, which
                        // the observer below also reports.
                        RxHttpManager.getInstance().cancel(tag);
                    }
                })))
                .subscribe(new CommonObserver<BaseDataResult>() {
                    @Override
                    protected void onSuccess(BaseDataResult baseDataResult) {
                        view.showMessage(baseDataResult.getMessage());
                        // The server's message is shown whether or not the call succeeded. Only a
                        // success result leaves this screen.
                        if (baseDataResult.isSuccess()) {
                            view.navigateToLogin();
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        // The msg passed in is not shown; a fixed server-error string is displayed
                        // instead.
                        view.showMessage(AppContextUtils.getString(R.string.app_server_error));
                    }

                    @Override
                    protected String getTag() {
                        return tag;
                    }

                });
    }
}
