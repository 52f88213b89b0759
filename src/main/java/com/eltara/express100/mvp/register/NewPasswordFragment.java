/*
 * Final step of the password reset. The user types a new password twice, and NewPasswordPresenter
 * checks both fields and posts the change. The email and dpPassword arrive through the arguments
 * and are given to the presenter when the view is built. After a successful reply the presenter
 * calls navigateToLogin, which replaces the content frame with a LoginFragment for the same email.
 * Messages appear in a Snackbar on the root layout, and field errors on each TextInputLayout.
 */
package com.eltara.express100.mvp.register;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.express100.mvp.login.LoginFragment;
import com.eltara.express100.d.FragmentUtils;

public class NewPasswordFragment extends BaseMvpFragment<NewPasswordPresenter> implements NewPasswordView {

    private String email;
    private String dpPassword;
    private View rootView;
    private TextInputEditText passwordInput;
    private TextInputLayout passwordLayout;
    private TextInputEditText confirmInput;
    private TextInputLayout confirmLayout;
    private AppCompatTextView doneButton;

    /**
     * VerifyEmailFragment passes the code the user typed as dpPassword. Both values are read back
     * by initData under the same keys.
     */
    public static NewPasswordFragment newInstance(String email, String dpPassword) {
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("dpPassword", dpPassword);
        NewPasswordFragment fragment = new NewPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getConfirmPassword() {
        return confirmInput.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public void showMessage(String msg) {
        // Needs rootView, so it must not be called before initView has found that view.
        Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordError(String msg) {
        passwordLayout.setError(msg);
    }

    @Override
    protected void initData(Bundle arguments) {
        email = arguments.getString("email");
        dpPassword = arguments.getString("dpPassword");
    }

    @Override
    public void navigateToLogin() {
        // Bypasses the host listener and replaces the content frame directly through the fragment
        // manager, passing the email from the arguments to LoginFragment.
        FragmentUtils.replaceFragment(activity.getSupportFragmentManager(), R.id.content_frame, LoginFragment.newInstance(email), false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_password;
    }

    @Override
    public void initView(View view) {
        // The presenter copies email and dpPassword here, so both must already have been read from
        // the arguments. Its constructor also sets the presenter field through setPresenter.
        new NewPasswordPresenter(activity, this, email, dpPassword);
        rootView = view.findViewById(R.id.password_fragment_root_layout);
        passwordInput = view.findViewById(R.id.password_fragment_et_input_passd);
        passwordLayout = view.findViewById(R.id.password_fragment_til_input_passd);
        confirmLayout = view.findViewById(R.id.password_fragment_til_input_confirm_passd);
        confirmInput = view.findViewById(R.id.password_fragment_et_input_confirm_passd);

        //完成
        doneButton = view.findViewById(R.id.password_fragment__done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation, the request and the navigation after it all run in the presenter.
                presenter.submit();
            }
        });
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.new_password_fragment_title);
    }

    @Override
    public void showConfirmError(String msg) {
        confirmLayout.setError(msg);
    }

    @Override
    public void setPresenter(NewPasswordPresenterContract newPasswordPresenterContract) {
        // The cast holds because initView creates only a NewPasswordPresenter.
        this.presenter = (NewPasswordPresenter) newPasswordPresenterContract;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sets the title again when the fragment is shown, because the toolbar is shared with the
        // other steps.
        if (!hidden) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.new_password_fragment_title);
        }
    }

}
