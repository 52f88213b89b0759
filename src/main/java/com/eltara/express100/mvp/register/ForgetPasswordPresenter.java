/*
 * Checks the email the view reports with PatternValidator. Only when it is accepted does the
 * presenter hide the keyboard and tell the view to submit. Otherwise it puts a fixed error text on
 * the email field.
 */
package com.eltara.express100.mvp.register;

import com.eltara.utils.validator.PatternValidator;

public class ForgetPasswordPresenter implements ForgetPasswordPresenterContract {
    ForgetPasswordView view;

    public ForgetPasswordPresenter(ForgetPasswordView view) {
        this.view = view;
        // Registers itself with the view inside the constructor, so the view holds it before any
        // click arrives.
        view.setPresenter(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public boolean validateEmail() {
        if (new PatternValidator().isValid(this.view.getEmail())) {
            return true;
        } else {
            this.view.showEmailError("邮箱格式不正确");
            return false;
        }
    }

    public void onSubmitClicked() {
        if (validateEmail()) {
            this.view.hideKeyboard();
            this.view.submit();
        }
    }
}
