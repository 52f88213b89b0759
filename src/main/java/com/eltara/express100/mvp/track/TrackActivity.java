/*
 * Supplies a TrackFragment as the content of a container activity. It answers false when the base
 * class asks isHttpCancelOnDestroy.
 */
package com.eltara.express100.mvp.track;

import androidx.fragment.app.Fragment;

import com.eltara.express100.mvp.base.BaseAppCompatActivityContainer;

public class TrackActivity extends BaseAppCompatActivityContainer {

    /**
     * 创建fragment
     */
    @Override
    protected Fragment createFragment() {
        return new TrackFragment();
    }

    @Override
    protected boolean isHttpCancelOnDestroy() {
        return false;
    }
}
