/*
 * View contract for the tracking form: it reads the cleaned number, shows or clears its error, and
 * opens the result screen.
 */
package com.eltara.express100.mvp.track;

import com.eltara.express100.c.ResultCallback;

public interface TrackView extends ResultCallback<TrackPresenter> {

    void openQueryResult();

    String getTrackNumber();

    void showNumberError(String errorText);
}
