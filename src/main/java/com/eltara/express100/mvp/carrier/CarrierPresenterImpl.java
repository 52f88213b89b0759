/*
 * Loads companies from the repository, marks the first company of each index character as
 * verified, and hands the list to the view. Each onResume starts a new load. onPause clears the
 * subscriptions, so results for a paused screen are dropped.
 */
package com.eltara.express100.mvp.carrier;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.eltara.express100.data.Company;
import com.eltara.express100.data.CompanyRepository;
import com.jalravex.httplib.utils.Transformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递公司列表的Presenter
 */
public class CarrierPresenterImpl implements CarrierPresenter {

    CarrierView view;
    private CompanyRepository model;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public CarrierPresenterImpl(CarrierView view, CompanyRepository model) {

        this.view = view;
        this.model = model;
        // Registers with the view before any load, so the fragment's presenter field refers to
        // this instance.
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onPause() {
        // clear disposes the current subscriptions but leaves the container usable for the next
        // onResume.
        disposables.clear();
    }

    @Override
    public void onResume() {
        loadCompanies();
    }


    public void loadCompanies() {
        io.reactivex.disposables.Disposable disposable = model.getCompanies().map(new Function<List<Company>, List<Company>>() {

            public List<Company> markVerified(List<Company> companies) throws Exception {

                // Keeps the first company seen for each index character. Example: with A, A, B in
                // that order, the first A and the B are marked, but the second A is not.
                Map<String, Company> map = new HashMap<>();
                for (Company company : companies) {
                    String indexChar = company.getIndexChar();
                    if (map.get(indexChar) == null) {
                        map.put(indexChar, company);
                        company.setVerified(true);
                    }
                }
                return companies;
            }


            @Override
            public List<Company> apply(List<Company> companies) throws Exception {
                markVerified(companies);
                return companies;
            }
        }).compose(Transformer.<List<Company>>switchObservableSchedulers()).subscribe(new Consumer<List<Company>>() {
            @Override
            public void accept(List<Company> companies) throws Exception {
                view.showCompanies(companies);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        disposables.add(disposable);

    }
}
