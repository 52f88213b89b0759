package com.eltara.express100.mvp.register;

import com.eltara.express100.c.BaseView;

/**
 * What NewPasswordPresenter needs from its screen; setPresenter comes from BaseView.
 */
public interface NewPasswordView extends BaseView<NewPasswordPresenterContract> {

    String getConfirmPassword();

    String getPassword();

    void showMessage(String msg);

    void showPasswordError(String msg);

    void navigateToLogin();


    void showConfirmError(String msg);
}
