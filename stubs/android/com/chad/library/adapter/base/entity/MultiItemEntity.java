package com.chad.library.adapter.base.entity;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x, which the registry does not serve (3.x changed
// its meanings); only the members the app calls.

public interface MultiItemEntity {
    int getItemType();
}
