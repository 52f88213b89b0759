package com.eltara.express100.mvp.query;

import com.eltara.express100.c.ResultCallback;
import com.eltara.express100.data.Express;

import java.util.List;

public interface QueryView extends ResultCallback<QueryPresenter> {

    void showExpress(Express express);

    void refresh();

    void showMessage(String message);

    void showToast(String msg);

    void finishRefresh(boolean success);

    /**
     * delivered reaches the adapter as highlightLatest. waiting selects the wait icon for
     * the start-first row.
     */
    void showList(List<QueryResultItem> dataList, boolean delivered, boolean waiting);
}
