/*
 * Email-entry step of the password reset flow. It reads an optional email from its arguments,
 * prefills the field when PatternValidator accepts it, and passes clicks on the next button to
 * ForgetPasswordPresenter. The presenter checks the typed text and then either calls
 * showEmailError or calls hideKeyboard and submit. submit asks the host listener to push
 * VerifyEmailFragment with that email. The toolbar belongs to the activity, so the title is set
 * when the view is built and again each time the fragment is shown.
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
import com.eltara.utils.validator.PatternValidator;

public class ForgetPasswordFragment extends BaseMvpFragment<ForgetPasswordPresenter> implements ForgetPasswordView {

    private TextInputEditText emailInput;
    private AppCompatTextView nextButton;
    private TextView privacyText;
    private TextInputLayout emailInputLayout;
    private String email;

    /**
     * Stores the email under the "email" key, which is the key initData reads back.
     */
    public static ForgetPasswordFragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString("email", email);
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle arguments) {
        email = arguments.getString("email");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView(View view) {
        // The presenter's constructor calls setPresenter on this view, so the presenter field is
        // set before the next button is wired. The instance is kept only through that field.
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
        // Search words carry their quote marks, and each listener and color pairs by index with a
        // word.
        SpannableString spannableString = SpanUtils.createClickableSpans(AppContextUtils.getString(R.string.register_fragment_privacy),
                new String[]{"\"Agreement\"", "\"Privacy Regulations\""},
                new int[]{AppContextUtils.getColor(R.color.blue_kuaidi100), AppContextUtils.getColor(R.color.blue_kuaidi100)},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }
                });
        privacyText.setText(spannableString);

        // The toolbar is looked up in the host activity, not in this fragment's view, because
        // every step shares it.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.forget_password_fragment_title);

        // When PatternValidator accepts the argument, the field is prefilled. Otherwise it stays
        // empty and the keyboard is opened on it.
        if (new PatternValidator().isValid(email)) {
            emailInput.setText(email);
        } else {
            KeyboardUtils.showKeyboard(emailInput);
        }

    }


    @Override
    public void setPresenter(ForgetPasswordPresenterContract presenter) {
        // This is called from the presenter's constructor. The cast holds because initView creates
        // only a ForgetPasswordPresenter.
        this.presenter = (ForgetPasswordPresenter) presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sets the title again when the fragment becomes visible, since another step may have
        // changed the shared toolbar.
        if (!hidden) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.forget_password_fragment_title);
        }
    }

    @Override
    public String getEmail() {
        // Returns the raw field text without trimming, so the presenter validates exactly what was
        // typed.
        return emailInput.getText().toString();
    }

    @Override
    public void submit() {
        // Nothing happens without a host listener. Otherwise the next step gets the current field
        // text, which the presenter has just accepted.
        if (listener != null)
            listener.switchFragment(VerifyEmailFragment.newInstance(getEmail()), this, true);
    }

    @Override
    public void showEmailError(String msg) {
        // The presenter only calls this with an error text, so the message stays under the field
        // until something else changes it.
        emailInputLayout.setError(msg);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity);
    }
}
