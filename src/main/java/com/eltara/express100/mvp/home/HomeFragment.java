/*
 * Shared base for the express lists. It builds a BaseHomeAdapter over dataList with a footer and a
 * disabled empty view, and it sends row taps either to the query result screen or, in edit mode,
 * to selection. It also opens a popup menu for each row. showExpresses and updateList are empty
 * here and are filled in by subclasses. The presenter field is assigned by setPresenter, which
 * presenter constructors call, so the presenter must exist before loadData runs from a Marker
 * event or from lazy loading.
 */
package com.eltara.express100.mvp.home;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.PopupMenu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltara.express100.R;
import com.eltara.express100.data.Express;
import com.eltara.express100.b.Marker;
import com.eltara.express100.mvp.base.BaseListFragment;
import com.eltara.express100.mvp.query.QueryResultActivity;
import com.eltara.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快递列表页，支持编辑模式下多选移入回收站
 */
public class HomeFragment extends BaseListFragment<Express, HomePresenterImpl> implements HomeView {

    /**
     * Delivered on the main thread; each posted Marker makes the presenter load again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSynced(Marker event) {
        LogUtils.log("event synced");
        presenter.loadData();
    }

    /**
     * Inflated against the recycler's parent with attachToRoot false, so the view gets that
     * parent's layout params while the adapter decides where it is added.
     */
    protected View createEmptyView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        return inflater.inflate(R.layout.app_empty_layout, (ViewGroup) recyclerView.getParent(), false);
    }

    public View createFooterView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        return inflater.inflate(R.layout.home_framgent_item_footer, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * Collects the Express at each selected position, lets the presenter raise their deleteState
     * and write them, then drops them from dataList and redraws. An out-of-range position throws
     * inside the loop and the catch stops collecting there, so only items gathered earlier are
     * moved. selectedPositions is left as is; exitEditMode clears it.
     */
    public void deleteSelected() {
        List<Integer> selectedPositions = ((BaseHomeAdapter) adapter).selectedPositions;
        List<Express> selectedExps = new ArrayList<>();

        if (selectedPositions != null) {
            try {
                for (int position : selectedPositions) {
                    Express express = dataList.get(position);
                    selectedExps.add(express);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        presenter.moveToRecycle(selectedExps);

        dataList.removeAll(selectedExps);
        adapter.notifyDataSetChanged();
    }

    /**
     * Full redraw, because every row's checkbox visibility depends on editMode.
     */
    public void enterEditMode() {
        BaseHomeAdapter homeAdapter = (BaseHomeAdapter) adapter;
        homeAdapter.editMode = true;
        homeAdapter.notifyDataSetChanged();
    }

    public void exitEditMode() {
        BaseHomeAdapter homeAdapter = (BaseHomeAdapter) adapter;
        // Guarded so that a call outside edit mode neither redraws nor touches the selection.
        if (homeAdapter.editMode) {
            homeAdapter.editMode = false;
            homeAdapter.clearSelection();
            homeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showExpresses(List<Express> expresses) {

    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The empty view stays disabled until a presenter's load result or error calls
        // setEmptyViewEnabled(true).
        adapter.setEmptyView(createEmptyView());
        adapter.isUseEmpty(false);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                // The adapter here is this fragment's BaseHomeAdapter; its editMode decides
                // between opening the query screen and toggling selection.
                if (!((BaseHomeAdapter) adapter).editMode) {
                    Express express = (Express) adapter.getItem(position);
                    if (express == null) {
                        return;
                    }
                    QueryResultActivity.start(activity, express.getExpNumber(), express.getRemark(), false);
                } else {
                    CheckBox checkBox = itemView.findViewById(R.id.home_fragment_cb_choose);

                    // The box is flipped first, and its new state decides whether the position is
                    // added or removed; the contains checks keep selectedPositions free of
                    // duplicates.
                    checkBox.setChecked(!checkBox.isChecked());
                    if (checkBox.isChecked()) {
                        if (!((BaseHomeAdapter) adapter).selectedPositions.contains(position)) {
                            ((BaseHomeAdapter) adapter).selectedPositions.add(position);
                        }
                    } else {
                        if (((BaseHomeAdapter) adapter).selectedPositions.contains(position)) {
                            ((BaseHomeAdapter) adapter).deselect(position);
                        }
                    }
                }

            }
        });

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final Express express = (Express) adapter.getItem(position);
                // convert registers only the more-menu icon as a child click target, so other ids
                // fall through.
                switch (view.getId()) {
                    case R.id.home_fragment_iv_menu_more:
                        showItemMenu(view, express, position);
                        break;
                }
            }
        });
    }

    /**
     * Overridable; RecycleFragment supplies a different menu. A pinned item (top > 0)
     * gets the cancel-top title.
     */
    protected void showItemMenu(View view, final Express express, final int position) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.getMenuInflater().inflate(R.menu.base_home_list_menu, popupMenu.getMenu());

        MenuItem topMenuItem = popupMenu.getMenu().findItem(R.id.action_top);
        topMenuItem.setTitle(express.getTop() > 0 ? R.string.action_cancel_top : R.string.action_top);

        // HomeMenuListener gets this fragment, the item and its data index, and it updates
        // dataList and the adapter itself for the edit, delete and pin actions.
        popupMenu.setOnMenuItemClickListener(new HomeMenuListener(this, express, position));
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {

            }
        });
        popupMenu.show();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected BaseQuickAdapter<Express, BaseViewHolder> createAdapter() {
        // Built over dataList, the list every subclass edits before calling a notify method; the
        // footer is added once here.
        BaseQuickAdapter<Express, BaseViewHolder> adapter = new BaseHomeAdapter(dataList);
        adapter.addFooterView(createFooterView());
        return adapter;
    }

    @Override
    public void setEmptyViewEnabled(boolean enabled) {
        // Presenters call this after each load; the full redraw lets the empty view appear when
        // dataList is empty.
        adapter.isUseEmpty(enabled);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateList(Express express) {

    }

    @Override
    public void loadLazyData() {
        presenter.loadData();
    }

    @Override
    public boolean lazyLoad() {
        return super.loadIfReady(true);
    }

    @Override
    public void setPresenter(HomePresenter presenter) {
        // The cast fits the field type fixed by the BaseListFragment type argument, so every
        // presenter handed in must extend HomePresenterImpl.
        this.presenter = (HomePresenterImpl) presenter;
    }

}
