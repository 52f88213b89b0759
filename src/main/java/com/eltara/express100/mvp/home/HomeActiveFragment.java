/*
 * List fragment for one subset of expresses. It is loaded through an ExpressListLoader and kept
 * current by Express events that EventBus delivers to updateList. showExpresses swaps in a whole
 * result at once, while updateList applies single changes without reloading.
 */
package com.eltara.express100.mvp.home;

import android.view.View;

import com.eltara.express100.d.ExpressStatus;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.account.UserDataCacheManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页列表，只保留未回收且状态为 3 或 4 的快递
 */
public class HomeActiveFragment extends HomeFragment {
    @Override
    public void showExpresses(List<Express> expresses) {
        // Clears and refills dataList, the adapter's backing list, then redraws every row.
        dataList.clear();
        dataList.addAll(expresses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Created after super.initView has set up the adapter; the cached user id, as a string,
        // selects the repository instance.
        new ExpressListLoader(this, ExpressRepositoryImpl.getInstance(UserDataCacheManager.getUserData().getUserid() + ""));
    }

    @Override
    public boolean isLoadMoreOnly() {
        return true;
    }

    /**
     * Keeps only deleteState == 0 with status 3 or 4. A match is inserted or replaced in place, and a
     * non-match already listed is removed.
     */
    @Subscribe
    @Override
    public void updateList(Express express) {
        // indexOf matches by Express.equals, so an updated object equal to a listed one is found
        // at that row.
        int pos = dataList.indexOf(express);
        //不存在则根据条件添加
        if (pos == -1) {
            if (express.getDeleteState() == 0 && (express.getStatus() == ExpressStatus.SIGNED.getValue() || express.getStatus() == ExpressStatus.RETSIGNED.getValue())) {
                // 插到最后一个置顶项之后
                int top = -1;
                // Scans the whole list and keeps the last pinned index. Example: with pinned rows
                // at 0 and 1 and an unpinned row at 2, top ends at 1 and the item goes to index 2.
                // With nothing pinned, top stays -1 and the item goes to index 0.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getTop() > 0) {
                        top = i;
                    }
                }
                top = top + 1;
                dataList.add(top, express);
                adapter.notifyItemInserted(top);
            }
            // A new item that does not match is dropped.
            return;
        }
        if (express.getDeleteState() == 0 && (express.getStatus() == ExpressStatus.SIGNED.getValue() || express.getStatus() == ExpressStatus.RETSIGNED.getValue())) {
            dataList.set(pos, express);
            adapter.notifyItemChanged(pos);
        } else {
            dataList.remove(pos);
            adapter.notifyItemRemoved(pos);
        }
    }
}
