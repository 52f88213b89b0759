package com.eltara.express100.mvp.register;

import com.eltara.express100.c.BasePresenter;

/**
 * Presenter contract for country selection; adds nothing to BasePresenter.
 */
public interface CountrySelectPresenterContract extends BasePresenter {
}
