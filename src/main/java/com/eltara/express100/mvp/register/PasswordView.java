package com.eltara.express100.mvp.register;

import com.eltara.express100.c.BaseView;

/**
 * What PasswordPresenter needs from its screen; setPresenter comes from BaseView.
 */
public interface PasswordView extends BaseView<PasswordPresenterContract> {

    void showPasswordError(String detail);

    String getPassword();

    void navigateToCountrySelect();
}
