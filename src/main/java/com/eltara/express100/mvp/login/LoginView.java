/*
 * Lets the login presenter read the typed email and password and report errors or success back.
 */
package com.eltara.express100.mvp.login;

import com.eltara.express100.c.ResultCallback;

public interface LoginView extends ResultCallback<LoginPresenter> {

	void showPasswordError(String error);

	String getPassword();

	String getEmail();

	void onLoginSuccess(String message);

	void showEmailError(String error);

	void showLoginError(String errorMessage);

}
