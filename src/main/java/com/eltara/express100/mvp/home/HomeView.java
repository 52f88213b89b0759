/*
 * Contract through which home presenters push whole lists, single updates, refresh completion and
 * the empty-view switch to a list fragment.
 */
package com.eltara.express100.mvp.home;

import com.eltara.express100.c.ResultCallback;
import com.eltara.express100.data.Express;

import java.util.List;

public interface HomeView extends ResultCallback<HomePresenter> {
    void showExpresses(List<Express> expresses);

    void finishRefresh(boolean success);

    void setEmptyViewEnabled(boolean enabled);

    void updateList(Express express);
}
