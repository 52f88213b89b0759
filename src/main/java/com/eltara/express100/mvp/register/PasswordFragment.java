/*
 * Password step of registration. The user chooses a password, PasswordPresenter checks it, and
 * navigateToCountrySelect pushes SelectCountryFragment with the email, dpPassword and the chosen
 * password. The email and dpPassword come from the arguments and are only passed on to the next
 * step. As in the other steps, the activity's toolbar title is set when the view is created and
 * again whenever the fragment is shown.
 */
package com.eltara.express100.mvp.register;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.utils.keyboard.KeyboardUtils;

public class PasswordFragment extends BaseMvpFragment<PasswordPresenter> implements PasswordView {

    private TextInputEditText passwordInput;
    private TextInputLayout passwordLayout;
    private AppCompatTextView doneButton;
    private String email;
    private String dpPassword;

    /**
     * dpPassword is stored under the "dpPassword" key, which initData reads back.
     */
    public static PasswordFragment newInstance(String email, String dpPassword) {

        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("dpPassword", dpPassword);
        PasswordFragment fragment = new PasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void showPasswordError(String detail) {
        // A null detail clears the error; the presenter sends null once the password passes every
        // check.
        passwordLayout.setError(detail);
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    protected void initData(Bundle arguments) {
        email = arguments.getString("email");
        dpPassword = arguments.getString("dpPassword");
    }

    @Override
    public void navigateToCountrySelect() {
        // The field is read again here, so the password passed on is whatever the field holds at
        // the time of the call. Nothing happens without a host listener.
        if (listener != null)
            listener.switchFragment(SelectCountryFragment.newInstance(email, dpPassword, getPassword()), this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password;
    }

    @Override
    public void initView(View view) {
        // The presenter's constructor calls setPresenter, so the click handler below can rely on
        // the field.
        new PasswordPresenter(activity, this, email, dpPassword);
        passwordInput = view.findViewById(R.id.password_fragment_et_input_passd);
        passwordLayout = view.findViewById(R.id.password_fragment_til_input_passd);
        doneButton = view.findViewById(R.id.password_fragment__done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.password_fragment_title);
        // Opens the keyboard on the password field as soon as the view is built.
        KeyboardUtils.showKeyboard(passwordInput);
    }

    @Override
    public void setPresenter(PasswordPresenterContract presenterContract) {
        // The cast holds because initView creates only a PasswordPresenter.
        presenter = (PasswordPresenter) presenterContract;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Sets the title again on the shared toolbar whenever the fragment becomes visible.
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.password_fragment_title);
        }
    }

}
