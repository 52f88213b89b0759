/*
 * Handles single taps only; 2.x also reports long presses and gives the tapped row or child
 * pressed-state feedback.
 */
package com.chad.library.adapter.base.listener;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x, which the registry does not serve (3.x changed
// its meanings); only the members the app calls, with their 2.x meaning.

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Watches taps on a RecyclerView whose adapter is a BaseQuickAdapter. A tap on a view registered
 * with addOnClickListener is a child click, any other tap on a data row an item click; header,
 * footer and empty rows are ignored. The position given is the data position, the layout position
 * less getHeaderLayoutCount.
 */
abstract class SimpleClickListener extends RecyclerView.SimpleOnItemTouchListener {

    private GestureDetector gestureDetector;

    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return onTap(rv, e);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private boolean onTap(RecyclerView rv, MotionEvent e) {
        View itemView = rv.findChildViewUnder(e.getX(), e.getY());
        if (itemView == null || !(rv.getChildViewHolder(itemView) instanceof BaseViewHolder)) {
            return false;
        }
        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(itemView);
        switch (holder.getItemViewType()) {
            case BaseQuickAdapter.HEADER_VIEW:
            case BaseQuickAdapter.FOOTER_VIEW:
            case BaseQuickAdapter.EMPTY_VIEW:
                return false;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        for (int id : holder.getChildClickViewIds()) {
            View child = itemView.findViewById(id);
            if (child != null && child.isShown() && child.isEnabled() && isUnder(rv, child, e)) {
                onItemChildClick(adapter, child, position);
                return true;
            }
        }
        onItemClick(adapter, itemView, position);
        return true;
    }

    private static boolean isUnder(RecyclerView rv, View child, MotionEvent e) {
        Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
        rv.offsetDescendantRectToMyCoords(child, rect);
        return rect.contains((int) e.getX(), (int) e.getY());
    }
}
