package com.eltara.express100.mvp.splash;

import com.eltara.express100.c.BaseView;

public interface SplashView extends BaseView<SplashPresenter> {

    void goToMain();
}
