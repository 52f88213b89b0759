/*
 * Screen side of the password step: the presenter reads the password from it, reports a field
 * error and triggers the move to country selection.
 */
package com.eltara.express100.mvp.register;

import com.eltara.express100.c.ResultCallback;

public interface PasswordView extends ResultCallback<PasswordPresenterContract> {

    void showPasswordError(String detail);

    String getPassword();

    void navigateToCountrySelect();
}
