/*
 * Fetches the signed expresses from the repository and hands them to a home view. The stream goes
 * through the library's scheduler switch. On success the list is shown. On error an empty list is
 * shown instead, so no stale items remain. Both paths enable the empty view. The subscription is
 * added to the inherited disposables so the presenter can dispose of it.
 */
package com.eltara.express100.mvp.home;

import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepository;
import com.jalravex.httplib.utils.Transformer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ExpressListLoader extends HomePresenterImpl {

	public ExpressListLoader(HomeView view, ExpressRepository dataSource) {
		super(view, dataSource);
	}

	@Override
	public void loadData() {
		Disposable disposable = dataSource.getSignedExpresses()
				.compose(Transformer.<List<Express>>switchObservableSchedulers())
				.subscribe(new Consumer<List<Express>>() {
					@Override
					public void accept(List<Express> expressList) throws Exception {
						view.setEmptyViewEnabled(true);
						view.showExpresses(expressList);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						view.showExpresses(new ArrayList<Express>());
						view.setEmptyViewEnabled(true);
					}
				});
		disposables.add(disposable);
	}
}
