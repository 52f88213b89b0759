/*
 * Form contract for the password change: the presenter reads the three fields through getters and
 * reports per-field errors and messages back.
 */
package com.eltara.express100.mvp.accountinfo;

import com.eltara.express100.c.ResultCallback;

public interface ChangePasswordView extends ResultCallback<ChangePasswordPresenter> {
    String getCurrentPassword();

    String getConfirmPassword();

    String getNewPassword();

    void showMessage(String message);

    void setNewPasswordError(String msg);

    void setConfirmPasswordError(String string);

    void setCurrentPasswordError(String string);
}
