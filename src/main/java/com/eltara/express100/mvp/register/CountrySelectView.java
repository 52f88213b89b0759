package com.eltara.express100.mvp.register;

import com.eltara.express100.c.BaseView;
import com.eltara.express100.pojo.CountryBean;

import java.util.List;

/**
 * Screen contract for country selection; the keyword, code and name getters supply user input to
 * the presenter.
 */
public interface CountrySelectView extends BaseView<CountrySelectPresenterContract> {

    void showCountries(List<CountryBean> countries);

    void showEmptyState();

    String getKeyword();

    String getCountryCode();

    void showMessage(String msg);

    String getCountryName();

    void showLoading();

    void hideLoading();
}
