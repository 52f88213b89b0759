package com.eltara.express100.mvp.register;

import com.eltara.express100.c.ResultCallback;
import com.eltara.express100.pojo.CountryBean;

import java.util.List;

/**
 * Screen contract for country selection; the password, dpPassword and email getters supply user input to
 * the presenter.
 */
public interface CountrySelectView extends ResultCallback<CountrySelectPresenterContract> {

    void showCountries(List<CountryBean> countries);

    void navigateToLogin();

    String getPassword();

    String getDpPassword();

    void showMessage(String msg);

    String getEmail();

    void showNoDataView();

    void showErrorView();
}
