package com.eltara.express100.mvp.main;

import com.eltara.express100.c.BasePresenter;

/**
 * Main presenter contract. It adds nothing to BasePresenter.
 */
public interface MainPresenter extends BasePresenter {

}
