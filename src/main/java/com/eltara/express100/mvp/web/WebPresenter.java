package com.eltara.express100.mvp.web;

import com.eltara.express100.c.BasePresenter;

public interface WebPresenter extends BasePresenter {

}
