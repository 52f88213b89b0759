/*
 * Callbacks AccountInfoPresenterImpl uses to report the logout outcome, nickname and country
 * changes and server messages back to the account screen.
 */
package com.eltara.express100.mvp.accountinfo;

import com.eltara.express100.c.ResultCallback;

public interface AccountInfoMvpView extends ResultCallback<AccountInfoPresenter> {
    void onLogoutSuccess(String message);

    void notifyLogout();

    void showLogoutError(String message);

    void setNickname(String nickname);

    void setCountry(String country);

    void showMessage(String message);
}
