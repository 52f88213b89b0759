package com.eltara.express100.mvp.carrier;

import com.eltara.express100.c.LoadListener;

/**
 * 快递公司列表的Presenter接口
 */
public interface CarrierPresenter extends LoadListener {
}
