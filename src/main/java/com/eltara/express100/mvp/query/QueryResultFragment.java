/*
 * Shows the tracking result for one parcel as a list, with a header row that identifies the
 * parcel. initData reads the arguments from newInstance, and initView builds the
 * QueryResultPresenter, which registers itself through setPresenter. The presenter later sends
 * data back through showExpress and showList. QueryResultMultiItemAdapter draws the rows, and its
 * callbacks open web pages, copy numbers or start carrier selection; the chosen carrier code comes
 * back in onActivityResult. Copy, edit and delete reach the presenter from both the options menu
 * and the header popup, and presenter state is saved and restored along with the fragment's
 * instance state.
 */
package com.eltara.express100.mvp.query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.eltara.commonlib.KdCircleImageView;
import com.eltara.express100.R;
import com.eltara.express100.d.ExpressStatus;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.mvp.base.BaseListFragment;
import com.eltara.express100.mvp.carrier.CarrierActivity;
import com.eltara.express100.mvp.web.WebPageActivity;
import com.eltara.utils.ClipboardUtils;
import com.eltara.utils.validator.EmptyValidator;

import java.util.List;

public class QueryResultFragment extends BaseListFragment<QueryResultItem, QueryResultPresenter> implements QueryView {


    private CoordinatorLayout rootLayout;

    private String trackNumber;
    private String note;
    private boolean fromTrack;

    private KdCircleImageView headerIcon;
    private TextView headerFirstLine;
    private TextView headerSecondLine;

    /**
     * These keys must match the ones read in initData.
     */
    public static QueryResultFragment newInstance(String trackNumber, String note, boolean fromTrack) {
        Bundle args = new Bundle();
        args.putString("trackNumber", trackNumber);
        args.putString("note", note);
        args.putBoolean("fromTrack", fromTrack);
        QueryResultFragment fragment = new QueryResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showPopupMenu(View view) {

        // The popup inflates the same menu resource as the options menu, so both routes offer the
        // same three actions.
        PopupMenu popuMenu = new PopupMenu(activity, view);
        popuMenu.getMenuInflater().inflate(R.menu.query_result_popu_menu, popuMenu.getMenu());
        popuMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_copy_number:
                        presenter.copyNumber();
                        break;
                    case R.id.action_edit:
                        presenter.editNote();
                        break;
                    case R.id.action_delete:
                        presenter.deleteExpress();
                        break;
                }
                // Returns true for every item, including ids not handled above, so the click is
                // always consumed.
                return true;
            }
        });
        //这里只监听关闭事件
        popuMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {

            }
        });
        popuMenu.show();
    }

    public View createHeaderView() {
        // Inflated against the list's parent with attach set to false, so layout params resolve
        // without adding the view there. The adapter adds it as its header.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.query_result_express_info, (ViewGroup) recyclerView.getParent(), false);
        headerIcon = headerView.findViewById(R.id.query_result_item_kdCircleImageView);
        headerFirstLine = headerView.findViewById(R.id.query_result_item_tv_first_line);
        headerSecondLine = headerView.findViewById(R.id.query_result_item_tv_second_line);

        // The header views are kept in fields so that showExpress can update this same view later.
        // A tap on line one always opens the menu.
        headerFirstLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });
        headerSecondLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty second line means no remark is set (see showExpress), so a tap opens
                // note editing; otherwise the tap opens the menu.
                String secondLineText = headerSecondLine.getText().toString();
                if ((new EmptyValidator().isValid(secondLineText))) {
                    presenter.editNote();
                } else {
                    showPopupMenu(v);
                }
            }
        });
        return headerView;
    }

    @Override
    public void setPresenter(QueryPresenter presenter) {
        // The cast expects a QueryResultPresenter, and the presenter built in initView is one.
        this.presenter = (QueryResultPresenter) presenter;
    }

    @Override
    public void showExpress(Express express) {
        // deleteState is checked first and wins over any status. The status groups only choose
        // the icon.
        if (express.getDeleteState() == 1) {
            headerIcon.setImageResource(R.mipmap.list_icon_recycle);
        } else if (express.getStatus() == ExpressStatus.SIGNED.getValue() || express.getStatus() == ExpressStatus.RETSIGNED.getValue()) {
            headerIcon.setImageResource(R.mipmap.list_icon_qianshou);
        } else if (express.getStatus() == ExpressStatus.EXCEPTION.getValue() || express.getStatus() == ExpressStatus.QGYC.getValue()) {
            headerIcon.setImageResource(R.mipmap.list_icon_yujing);
        } else {
            headerIcon.setImageResource(R.mipmap.list_icon_zaitu);
        }

        EmptyValidator validator = new EmptyValidator();
        // This follows the same rule as the list row. With no remark, the number sits on line one
        // and line two is cleared, which is what the second-line tap checks.
        if (validator.isValid(express.getRemark())) {
            headerFirstLine.setText(express.getExpNumber());
            headerSecondLine.setText(null);
        } else {
            headerFirstLine.setText(express.getRemark());
            headerSecondLine.setText(express.getExpNumber());
        }
    }

    @Override
    public void refresh() {
        loadLazyData();
    }

    @Override
    public void showMessage(String message) {
        // The snackbar anchors to rootLayout, which is set in initView, so messages work only
        // after the view is built.
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected boolean isOptionsMenuEnabled() {
        return true;
    }

    @Override
    protected void initData(Bundle arguments) {
        // initView passes these fields to the presenter, so they have to be read before it runs.
        trackNumber = arguments.getString("trackNumber");
        note = arguments.getString("note");
        fromTrack = arguments.getBoolean("fromTrack");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_query_result;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        rootLayout = rootView.findViewById(R.id.root_layout);
        // The presenter registers itself through setPresenter, so the result is not assigned here.
        // The repository instance is fetched under the name "default".
        new QueryResultPresenter(activity, this, trackNumber, note, fromTrack, ExpressRepositoryImpl.getInstance("default"));
    }

    @Override
    protected BaseQuickAdapter<QueryResultItem, BaseViewHolder> createAdapter() {
        // The adapter works on dataList directly, so showList refreshes rows by changing that list
        // in place.
        QueryResultMultiItemAdapter adapter = new QueryResultMultiItemAdapter(dataList);
        // The header is built here, so the header fields that showExpress writes to exist only
        // after the adapter has been created.
        adapter.addHeaderView(createHeaderView());
        adapter.setItemActionListener(new QueryResultMultiItemAdapter.ItemActionListener() {
            @Override
            public void openWebPage(String url) {
                WebPageActivity.start(activity, url);
            }

            @Override
            public void copyNumber(String number) {
                ClipboardUtils.copyToClipboard(activity, number);
            }

            @Override
            public void selectStartCarrier() {
                // Request code 1111 marks the start carrier and 1112 the end carrier.
                // onActivityResult maps them back to updateSender and updateReceiver.
                startActivityForResult(new Intent(activity, CarrierActivity.class), 1111);
            }

            @Override
            public void selectEndCarrier() {
                startActivityForResult(new Intent(activity, CarrierActivity.class), 1112);
            }
        });
        return adapter;
    }

    @Override
    protected boolean isAutoRefreshOnStart() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1111:
                // Only an OK result that carries data updates the carrier, so a cancelled picker
                // leaves it unchanged. The picked value is read from the "code" extra.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    presenter.updateSender(data.getStringExtra("code"));
                }
                break;
            case 1112:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    presenter.updateReceiver(data.getStringExtra("code"));
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Same menu resource as the header popup.
        inflater.inflate(R.menu.query_result_popu_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_copy_number:
                presenter.copyNumber();
                break;
            case R.id.action_edit:
                presenter.editNote();
                break;
            case R.id.action_delete:
                presenter.deleteExpress();
                break;
        }
        // Ids handled above still pass through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into the same bundle, after the base class has written its own
        // state.
        presenter.saveState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A first start passes null, so the presenter restores state only when the fragment is
        // re-created.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // After the base class handles the pull, the presenter reloads the parcel.
        presenter.loadExpress();
    }

    @Override
    public void showList(List<QueryResultItem> dataList, boolean delivered, boolean waiting) {
        // Clearing and refilling keeps the list object the adapter holds. Assigning a new list
        // would leave the adapter showing the old one.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        ((QueryResultMultiItemAdapter) adapter).setHighlightLatest(delivered);
        ((QueryResultMultiItemAdapter) adapter).setWaiting(waiting);
        // Both flags are set before this call, so every rebound status row reads the new values.
        adapter.notifyDataSetChanged();
    }
}
