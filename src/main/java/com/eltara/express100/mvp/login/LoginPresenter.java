package com.eltara.express100.mvp.login;

import com.eltara.express100.c.BasePresenter;

/**
 * Login presenter contract. It adds nothing to BasePresenter's onPause and onResume.
 */
public interface LoginPresenter extends BasePresenter {

}
