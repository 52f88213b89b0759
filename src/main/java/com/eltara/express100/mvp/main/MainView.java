package com.eltara.express100.mvp.main;

import com.eltara.express100.c.BaseView;

/**
 * Main view contract. It only carries the MainPresenter callback from BaseView.
 */
public interface MainView extends BaseView<MainPresenter> {

}
