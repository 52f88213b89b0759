/*
 * Hosts a CarrierFragment in the toolbar container and lets pending HTTP requests keep running
 * after the activity is destroyed.
 */
package com.eltara.express100.mvp.carrier;

import androidx.fragment.app.Fragment;

import com.eltara.express100.mvp.base.BaseAppCompatActivityContainer;

/**
 * 快递公司界面容器
 */
public class CarrierActivity extends BaseAppCompatActivityContainer {

    @Override
    protected Fragment createFragment() {
        return new CarrierFragment();
    }

    @Override
    protected boolean isHttpCancelOnDestroy() {
        return false;
    }
}
