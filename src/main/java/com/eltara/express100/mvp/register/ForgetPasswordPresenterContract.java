package com.eltara.express100.mvp.register;

import com.eltara.express100.c.BasePresenter;

/**
 * Presenter contract for the email step; adds nothing to BasePresenter.
 */
public interface ForgetPasswordPresenterContract extends BasePresenter {
}
