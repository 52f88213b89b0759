/*
 * Binds each CountryBean to a select_country_item row for BaseQuickAdapter. Each row shows the
 * bean's index character when the bean's flag allows it, and always shows its upuName.
 */
package com.eltara.express100.mvp.register;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltara.express100.R;
import com.eltara.express100.pojo.CountryBean;

import java.util.List;

public class SelectCountryAdapter extends BaseQuickAdapter<CountryBean, BaseViewHolder> {

    public SelectCountryAdapter(List<CountryBean> data) {
        super(R.layout.select_country_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CountryBean countryBean) {
        TextView idxCharTextView = baseViewHolder.getView(R.id.select_country_item_character);
        // INVISIBLE rather than GONE keeps the character's space, so country names line up whether
        // or not the letter is shown.
        idxCharTextView.setVisibility(countryBean.isShowIdxChar() ? View.VISIBLE : View.INVISIBLE);
        idxCharTextView.setText(countryBean.getIdxChar());
        baseViewHolder.setText(R.id.select_country_item_country, countryBean.getUpuName());
    }
}
