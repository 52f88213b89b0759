package com.eltara.express100.mvp.register;

import com.eltara.express100.c.BaseView;

/**
 * setPresenter, called from the presenter constructor, comes through BaseView.
 */
public interface VerifyEmailView extends BaseView<VerifyEmailPresenterContract> {

    void startCountdown(int millis);

    void onCodeVerified();

    String getCode();

    void showMessage(String message);

    void focusCodeInput();
}
