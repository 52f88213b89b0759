/*
 * Second step of email registration: it sends a verification code to the email from its arguments
 * and checks the code the user types. initView builds VerifyEmailPresenter with that email and
 * sends a code at once. The presenter then starts the countdown and focuses the input, or shows a
 * message. The countdown view resends on tap, and the next button verifies with type "register".
 * onCodeVerified hands the email and typed code to PasswordFragment through the listener.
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

/**
 * Description: 验证邮箱
 */

public class VerifyEmailFragment2 extends BaseMvpFragment<VerifyEmailPresenter> implements VerifyEmailView {

    private TextView emailText;
    private CountTimeView countTimer;
    private TextInputEditText codeInput;
    private AppCompatTextView nextButton;
    private ConstraintLayout rootLayout;
    private String email;

    public static VerifyEmailFragment2 newInstance(String email) {
        Bundle args = new Bundle();
        args.putString("email", email);
        VerifyEmailFragment2 fragment = new VerifyEmailFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        email = bundle.getString("email");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_email;
    }

    @Override
    public void initView(View rootView) {
        // The presenter copies email here, so it uses whatever initData read from the arguments.
        presenter = new VerifyEmailPresenter(activity, this, email);

        emailText = rootView.findViewById(R.id.verify_email_fragment_tv_email);
        countTimer = rootView.findViewById(R.id.verify_email_fragment_send_code);
        codeInput = rootView.findViewById(R.id.verify_email_fragment_et_input_code);
        nextButton = rootView.findViewById(R.id.verify_email_fragment_next_station);
        rootLayout = rootView.findViewById(R.id.verify_email_fragment_root_layout);

        // Tapping the countdown view sends another code through the same presenter call used when
        // the screen opens.
        countTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendCode();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verifyCode("register");
            }
        });

        // Fills the email into the prompt string and colours the email text inside it.
        emailText.setText(SpanUtils.highlight(AppContextUtils.getFormattedString(R.string.verify_email_fragment_code_send_2_email, email), email, AppContextUtils.getColor(R.color.blue_kuaidi100)));


        presenter.sendCode();

        // The toolbar belongs to the activity and other screens retitle it, so the title is set
        // here and again in onHiddenChanged.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.verify_email_title);
    }

    @Override
    public void focusCodeInput() {
        codeInput.requestFocus();
        KeyboardUtils.showKeyboard(codeInput);
    }

    @Override
    public void startCountdown(int millis) {
        // Takes milliseconds; the presenter passes 60000, a one-minute countdown.
        countTimer.setTime(millis);
        countTimer.start();
    }

    /**
     * Called after verifyCode succeeds. It passes the email and the typed code on; with no
     * listener nothing happens.
     */
    @Override
    public void onCodeVerified() {
        if (listener != null) {
            listener.switchFragment(PasswordFragment.newInstance(email, getCode()), this, true);
        }
    }

    @Override
    public void setPresenter(VerifyEmailPresenterContract presenter) {
        this.presenter = (VerifyEmailPresenter) presenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown once the view is torn down, after the base class cleanup.
        countTimer.stop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.verify_email_title);
        }
    }

    @Override
    public String getCode() {
        // Read from the field on each call, so verifyCode and onCodeVerified both see the current
        // text.
        return codeInput.getText().toString();
    }

    @Override
    public void showMessage(String message) {
        // Anchored to the fragment's root layout.
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }
}
