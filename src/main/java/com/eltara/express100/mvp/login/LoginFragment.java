/*
 * Shows the login form and passes taps to a LoginPresenterImpl. The presenter reads the typed
 * email and password back through the getters and reports field errors, failures or success
 * through the show methods. initView creates the presenter, which registers itself via
 * setPresenter, and then wires the three clickable views to onClick. The register and
 * forgot-password taps ask the host's switch listener to show another fragment. A successful login
 * closes the host activity. An account passed through newInstance pre-fills the email field when
 * the pattern validator accepts it.
 */
package com.eltara.express100.mvp.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.express100.mvp.register.ForgetPasswordFragment;
import com.eltara.express100.mvp.register.RegisterFragment;
import com.eltara.utils.validator.PatternValidator;
import com.eltara.utils.keyboard.KeyboardUtils;

public class LoginFragment extends BaseMvpFragment<LoginPresenterImpl> implements LoginView,
		View.OnClickListener {

	private TextInputLayout emailLayout, passwordLayout;
	private TextInputEditText emailInput, passwordInput;
	private TextView forgetView;
	private TextView registerView;
	private AppCompatTextView loginButton;
	private String account;

	/**
	 * The account is stored under the "account" key that initData reads back into the field.
	 */
	public static LoginFragment newInstance(String account) {
		Bundle bundle = new Bundle();
		bundle.putString("account", account);
		LoginFragment fragment = new LoginFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void showPasswordError(String message) {
		passwordLayout.setError(message);
	}

	@Override
	public String getPassword() {
		return passwordInput.getText().toString();
	}

	@Override
	public String getEmail() {
		return emailInput.getText().toString();
	}

	@Override
	public void onLoginSuccess(String message) {
		showToast(message);
		activity.finish();
	}

	@Override
	public void setPresenter(LoginPresenter presenter) {
		// The cast is needed because login exists only on LoginPresenterImpl, not on the
		// interface.
		this.presenter = (LoginPresenterImpl) presenter;
	}

	@Override
	protected void initData(Bundle arguments) {
		account = arguments.getString("account");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_login;
	}

	@Override
	public void initView(View view) {
		// The presenter attaches itself to this fragment through setPresenter in its constructor,
		// so nothing needs to be assigned here.
		new LoginPresenterImpl(activity, this);

		emailInput = view.findViewById(R.id.login_fragment_et_input_email);
		emailLayout = view.findViewById(R.id.login_fragment_til_input_email);
		passwordInput = view.findViewById(R.id.login_fragment_et_input_password);
		passwordLayout = view.findViewById(R.id.login_fragment_til_input_password);

		forgetView = view.findViewById(R.id.login_fragment_tv_forget);
		registerView = view.findViewById(R.id.login_fragment_tv_register);
		loginButton = view.findViewById(R.id.login_fragment_login);

		registerView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetView.setOnClickListener(this);

		TextInputEditText target = emailInput;

		// Keyboard focus goes to the email field by default. A valid pre-filled account moves
		// focus to the password field, since the email is already entered.
		if (new PatternValidator().isValid(account)) {
			emailInput.setText(account);
			emailInput.clearFocus();
			passwordInput.requestFocus();
			target = passwordInput;
		}

		KeyboardUtils.showKeyboard(target);

		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.login_activity_login_title);
	}

	@Override
	public void showEmailError(String message) {
		emailLayout.setError(message);
	}

	@Override
	public void showLoginError(String errorMessage) {
		showToast(errorMessage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_fragment_login:
				presenter.login();
				break;

			case R.id.login_fragment_tv_register: {
				if (listener != null) {
					listener.switchFragment(new RegisterFragment(), this, true);
				}
			}
			break;

			case R.id.login_fragment_tv_forget:
				if (listener != null) {
					// Whatever is typed in the email field is handed to the reset screen, even
					// when it is empty or not a valid address.
					ForgetPasswordFragment fragment = ForgetPasswordFragment.newInstance(emailInput.getText().toString());
					listener.switchFragment(fragment, this, true);
				}
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			// The toolbar belongs to the activity and is shared with other fragments, so the title
			// is set again each time this fragment becomes visible after being hidden.
			Toolbar toolbar = activity.findViewById(R.id.toolbar);
			toolbar.setTitle(R.string.login_activity_login_title);
		}
	}
}
