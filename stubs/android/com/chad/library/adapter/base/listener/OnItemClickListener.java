package com.chad.library.adapter.base.listener;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x, which the registry does not serve (3.x changed
// its meanings); only the members the app calls, with their 2.x meaning.

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Added with RecyclerView.addOnItemTouchListener; a tap on a data row, outside the views given to
 * addOnClickListener, calls onSimpleItemClick with the data position.
 */
public abstract class OnItemClickListener extends SimpleClickListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
