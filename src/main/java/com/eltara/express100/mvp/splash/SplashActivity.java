/*
 * Supplies a SplashFragment as the content of an activity built on the base class that has no
 * toolbar.
 */
package com.eltara.express100.mvp.splash;

import androidx.fragment.app.Fragment;

import com.eltara.express100.mvp.base.BaseAppCompatActivityWithNotToolBar;

public class SplashActivity extends BaseAppCompatActivityWithNotToolBar {

    /**
     * 创建fragment
     */
    @Override
    protected Fragment createFragment() {
        return new SplashFragment();
    }

}
