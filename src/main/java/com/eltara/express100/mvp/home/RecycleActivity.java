/*
 * Container activity whose only content is a RecycleFragment, created in createFragment.
 */
package com.eltara.express100.mvp.home;

import androidx.fragment.app.Fragment;

import com.eltara.express100.mvp.base.BaseAppCompatActivityContainer;

/**
 * 回收站
 */
public class RecycleActivity extends BaseAppCompatActivityContainer {

    @Override
    protected Fragment createFragment() {

        return new RecycleFragment();
    }
}
