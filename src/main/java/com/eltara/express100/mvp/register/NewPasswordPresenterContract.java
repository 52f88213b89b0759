package com.eltara.express100.mvp.register;

import com.eltara.express100.c.BasePresenter;

/**
 * Presenter contract for the new-password step; adds nothing to BasePresenter.
 */
public interface NewPasswordPresenterContract extends BasePresenter {
}
