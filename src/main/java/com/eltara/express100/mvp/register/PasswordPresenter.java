/*
 * Checks the password the view reports. It either shows one error on the field, or it clears the
 * error and moves on to country selection. The checks go from empty, to shorter than six
 * characters, to the allowed character set, so only the message for the first failing rule
 * appears.
 */
package com.eltara.express100.mvp.register;

import androidx.appcompat.app.AppCompatActivity;

import com.eltara.express100.R;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.keyboard.KeyboardUtils;
import com.eltara.utils.validator.EmptyValidator;

class PasswordPresenter implements PasswordPresenterContract {
    PasswordView view;
    private AppCompatActivity activity;

    public PasswordPresenter(AppCompatActivity activity, PasswordView view, String email, String dpPassword) {
        this.view = view;
        this.activity = activity;
        view.setPresenter(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public boolean isPasswordEmpty() {
        // The password counts as empty when EmptyValidator's isValid returns true for it.
        return new EmptyValidator().isValid(view.getPassword());
    }

    public boolean isPasswordValid() {
        // Allows word characters plus $ * + - . ? #, six or more in total. For example, "abc def1"
        // is long enough but fails on the space.
        return view.getPassword() != null && view.getPassword().matches("^[\\w\\d\\$\\*\\+\\-\\.\\?\\#]{6,}$");
    }

    public boolean isPasswordTooShort() {
        return view.getPassword() == null || view.getPassword().length() < 6;
    }

    public void submit() {
        KeyboardUtils.hideKeyboard(activity);
        // Example: "abc" passes the empty check, fails the length check and gets the length
        // message. "abc#12" passes all three checks.
        if (isPasswordEmpty()) {
            view.showPasswordError(AppContextUtils.getString(R.string.password_fragment_password_empty));
        } else if (isPasswordTooShort()) {
            view.showPasswordError(AppContextUtils.getString(R.string.password_fragment_password_length));
        } else if (!isPasswordValid()){
            view.showPasswordError(AppContextUtils.getString(R.string.password_fragment_password_content));
        } else {
            view.showPasswordError(null);
            this.view.navigateToCountrySelect();

        }
    }
}
