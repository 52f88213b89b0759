/*
 * Downloads the courier company list from the API's "coms" call, gives each company an index
 * character, and writes every company to the local database through
 * CompanyRepositoryImpl.saveCompany. Both subscribeOn and observeOn use the io scheduler, so the
 * request, the mapping and the database writes run off the caller's thread, and sync() returns
 * before they finish. The observer's onError and onComplete bodies are empty, so the caller gets
 * no signal of the outcome.
 */
package com.eltara.express100.data;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.eltara.express100.api.MainApiService;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.bean.BaseDataResult;

import java.util.List;

/**
 * 快递公司同步器的实现类
 */
public class CompanySyncerImpl implements CompanySyncer {

    @Override
    public void sync() {
        RxMartinHttp.createApi(MainApiService.class)
                .getComs("coms")
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseDataResult<List<Company>>, List<Company>>() {
                    @Override
                    public List<Company> apply(BaseDataResult<List<Company>> listBaseDataResult) throws Exception {
                        List<Company> companies = listBaseDataResult.getData();
                        if(companies == null || companies.isEmpty()){
                            return null;
                        }
                        for(Company c : companies){
                            String englishName = c.getEnglishName();
                            if(englishName == null){
                                c.setIndexChar("#");
                            }else{
                                // Example: an English name "Fast Post" lower-cases to "fast post"
                                // and gives "f". The first character is kept whatever it is, so a
                                // digit or a space can also become the index, and an empty name
                                // falls to "#".
                                char[] chars = englishName.toLowerCase().toCharArray();
                                if(chars.length > 0){
                                    c.setIndexChar(String.valueOf(chars[0]));
                                }else{
                                    c.setIndexChar("#");
                                }
                            }
                        }
                        return companies;
                    }
                })
                .subscribe(new Observer<List<Company>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(List<Company> companies) {
                        // Each company is saved on its own, with its own lookup and insert or
                        // update, not in one transaction.
                        for(Company c : companies)CompanyRepositoryImpl.getInstance().saveCompany(c);
                    }

                    @Override
                    public void onError(Throwable e) {
                        
                    }

                    @Override
                    public void onComplete() {
                        
                    }
                });
    }

}
