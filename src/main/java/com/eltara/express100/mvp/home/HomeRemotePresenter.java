/*
 * Same flow as HomeLocalPresenter, but over getUnsignedExpresses. loadData subscribes through
 * Transformer.switchObservableSchedulers, shows the result with the empty view enabled, and on
 * error shows an empty list instead. The subscription is added to the inherited disposables. The
 * Express subscriber method has an empty body, so an event it receives changes nothing.
 */
package com.eltara.express100.mvp.home;

import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepository;
import com.jalravex.httplib.utils.Transformer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;

/**
 * Loads unsigned expresses for the not-delivered home list.
 */
public class HomeRemotePresenter extends HomePresenterImpl {
    public HomeRemotePresenter(HomeView view, ExpressRepository dataSource) {
        super(view, dataSource);
    }

    @Override
    public void loadData() {
        Disposable disposable = dataSource.getUnsignedExpresses().compose(Transformer.switchObservableSchedulers())
                .subscribe(new Consumer<List<Express>>() {
                    @Override
                    public void accept(List<Express> expresses) throws Exception {
                        view.setEmptyViewEnabled(true);
                        view.showExpresses(expresses);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error itself is not reported; the view just shows an empty list with
                        // the empty view enabled.
                        view.showExpresses(new ArrayList<Express>());
                        view.setEmptyViewEnabled(true);
                    }
                });

        disposables.add(disposable);
    }

    @Subscribe
    public void onEventExpressUpdate(Express express) {
    }
}
