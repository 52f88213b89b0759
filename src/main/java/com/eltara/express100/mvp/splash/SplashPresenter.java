package com.eltara.express100.mvp.splash;

import com.eltara.express100.c.BasePresenter;

public interface SplashPresenter extends BasePresenter {

}
