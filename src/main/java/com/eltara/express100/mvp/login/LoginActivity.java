/*
 * Hosts the login flow, starting with a login fragment and swapping in whatever fragment a hosted
 * fragment asks for in the content frame. Back press closes the activity when the back stack is
 * empty and otherwise pops the top entry.
 */
package com.eltara.express100.mvp.login;

import androidx.fragment.app.Fragment;

import com.eltara.express100.R;
import com.eltara.express100.d.FragmentUtils;
import com.eltara.express100.mvp.base.BaseAppCompatActivityContainer;
import com.eltara.express100.mvp.base.BaseMvpFragment;

public class LoginActivity extends BaseAppCompatActivityContainer implements
		BaseMvpFragment.FragmentSwitchListener {

	@Override
	protected Fragment createFragment() {
		return new LoginFragment();
	}

	@Override
	public void switchFragment(Fragment targetFragment, Fragment currentFragment, boolean toBackStack) {
		FragmentUtils.showFragment(getSupportFragmentManager(), R.id.content_frame, targetFragment, currentFragment, null, true);
	}

	@Override
	public void onBackPressed() {
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if (count < 1) {
			finish();
		}
		else {
			super.onBackPressed();
		}
	}
}
