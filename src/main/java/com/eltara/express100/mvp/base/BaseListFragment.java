/*
 * Base for a vertical list screen inside a SmartRefreshLayout. initView builds an empty dataList,
 * wires the refresh layout, and puts the adapter from createAdapter on the RecyclerView.
 * Subclasses override createAdapter, plus either onPullRefresh for pull-to-refresh or
 * isLoadMoreOnly for load-more mode. Lazy loading from LazyLoadFragment and isAutoRefreshOnStart
 * both go through loadLazyData. That starts the layout's refresh, so the listener, when one is
 * set, calls onPullRefresh.
 */
package com.eltara.express100.mvp.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltara.express100.R;
import com.eltara.express100.c.LoadListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BaseListFragment<T, H extends LoadListener> extends LazyLoadFragment<H> implements OnRefreshListener {

    public List<T> dataList;

    protected RecyclerView recyclerView;

    public BaseQuickAdapter<T, BaseViewHolder> adapter;

    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initData(Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_smart_refresh_and_loadmore;
    }

    @Override
    public void initView(View view) {

        // Created before createAdapter runs so subclasses can pass this list to their adapter.
        dataList = new ArrayList<>();

        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Only one branch runs. In load-more-only mode this fragment is not handed to the layout,
        // so onPullRefresh is not reached through onRefresh.
        if (isLoadMoreOnly())
            refreshLayout.setEnableLoadMore(true);
        else
            refreshLayout.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Starts the refresh on view creation even if the fragment never gets a visibility hint
        // from a pager.
        if (isAutoRefreshOnStart())
            loadLazyData();
    }

    public void finishRefresh(boolean success) {
        refreshLayout.finishRefresh(success);
    }


    @Override
    public void loadLazyData() {
        // Starts the refresh after a 150 ms delay; the layout then calls onRefresh, which leads to
        // onPullRefresh.
        refreshLayout.autoRefresh(150);
    }

    protected BaseQuickAdapter<T, BaseViewHolder> createAdapter() {
        throw null;
    }

    /**
     * 是否在页面初始化时加载数据
     */
    protected boolean isAutoRefreshOnStart() {
        return false;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        onPullRefresh();
    }


    /**
     * 下拉刷新
     */
    public void onPullRefresh() {

    }

    /**
     * 是否仅上拉加载
     */
    public boolean isLoadMoreOnly() {
        return false;
    }
}
