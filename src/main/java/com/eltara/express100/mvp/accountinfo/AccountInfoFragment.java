/*
 * Shows the signed-in user's account rows and routes taps to edits, sub-screens or logout.
 * initView creates an AccountInfoPresenterImpl, which installs itself through setPresenter. It
 * then labels four AccountInfoView rows, fills them from UserDataCacheManager and registers this
 * fragment as their single click handler. Nickname and country edits go to the presenter, which
 * calls back setNickname, setCountry and showMessage. The country and password screens open
 * through the host's FragmentSwitchListener, and onHiddenChanged repaints the rows and the toolbar
 * title when the fragment is shown again.
 */
package com.eltara.express100.mvp.accountinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.eltara.express100.R;
import com.eltara.express100.a.EditDialog;
import com.eltara.express100.b.Marker;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.express100.mvp.register.SelectCountryFragment;
import com.eltara.utils.AppContextUtils;

import org.greenrobot.eventbus.EventBus;

public class AccountInfoFragment extends BaseMvpFragment<AccountInfoPresenterImpl> implements AccountInfoMvpView, View.OnClickListener {
    private AccountInfoView nickNameView;
    private AccountInfoView countryView;
    private AccountInfoView securityView;
    private AccountInfoView emailView;
    private AppCompatTextView logoutText;
    private LinearLayout rootLayout;

    /**
     * Shows the server's message, then closes the host activity; the presenter calls notifyLogout
     * right after this.
     */
    @Override
    public void onLogoutSuccess(String message) {
        showToast(message);
        activity.finish();
    }

    /**
     * Posts a Marker on the default EventBus so its subscribers learn of the logout; this fragment
     * only sends it.
     */
    @Override
    public void notifyLogout() {
        EventBus.getDefault().post(new Marker());
    }

    @Override
    public void showLogoutError(String message) {
        showToast(message);
    }

    @Override
    public void setNickname(String nickname) {
        nickNameView.setValue(nickname);
    }

    @Override
    public void setCountry(String country) {
        countryView.setValue(country);
    }

    @Override
    protected void initData(Bundle arguments) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_account_info;
    }

    @Override
    public void initView(View root) {
        new AccountInfoPresenterImpl(activity, this);
        rootLayout = root.findViewById(R.id.root_layout);
        nickNameView = root.findViewById(R.id.account_info_nick_name);
        countryView = root.findViewById(R.id.account_info_country);
        securityView = root.findViewById(R.id.account_info_security);
        emailView = root.findViewById(R.id.account_info_email);
        logoutText = root.findViewById(R.id.account_info_logout);
        nickNameView.setLabel(AppContextUtils.getString(R.string.account_info_nick_name));
        countryView.setLabel(AppContextUtils.getString(R.string.account_info_country));
        securityView.setLabel(AppContextUtils.getString(R.string.account_info_security));
        emailView.setLabel(AppContextUtils.getString(R.string.account_info_email));
        // Values come from the cached user data, not from a request; a null or empty nickname or
        // country shows the grey not-set hint set below instead.
        nickNameView.setValue(UserDataCacheManager.getUserData().getNickname());
        countryView.setValue(UserDataCacheManager.getUserData().getCountry());
        // The security row shows a fixed change-password prompt rather than user data.
        securityView.setValue(AppContextUtils.getString(R.string.account_info_change_password));
        emailView.setValue(UserDataCacheManager.getUserData().getEmail());
        nickNameView.setHint(AppContextUtils.getString(R.string.account_info_not_set));
        countryView.setHint(AppContextUtils.getString(R.string.account_info_not_set));
        nickNameView.setHintColor(AppContextUtils.getColor(R.color.grey_878787));
        countryView.setHintColor(AppContextUtils.getColor(R.color.grey_878787));
        // All five views share this fragment as click listener; onClick tells them apart by view
        // id.
        nickNameView.setOnClickListener(this);
        countryView.setOnClickListener(this);
        securityView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        // The toolbar lives in the host activity's layout, so it is found through activity rather
        // than root.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.my_account_info_activity_title);
    }

    /**
     * Called by MyAccountInfoActivity when a country is picked; the presenter sends it to the
     * server.
     */
    public void changeCountry(String country) {
        presenter.changeCountry(country);
    }

    @Override
    public void setPresenter(AccountInfoPresenter presenter) {
        this.presenter = (AccountInfoPresenterImpl) presenter;
    }

    @Override
    public void showMessage(String message) {
        // The Snackbar anchors on rootLayout, so initView must have run first.
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_info_nick_name:
                // Opens an edit dialog prefilled with the cached nickname; the confirmed text is
                // passed to the presenter as is.
                EditDialog.showEditDialog(activity, AppContextUtils.getString(R.string.action_edit),
                        UserDataCacheManager.getUserData().getNickname(), new EditDialog.InputCallback() {
                            @Override
                            public void onConfirm(String name) {
                                presenter.changeNickname(name);
                            }
                        });
                break;
            case R.id.account_info_country:
                // When listener is null the tap does nothing; otherwise the target screen is shown
                // through the host, with this fragment passed as the current one.
                if (listener != null) {
                    listener.switchFragment(new SelectCountryFragment(), this, true);
                }
                break;
            case R.id.account_info_security:
                if (listener != null) {
                    listener.switchFragment(new ChangePasswordFragment(), this, true);
                }
                break;
            // The email row has a click listener but no action.
            case R.id.account_info_email:
                break;
            case R.id.account_info_logout:
                presenter.logout();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again. It rereads all four rows from the cache, so
        // values saved while it was hidden appear, and it resets the toolbar title that
        // ChangePasswordFragment may have replaced.
        if (!hidden) {
            nickNameView.setValue(UserDataCacheManager.getUserData().getNickname());
            countryView.setValue(UserDataCacheManager.getUserData().getCountry());
            securityView.setValue(AppContextUtils.getString(R.string.account_info_change_password));
            emailView.setValue(UserDataCacheManager.getUserData().getEmail());
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.my_account_info_activity_title);
        }
    }
}
