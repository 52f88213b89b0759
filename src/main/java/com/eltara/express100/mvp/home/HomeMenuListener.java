package com.eltara.express100.mvp.home;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.eltara.express100.R;
import com.eltara.express100.data.Express;
import com.eltara.express100.a.EditDialog;

/**
 * Handles one row's popup menu. position is the dataList index at the moment the menu opened.
 */
class HomeMenuListener implements PopupMenu.OnMenuItemClickListener {
    final HomeFragment fragment;
    final Express express;
    final int position;

    HomeMenuListener(HomeFragment fragment, Express express, int position) {
        this.fragment = fragment;
        this.express = express;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                EditDialog.showEditDialog(fragment.activity, item.getTitle().toString(), express.getRemark(), new HomeRemarkCallback(this));
                break;
            case R.id.action_delete:
                // deleteState goes up by one, capped at 2: 0 becomes 1, 1 becomes 2, 2 stays 2.
                final int deleteState = express.getDeleteState() + 1 > 2 ? 2 : express.getDeleteState() + 1;
                express.setDeleteState(deleteState);
                fragment.presenter.saveExpress(express);

                fragment.dataList.remove(position);
                // Header rows shift adapter positions, so the header count is added to the
                // dataList index.
                fragment.adapter.notifyItemRemoved(position + fragment.adapter.getHeaderLayoutCount());

                break;
            case R.id.action_top:
                // 取消置顶移到末尾，置顶移到开头
                if (express.getTop() > 0) {
                    // Unpinning clears top and moves the item to the end of the list.
                    express.setTop(0);
                    fragment.presenter.saveExpress(express);

                    fragment.dataList.remove(position);
                    fragment.adapter.notifyItemRemoved(position + fragment.adapter.getHeaderLayoutCount());

                    fragment.dataList.add(fragment.dataList.size(), express);
                    // With at least two items, the old last row is redrawn because its divider
                    // depends on being last. Example: size 5 after the add redraws index 3 and
                    // inserts at 4, each shifted by the header rows.
                    if (fragment.dataList.size() - 1 > 0) {
                    fragment.adapter.notifyItemChanged(fragment.dataList.size() - 2 + fragment.adapter.getHeaderLayoutCount());
                }

                    fragment.adapter.notifyItemInserted(fragment.dataList.size() - 1 + fragment.adapter.getHeaderLayoutCount());

                } else {
                    // Pinning stamps the current time as top and moves the item to index
                    // 0.
                    express.setTop(System.currentTimeMillis());
                    fragment.presenter.saveExpress(express);

                    fragment.dataList.remove(position);
                    fragment.adapter.notifyItemRemoved(position + fragment.adapter.getHeaderLayoutCount());

                    fragment.dataList.add(0, express);
                    fragment.adapter.notifyItemInserted(fragment.adapter.getHeaderLayoutCount());
                }

                break;

        }

        return true;
    }
}
