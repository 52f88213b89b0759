package com.eltara.express100.mvp.register;

import com.eltara.express100.c.BasePresenter;

/**
 * Adds no members; the presenter's onPause and onResume come through BasePresenter.
 */
public interface VerifyEmailPresenterContract extends BasePresenter {
}
