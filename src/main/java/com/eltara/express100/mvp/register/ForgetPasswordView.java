package com.eltara.express100.mvp.register;

import com.eltara.express100.c.BaseView;

/**
 * Email step contract, implemented by both ForgetPasswordFragment and RegisterFragment.
 */
public interface ForgetPasswordView extends BaseView<ForgetPasswordPresenterContract> {

    String getEmail();

    void submit();

    void showEmailError(String msg);

    void hideKeyboard();
}
