/*
 * Hosts the about screen: the container base gets its AboutUsFragment from createFragment, and
 * isHttpCancelOnDestroy answers false here.
 */
package com.eltara.express100.mvp.about;

import androidx.fragment.app.Fragment;

import com.eltara.express100.mvp.base.BaseAppCompatActivityContainer;

public class AboutUsActivity extends BaseAppCompatActivityContainer {
    @Override
    protected Fragment createFragment() {
        return new AboutUsFragment();
    }

    @Override
    protected boolean isHttpCancelOnDestroy() {
        return false;
    }
}
