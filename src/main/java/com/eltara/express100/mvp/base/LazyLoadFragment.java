/*
 * Holds back loadLazyData until the fragment both has its view and is visible to the user, then
 * runs it once per instance unless forced. onActivityCreated and setUserVisibleHint each record
 * one of these conditions and retry the load.
 */
package com.eltara.express100.mvp.base;

import android.os.Bundle;

import com.eltara.express100.c.LoadListener;

/**
 * 需要懒加载的Fragment, 完善ViewPager下的生命周期
 *
 * @param <T> Presenter
 */

public abstract class LazyLoadFragment<T extends LoadListener> extends BaseMvpFragment<T> {

    /** Fragment对用户的可视状态 */
    protected boolean isVisibleToUser;
    /** 数据是否已动态加载 */
    protected boolean isDataLoaded;
    /** 布局视图是否已创建 */
    protected boolean isViewCreated;

    public abstract void loadLazyData();

    public boolean lazyLoad() {
        return loadIfReady(false);
    }

    /**
     * 到了可显示状态，并且数据未加载，或forceReload才加载
     *
     * @param forceReload 是否强制刷新
     */
    public boolean loadIfReady(boolean forceReload) {
        // Example: a pager sends a true hint before the view exists, so nothing loads.
        // onActivityCreated then sets isViewCreated, and the load runs once.
        if (isVisibleToUser && isViewCreated && (!isDataLoaded || forceReload)) {
            loadLazyData();
            isDataLoaded = true;
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * 可视状态改变时尝试加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
    }
}
