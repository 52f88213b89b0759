/*
 * Recycle-bin list built on HomeFragment. initView creates a HomeLocalPresenter, runs the base
 * setup and then loads at once. showExpresses replaces the whole list, and updateList only
 * refreshes rows already present. Row menus offer recover and delete completely in place of the
 * home menu.
 */
package com.eltara.express100.mvp.home;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.eltara.express100.R;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.account.UserDataCacheManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 回收站
 */
public class RecycleFragment extends HomeFragment {
    /**
     * Recycle bin menu: recover the item, or bump deleteState toward 2 to delete it completely.
     */
    @Override
    protected void showItemMenu(final View view, final Express express, final int position) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.getMenuInflater().inflate(R.menu.recycler_fragment_popu_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_recover:
                        // Recovering resets deleteState to 0 and posts the express, so subscribed lists
                        // such as HomeActiveFragment.updateList can put it back.
                        express.setDeleteState(0);
                        // Saved with deleteState 0 before the removal and the post, so any
                        // subscriber that reads the item sees the recovered state.
                        presenter.saveExpress(express);

                        dataList.remove(express);
                        adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
                        // Posted after the local removal, so when it reaches this fragment's
                        // updateList there is no match and that method returns.
                        EventBus.getDefault().post(express);
                        break;
                    case R.id.action_delete_completely:
                        // Same capped step as the home delete: deleteState 1 becomes 2, and 2
                        // stays 2.
                        int deleteState = express.getDeleteState() + 1 > 2 ? 2 : express.getDeleteState() + 1;
                        express.setDeleteState(deleteState);
                        presenter.saveExpress(express);

                        // Removed by index here; the notify adds the header rows to map the data
                        // index to an adapter position.
                        dataList.remove(position);
                        adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());

                        break;
                }

                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {

            }
        });
        popupMenu.show();
    }

    @Override
    protected boolean isAutoRefreshOnStart() {
        return true;
    }

    @Override
    public boolean isLoadMoreOnly() {
        return true;
    }

    @Override
    @Subscribe
    public void updateList(Express express) {
        // A match is replaced in place and redrawn, and anything not already in the bin is
        // ignored, so nothing is inserted or removed here.
        int pos = dataList.indexOf(express);
        if (pos == -1) {
            return;
        }

        dataList.set(pos, express);
        adapter.notifyItemChanged(pos);
    }

    @Override
    public void showExpresses(List<Express> expresses) {
        // Clears and refills dataList, then redraws every row.
        dataList.clear();
        dataList.addAll(expresses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        // Created before super.initView; its constructor sets presenter through setPresenter, so
        // the loadData call at the end of this method finds it assigned.
        new HomeLocalPresenter(this, ExpressRepositoryImpl.getInstance("" + UserDataCacheManager.getUserData().getUserid()));

        super.initView(view);

        presenter.loadData();
    }
}
