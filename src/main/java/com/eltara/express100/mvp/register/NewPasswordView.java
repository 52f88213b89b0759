/*
 * Screen operations that NewPasswordPresenter calls: reading both password fields, setting a
 * separate error on each field, showing a short message and switching to login.
 */
package com.eltara.express100.mvp.register;

import com.eltara.express100.c.ResultCallback;

public interface NewPasswordView extends ResultCallback<NewPasswordPresenterContract> {

    String getConfirmPassword();

    String getPassword();

    void showMessage(String msg);

    void showPasswordError(String msg);

    void navigateToLogin();


    void showConfirmError(String msg);
}
