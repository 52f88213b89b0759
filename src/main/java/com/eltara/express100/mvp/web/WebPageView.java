package com.eltara.express100.mvp.web;

import com.eltara.express100.c.BaseView;

public interface WebPageView extends BaseView<WebPresenter> {

}
