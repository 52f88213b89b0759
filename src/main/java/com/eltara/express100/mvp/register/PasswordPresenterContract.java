package com.eltara.express100.mvp.register;

import com.eltara.express100.c.BasePresenter;

/**
 * Presenter contract for the password step; adds nothing to BasePresenter.
 */
public interface PasswordPresenterContract extends BasePresenter {
}
