/*
 * Shared presenter for the express lists. The constructor registers itself with the view, so the
 * view's presenter field is set once construction returns. moveToRecycle and saveExpress write
 * local changes to the repository. refreshFromServer first calls ExpressSync.uploadPending, then
 * sends one server query for each express that getRecentSignedExpresses emits; when the newest
 * trace text differs from the stored one, it updates that express and pushes it to
 * view.updateList. loadData is empty and is overridden by subclasses, which add their
 * subscriptions to disposables.
 */
package com.eltara.express100.mvp.home;

import com.eltara.express100.api.MainApiService;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepository;
import com.eltara.express100.data.sync.ExpressSync;
import com.eltara.express100.pojo.QueryRefreshBean;
import com.eltara.express100.pojo.QueryResultDataBean;
import com.eltara.express100.d.RequestParams;
import com.eltara.express100.d.StatusUtils;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.observers.CommonObserver;
import com.jalravex.httplib.utils.Transformer;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenterImpl implements HomePresenter {
    /**
     * Protected so subclasses can read the view, the repository and disposables directly.
     */
    protected HomeView view;
    protected ExpressRepository dataSource;
    protected CompositeDisposable disposables;

    public HomePresenterImpl(HomeView view, ExpressRepository dataSource) {
        this.view = view;
        // Runs before dataSource and disposables are assigned, so the view already holds this
        // presenter while those fields are still null.
        this.view.setPresenter(this);
        this.dataSource = dataSource;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void moveToRecycle(List<Express> selectedExps) {
        for (Express selectedExp : selectedExps) {
            // deleteState goes up by one, capped at 2 (1 becomes 2, 2 stays 2). All items are then
            // written in one updateAll call.
            int deleteState = selectedExp.getDeleteState() + 1 >= 2 ? 2 : selectedExp.getDeleteState() + 1;
            selectedExp.setDeleteState(deleteState);
        }
        dataSource.updateAll(selectedExps);
    }

    public void loadData() {

    }

    public void refreshFromServer() {
        ExpressSync.uploadPending();

        // Each emitted Express gets its own request. finishRefresh(true) follows completion of
        // this outer stream, not of those requests, and an error here skips it.
        dataSource.getRecentSignedExpresses().compose(Transformer.switchObservableSchedulers())
                .subscribe(new Observer<Express>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(final Express express) {
                        // The body carries the company code, the destination company code and the
                        // number; a JSONException is only printed, keeping whatever keys were
                        // already put.
                        JSONObject queryParams = new JSONObject();
                        try {
                            queryParams.put("com", express.getComCode());
                            queryParams.put("comDest", express.getComCodeDest());
                            queryParams.put("num", express.getExpNumber());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        RxMartinHttp.createApi(MainApiService.class)
                                .queryRefresh(RequestParams.buildSignedParams("queryrefresh", queryParams))
                                .compose(Transformer.switchObservableSchedulers())
                                .subscribe(new CommonObserver<QueryRefreshBean>() {
                                    // A failed request leaves that express unchanged.
                                    @Override
                                    protected void onError(String errorMsg) {
                                    }

                                    @Override
                                    protected void onSuccess(QueryRefreshBean queryRefreshBean) {
                                        try {
                                            if (queryRefreshBean.isSuccess()) {
                                                List<QueryResultDataBean> resultDataBeanList = queryRefreshBean.getLastResult().getData();
                                                // Only the first data entry is checked against the
                                                // stored lastRemark. When StatusUtils reports a
                                                // difference, the item becomes unread and modified,
                                                // gets the current time, and takes its company codes
                                                // and status from the response. For example, a state
                                                // of "3" sets status 3.
                                                if (StatusUtils.isDifferentIgnoreCase(resultDataBeanList.get(0).getContext(), express.getLastRemark())) {
                                                    express.setLastRemark(resultDataBeanList.get(0).getContext());
                                                    express.setRead(false);
                                                    express.setModified(true);
                                                    express.setModifiedTime(System.currentTimeMillis());
                                                    express.setComCodeDest(queryRefreshBean.getLastResult().getComDest());
                                                    express.setComCode(queryRefreshBean.getLastResult().getCom());
                                                    String state = queryRefreshBean.getLastResult().getState();
                                                    // A non-numeric state throws here, so update and
                                                    // updateList are skipped even though the setters
                                                    // above have already changed this Express.
                                                    express.setStatus(Integer.parseInt(state));
                                                    // Saved first, then pushed to the view, whose
                                                    // updateList decides whether the row is replaced,
                                                    // inserted or removed.
                                                    dataSource.update(express);
                                                    view.updateList(express);
                                                }
                                            }

                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        view.finishRefresh(true);
                    }
                });
    }

    /**
     * Writes one express through update; the caller refreshes the list itself.
     */
    public void saveExpress(Express express) {
        dataSource.update(express);
    }
}
