/*
 * Collects the current, new and confirmation passwords for a change-password request and shows
 * field errors and messages for ChangePasswordPresenterImpl. initView creates the presenter, which
 * installs itself through setPresenter. It then binds the three TextInputEditText/TextInputLayout
 * pairs and sends taps on the next-step text to submitChangePassword. The presenter pulls the
 * field text through the getters and pushes results back through the error setters and
 * showMessage.
 */
package com.eltara.express100.mvp.accountinfo;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.utils.keyboard.KeyboardUtils;

public class ChangePasswordFragment extends BaseMvpFragment<ChangePasswordPresenterImpl> implements ChangePasswordView {
    private ConstraintLayout rootLayout;
    private TextInputEditText currentPasswordEdit;
    private TextInputLayout currentPasswordLayout;
    private TextInputEditText newPasswordEdit;
    private TextInputLayout newPasswordLayout;
    private TextInputEditText confirmPasswordEdit;
    private TextInputLayout confirmPasswordLayout;
    private AppCompatTextView nextStepText;

    @Override
    public String getCurrentPassword() {
        // Returns the text as typed, with no trimming; the presenter reads the fields again when
        // it builds the request.
        return currentPasswordEdit.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return confirmPasswordEdit.getText().toString();
    }

    @Override

    public String getNewPassword() {
        return newPasswordEdit.getText().toString();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setNewPasswordError(String msg) {
        // Errors go on the TextInputLayout, not the edit text; the presenter passes null to clear
        // the error after a field passes.
        newPasswordLayout.setError(msg);
    }

    @Override
    protected void initData(Bundle arguments) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    public void initView(View root) {
        new ChangePasswordPresenterImpl(activity, this);
        currentPasswordEdit = root.findViewById(R.id.change_password_fragment_et_input_current_password);
        currentPasswordLayout = root.findViewById(R.id.change_password_fragment_input_layout_current_psd);
        newPasswordEdit = root.findViewById(R.id.change_password_fragment_et_input_new_psd);
        newPasswordLayout = root.findViewById(R.id.change_password_fragment_input_layout_new_psd);
        confirmPasswordEdit = root.findViewById(R.id.change_password_fragment_et_input_confirm_new_psd);
        confirmPasswordLayout = root.findViewById(R.id.change_password_fragment_input_layout_confirm_new_psd);
        nextStepText = root.findViewById(R.id.change_password_fragment_next_station);
        rootLayout = root.findViewById(R.id.root_layout);
        // The presenter does all validation; this listener only triggers it.
        nextStepText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.submitChangePassword();
            }
        });
        // Focuses the first field and opens the keyboard so typing can start at once.
        currentPasswordEdit.requestFocus();
        KeyboardUtils.showKeyboard(currentPasswordEdit);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar is looked up in the host activity and may be absent, so the title is set
        // only when it exists.
        if (toolbar != null) {
            toolbar.setTitle(R.string.changepassword_title);
        }

    }

    @Override
    public void setConfirmPasswordError(String string) {
        confirmPasswordLayout.setError(string);
    }

    @Override
    public void setPresenter(ChangePasswordPresenter presenter) {
        this.presenter = (ChangePasswordPresenterImpl) presenter;
    }

    @Override
    public void setCurrentPasswordError(String string) {
        currentPasswordLayout.setError(string);
    }
}
