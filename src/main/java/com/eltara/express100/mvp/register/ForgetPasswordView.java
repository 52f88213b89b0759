/*
 * Screen side of the email step: the presenter reads the email from it and, after validation,
 * drives the error, keyboard and submit calls.
 */
package com.eltara.express100.mvp.register;

import com.eltara.express100.c.ResultCallback;

public interface ForgetPasswordView extends ResultCallback<ForgetPasswordPresenterContract> {

    String getEmail();

    void submit();

    void showEmailError(String msg);

    void hideKeyboard();
}
