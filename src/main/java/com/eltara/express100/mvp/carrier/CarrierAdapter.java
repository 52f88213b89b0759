/*
 * Binds each Company to a list row showing its English name, code, upper-cased index character and
 * logo.
 */
package com.eltara.express100.mvp.carrier;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltara.commonlib.KdCircleImageView;
import com.eltara.express100.R;
import com.eltara.express100.data.Company;

import java.util.List;

public class CarrierAdapter extends BaseQuickAdapter<Company, BaseViewHolder> {

    public CarrierAdapter(List<Company> list) {
        super(R.layout.carrier_adapter_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Company item) {
        helper.setText(R.id.carrier_item_country, item.getEnglishName());
        helper.setText(R.id.carrier_item_character, item.getIndexChar().toUpperCase());
        helper.setText(R.id.carrier_item_name, item.getCode());

        // The index character shows only on companies the presenter marked verified, the first of
        // each character. Otherwise it is hidden but keeps its space.
        helper.getView(R.id.carrier_item_character).setVisibility(item.isVerified() ? View.VISIBLE : View.INVISIBLE);

        KdCircleImageView logoView = helper.getView(R.id.carrier_item_logo);

        // Glide loads the logo from a fixed remote path followed by the company's logo value.
        Glide.with(mContext).load("https://cdn.example/images/all/global/" + item
                .getLogo()).into(logoView);

    }
}
