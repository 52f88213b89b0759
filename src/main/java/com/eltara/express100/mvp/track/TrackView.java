package com.eltara.express100.mvp.track;

import com.eltara.express100.c.BaseView;

public interface TrackView extends BaseView<TrackPresenter> {

    void openQueryResult();

    String getTrackNumber();

    void showNumberError(String errorText);
}
