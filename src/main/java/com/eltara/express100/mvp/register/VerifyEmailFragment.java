/*
 * Code step of the password reset. It shows which email the code was sent to, asks
 * VerifyEmailPresenter to send a code as soon as the view is built, and lets the user request
 * another through the countdown view. The next button calls verifyCode with "forgetpw".
 * onCodeVerified pushes NewPasswordFragment with the email and, as its dpPassword, the code the
 * user typed. The countdown is stopped when the view is destroyed.
 */
package com.eltara.express100.mvp.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.eltara.commonlib.CountTimeView;
import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.keyboard.KeyboardUtils;
import com.eltara.utils.span.SpanUtils;

public class VerifyEmailFragment extends BaseMvpFragment<VerifyEmailPresenter> implements VerifyEmailView {

    private TextView emailText;
    private CountTimeView countdownView;
    private TextInputEditText codeInput;
    private AppCompatTextView nextButton;
    private String email;
    private ConstraintLayout rootLayout;

    public static VerifyEmailFragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString("email", email);
        VerifyEmailFragment fragment = new VerifyEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void focusCodeInput() {
        // Gives the field focus first, so the keyboard opens for this input.
        codeInput.requestFocus();
        KeyboardUtils.showKeyboard(codeInput);
    }

    @Override
    public void startCountdown(int millis) {
        // Sets the duration before starting the countdown view.
        countdownView.setTime(millis);
        countdownView.start();
    }

    @Override
    public String getCode() {
        // Returns the raw typed code; the same text is later passed on as dpPassword.
        return codeInput.getText().toString();
    }

    @Override
    protected void initData(Bundle arguments) {
        email = arguments.getString("email");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_email;
    }

    @Override
    public void onCodeVerified() {
        // The code is read at this moment and passed as dpPassword. Nothing happens without a host
        // listener.
        if (listener != null)
            listener.switchFragment(NewPasswordFragment.newInstance(this.email, getCode()), this, true);

    }

    @Override
    public void initView(View view) {
        // The presenter is created first: setPresenter stores it, and the sendCode call further
        // down needs it.
        new VerifyEmailPresenter(activity, this, email);
        emailText = view.findViewById(R.id.verify_email_fragment_tv_email);
        countdownView = view.findViewById(R.id.verify_email_fragment_send_code);
        codeInput = view.findViewById(R.id.verify_email_fragment_et_input_code);
        nextButton = view.findViewById(R.id.verify_email_fragment_next_station);
        rootLayout = view.findViewById(R.id.verify_email_fragment_root_layout);
        //发送验证码
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendCode();
            }
        });
        //下一步
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verifyCode("forgetpw");
            }
        });

        // Formats the email into the message text, then colors the email inside that message.
        emailText.setText(SpanUtils.highlight(
                AppContextUtils.getFormattedString(R.string.verify_email_fragment_code_send_2_email, email)
                , email, AppContextUtils.getColor(R.color.blue_kuaidi100)));
        // A code is requested as soon as the screen is built, before the user taps anything.
        presenter.sendCode();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.verify_email_title);
    }

    @Override
    public void setPresenter(VerifyEmailPresenterContract verifyEmailPresenterContract) {
        presenter = (VerifyEmailPresenter) verifyEmailPresenterContract;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown together with the view.
        countdownView.stop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // Sets the title again on the shared toolbar whenever the fragment becomes visible.
            toolbar.setTitle(R.string.verify_email_title);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Needs rootLayout, which initView looks up.
        Snackbar.make(rootLayout, msg, Snackbar.LENGTH_SHORT).show();
    }

}
