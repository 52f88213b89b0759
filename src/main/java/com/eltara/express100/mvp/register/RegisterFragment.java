/*
 * Email step of registration. It uses the same layout, presenter and view contract as
 * ForgetPasswordFragment. Clicks on next go to ForgetPasswordPresenter, which checks the email
 * with PatternValidator and then calls hideKeyboard and submit. Here, submit pushes
 * VerifyEmailFragment2 with the typed email. No arguments are read, so nothing is prefilled and
 * the keyboard opens at once.
 */
package com.eltara.express100.mvp.register;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.keyboard.KeyboardUtils;
import com.eltara.utils.span.SpanUtils;

/**
 * The presenter type is ForgetPasswordPresenter, which both the cast in setPresenter and the click
 * handler's call depend on.
 */
public class RegisterFragment extends BaseMvpFragment<ForgetPasswordPresenter> implements ForgetPasswordView {

    private TextInputEditText emailInput;
    private AppCompatTextView nextButton;
    private TextView privacyText;
    private TextInputLayout emailInputLayout;

    /**
     * No arguments are read for this step.
     */
    @Override
    protected void initData(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView(View view) {
        // Creating the presenter sets the presenter field through setPresenter before the next
        // button is wired.
        new ForgetPasswordPresenter(this);
        emailInput = view.findViewById(R.id.register_fragment_et_input_email);
        emailInputLayout = view.findViewById(R.id.register_fragment_til_input_email);
        nextButton = view.findViewById(R.id.register_fragment_next_station);
        privacyText = view.findViewById(R.id.register_fragment_tv_protctol);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSubmitClicked();
            }
        });

        privacyText.setText(null);
        // Same clickable spans as ForgetPasswordFragment: quoted search words, listeners paired by
        // index, one color entry for each word.
        SpannableString spannableString = SpanUtils.createClickableSpans(AppContextUtils.getString(R.string.register_fragment_privacy),
                new String[]{"\"Agreement\"", "\"Privacy Regulations\""},
                new int[]{AppContextUtils.getColor(R.color.blue_kuaidi100), AppContextUtils.getColor(R.color.blue_kuaidi100)},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }
                });
        privacyText.setText(spannableString);
        // The title is set here and again in onHiddenChanged, because the toolbar comes from the
        // activity and is shared with the other steps.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.register_fragment_title);
        KeyboardUtils.showKeyboard(emailInput);
    }

    @Override
    public void setPresenter(ForgetPasswordPresenterContract presenter) {
        this.presenter = (ForgetPasswordPresenter) presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.register_fragment_title);
        }
    }

    @Override
    public String getEmail() {
        // Returns the raw field text without trimming, which is what the presenter validates.
        return emailInput.getText().toString();
    }

    @Override
    public void submit() {
        // Pushes VerifyEmailFragment2 with the typed email, but only when a host listener is
        // attached.
        if (listener != null)
            listener.switchFragment(VerifyEmailFragment2.newInstance(getEmail()), this, true);

    }

    @Override
    public void showEmailError(String msg) {
        // Called by the presenter only with its error text when the email fails validation.
        emailInputLayout.setError(msg);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity);
    }
}
