package com.eltara.express100.mvp.login;

import com.eltara.express100.c.LoadListener;

/**
 * Login presenter contract. It adds nothing to LoadListener's onPause and onResume.
 */
public interface LoginPresenter extends LoadListener {

}
