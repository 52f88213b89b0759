/*
 * Hosts the account screens: AccountInfoFragment is the first fragment, country picks are
 * forwarded to it, and fragment switches the fragments request are shown in content_frame.
 */
package com.eltara.express100.mvp.accountinfo;

import androidx.fragment.app.Fragment;

import com.eltara.express100.R;
import com.eltara.express100.d.FragmentUtils;
import com.eltara.express100.mvp.base.BaseAppCompatActivityContainer;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.express100.mvp.register.SelectCountryFragment;

public class MyAccountInfoActivity extends BaseAppCompatActivityContainer implements SelectCountryFragment.CountrySelectListener, BaseMvpFragment.FragmentSwitchListener {
    @Override
    protected Fragment createFragment() {
        return new AccountInfoFragment();
    }

    @Override
    public void onCountrySelected(String country) {
        // Forwards the picked country only when currentFragment is an AccountInfoFragment;
        // otherwise the pick is dropped.
        if (currentFragment instanceof AccountInfoFragment) {
            ((AccountInfoFragment) currentFragment).changeCountry(country);
        }
    }

    @Override
    public void switchFragment(Fragment targetFragment, Fragment currentFragment, boolean addToBackStack) {
        // FragmentUtils gets null and a fixed true, whatever addToBackStack holds.
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.content_frame, targetFragment, currentFragment, null, true);
    }
}
