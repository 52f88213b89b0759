/*
 * Validates the login form and sends the login request. login checks the email with the pattern
 * validator and the password with the empty validator. It stops at the first failure and shows it
 * on the matching field. Valid input is sent as a signed request built from a JSON object, under a
 * cancellable loading dialog. Cancelling the dialog cancels requests registered under the
 * activity's class name, the same tag the observer returns. On success the response is cached, the
 * repository is pointed at the new user id, the view is told and a Holder event is posted.
 */
package com.eltara.express100.mvp.login;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.eltara.commonlib.LoadingDialog;
import com.eltara.express100.R;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.b.Holder;
import com.eltara.express100.d.RequestParams;
import com.eltara.express100.data.ExpressRepository;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.account.UserData;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.validator.EmptyValidator;
import com.eltara.utils.validator.PatternValidator;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.observers.CommonObserver;
import com.jalravex.httplib.utils.RxHttpManager;
import com.jalravex.httplib.utils.Transformer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl implements LoginPresenter {

	private LoginView view;
	private AppCompatActivity activity;
	private String tag;

	public LoginPresenterImpl(AppCompatActivity activity, LoginView view) {
		this.view = view;
		this.activity = activity;
		tag = activity.getClass().getSimpleName();
		// Registering with the view here means constructing the presenter is enough to connect the
		// two.
		view.setPresenter(this);
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	public boolean isEmailValid() {
		return new PatternValidator().isValid(view.getEmail());
	}

	public boolean isPasswordValid() {
		// The password counts as valid when the empty validator rejects it, that is, when it is
		// not empty.
		return !new EmptyValidator().isValid(view.getPassword());
	}

	public void login() {
		if (!isEmailValid()) {
			view.showEmailError(AppContextUtils.getString(R.string.login_fragment_email_not_correct));
			return;
		}

		if (!isPasswordValid()) {
			view.showPasswordError(AppContextUtils.getString(R.string.login_fragment_password_not_correct));
			return;
		}

		JSONObject object = new JSONObject();
		try {
			object.put("account", view.getEmail());
			object.put("password", view.getPassword());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		RxMartinHttp.createApi(MainApiService.class)
				.login(RequestParams.buildSignedParams("login", object))
				.compose(Transformer.<UserData>switchObservableSchedulers(LoadingDialog.createLoadingDialog(activity, true, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						RxHttpManager.getInstance().cancel(tag);
					}
				})))
				.subscribe(new CommonObserver<UserData>() {
					@Override
					protected void onSuccess(UserData userData) {
						// The response is cached before isSuccess is checked, so a rejected login
						// response also replaces the cached user data.
						UserDataCacheManager.saveUserData(userData);
						if (userData.isSuccess()) {
							ExpressRepository expressRepository = ExpressRepositoryImpl.getInstance(UserDataCacheManager.getUserId());
							ExpressRepositoryImpl.getInstance(UserDataCacheManager.getUserId())
									.setUserId(UserDataCacheManager.getUserId());
							expressRepository.assignUser(UserDataCacheManager.getUserId());
							view.onLoginSuccess(AppContextUtils.getString(R.string.login_fragment_success));
							// Subscribers to Holder, such as MainActivity's onEventLogin, react to
							// the login through this event.
							EventBus.getDefault().post(new Holder());
						}
						else {
							view.showLoginError(userData.getMessage());
						}
					}

					@Override
					protected void onError(String errorMessage) {
						UserDataCacheManager.saveUserData(null);
					}

					@Override
					protected String getTag() {
						return tag;
					}
				});
	}
}
