/*
 * Callbacks VerifyEmailPresenter uses to read the typed code and drive the verify-email screen.
 */
package com.eltara.express100.mvp.register;

import com.eltara.express100.c.ResultCallback;

public interface VerifyEmailView extends ResultCallback<VerifyEmailPresenterContract> {

    void startCountdown(int millis);

    void onCodeVerified();

    String getCode();

    void showMessage(String message);

    void focusCodeInput();
}
