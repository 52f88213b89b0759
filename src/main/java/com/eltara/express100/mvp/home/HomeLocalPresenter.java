/*
 * Presenter used by RecycleFragment. Its loadData reads getDeletedExpresses from the repository
 * through Transformer.switchObservableSchedulers and hands the list to the view. On success the
 * empty view is enabled and the list is shown. On error an empty list is shown and the empty view
 * is enabled, so the screen ends in a defined state either way.
 */
package com.eltara.express100.mvp.home;

import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepository;
import com.jalravex.httplib.utils.Transformer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class HomeLocalPresenter extends HomePresenterImpl {
    public HomeLocalPresenter(HomeView view, ExpressRepository dataSource) {
        super(view, dataSource);
    }

    @Override
    public void loadData() {
        Disposable disposable = dataSource.getDeletedExpresses().compose(Transformer.switchObservableSchedulers())
                .subscribe(new Consumer<List<Express>>() {
                    @Override
                    public void accept(List<Express> expresses) throws Exception {
                        view.setEmptyViewEnabled(true);
                        view.showExpresses(expresses);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showExpresses(new ArrayList<Express>());
                        view.setEmptyViewEnabled(true);
                    }
                });

        // Kept in the CompositeDisposable inherited from HomePresenterImpl, together with any
        // other subscriptions of this presenter.
        disposables.add(disposable);
    }
}
