/*
 * Shows the company list and returns the picked company to the caller. initView creates the
 * presenter, whose onResume load fills dataList through showCompanies. A row tap sets the result
 * and finishes the activity. The list runs in load-more-only mode, so no pull-to-refresh listener
 * is attached.
 */
package com.eltara.express100.mvp.carrier;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltara.express100.data.Company;
import com.eltara.express100.data.CompanyRepositoryImpl;
import com.eltara.express100.mvp.base.BaseListFragment;

import java.util.List;

/**
 * 快递公司列表的界面
 */
public class CarrierFragment extends BaseListFragment<Company, CarrierPresenterImpl> implements CarrierView {


    @Override
    public void showCompanies(List<Company> companies) {
        // The contents are replaced in place, keeping the list object handed to the adapter in
        // createAdapter.
        dataList.clear();
        dataList.addAll(companies);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        presenter = new CarrierPresenterImpl(this, CompanyRepositoryImpl.getInstance());

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent();
                // The caller receives the company code under the key code, with RESULT_OK.
                data.putExtra("code", ((Company) adapter.getItem(position)).getCode());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();

            }
        });
    }

    @Override
    protected BaseQuickAdapter<Company, BaseViewHolder> createAdapter() {
        return new CarrierAdapter(dataList);
    }

    /**
     * 只上拉加载
     */
    @Override
    public boolean isLoadMoreOnly() {
        return true;
    }

    @Override
    public void setPresenter(CarrierPresenter presenter) {
        // Also reached from the presenter's constructor, which passes itself back here.
        this.presenter = (CarrierPresenterImpl) presenter;
    }

}
