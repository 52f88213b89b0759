package com.eltara.express100.mvp.track;

import com.eltara.express100.c.BasePresenter;

public interface TrackPresenter extends BasePresenter {

}
