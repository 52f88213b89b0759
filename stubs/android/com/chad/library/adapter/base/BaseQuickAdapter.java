/*
 * Lacks 2.x's load-more row and item animations.
 */
package com.chad.library.adapter.base;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x, which the registry does not serve (3.x changed
// its meanings); only the members the app calls, with their 2.x meaning.

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions are: the header (if any), then the data rows, then the footer (if any). While
 * the empty view is in use and the data is empty, the empty view is the only row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;

    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    private boolean mIsUseEmpty = true;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /**
     * The item at a data position (adapter position less getHeaderLayoutCount), or null outside
     * the data.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public int getHeaderLayoutCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterView == null ? 0 : 1;
    }

    private int getEmptyViewCount() {
        return mEmptyView != null && mIsUseEmpty && mData.isEmpty() ? 1 : 0;
    }

    public void addHeaderView(View header) {
        // A second call replaces the header here, while 2.x stacks each added header in one
        // LinearLayout row; addFooterView acts likewise.
        mHeaderView = header;
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterView = footer;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        mIsUseEmpty = true;
        notifyDataSetChanged();
    }

    /**
     * Switches the empty view on or off; the caller notifies.
     */
    public void isUseEmpty(boolean isUseEmpty) {
        mIsUseEmpty = isUseEmpty;
    }

    @Override
    public int getItemCount() {
        // The empty view hides header and footer here; 2.x can keep them through setHeaderAndEmpty
        // and setHeaderFooterEmpty.
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0) {
            return HEADER_VIEW;
        }
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(mHeaderView);
            case FOOTER_VIEW:
                return createBaseViewHolder(mFooterView);
            case EMPTY_VIEW:
                return createBaseViewHolder(mEmptyView);
            default:
                return createBaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        }
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        // Always a plain BaseViewHolder, so a K subclass fails its cast where it is used; 2.x
        // builds K by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }
}
