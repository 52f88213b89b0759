/*
 * Keeps the logged-in user's local Express records in step with the server. uploadPending loads up
 * to 50 locally modified records and passes them to upload, which settles each accepted batch
 * locally and then moves on to the next batch or to download. download sends the local latest
 * update time, then inserts, updates or deletes records by express number, and repeats while pages
 * come back full before posting a Marker event. A token-invalid reply to either request broadcasts
 * a logout intent and posts a Record event, and failed requests end the chain.
 */
package com.eltara.express100.data.sync;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import com.eltara.express100.R;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepository;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.Repository;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.b.Marker;
import com.eltara.express100.b.Record;
import com.eltara.express100.pojo.SyncDownDataBean;
import com.eltara.express100.pojo.SyncDownloadBean;
import com.eltara.express100.d.RequestParams;
import com.eltara.express100.d.StatusUtils;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.log.LogUtils;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.bean.BaseDataResult;
import com.jalravex.httplib.observers.CommonObserver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressSync {

    public static void download() {
        // The repository is looked up with the current user id once per download call and is
        // reused for every record in the reply.
        final ExpressRepository repository = ExpressRepositoryImpl.getInstance(UserDataCacheManager.getUserId());

        // The emitted value becomes the request's "ut" field. Switching to the io scheduler first
        // keeps the request built in flatMap off the caller's thread.
        repository.getLatestUpdateTime()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<SyncDownloadBean>>() {
                    @Override
                    public ObservableSource<SyncDownloadBean> apply(Long latestUpdateTime) throws Exception {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("ut", latestUpdateTime);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return RxMartinHttp
                                .createApi(MainApiService.class)
                                .getUserQuery(RequestParams.buildSignedParams("getuserquery", jo));
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new CommonObserver<SyncDownloadBean>() {
                    // Errors are dropped, so a failed request stops this sync chain until
                    // something calls it again.
                    @Override
                    protected void onError(String errorMessage) {
                    }

                    @Override
                    protected void onSuccess(SyncDownloadBean syncDownloadBean) {
                        // Only a successful reply is applied. Any other reply that is not
                        // token-invalid is ignored.
                        if (syncDownloadBean.isSuccess()) {
                            List<SyncDownDataBean> beans = syncDownloadBean.getData();
                            if (null == beans) {
                                return;
                            }
                            for (SyncDownDataBean bean : beans) {
                                // Server records are matched to local ones by express number, and
                                // a number with no local match becomes a new row.
                                Express express = repository.findByNumber(bean.getNum());
                                if (null != express) {
                                    // status 2 marks a deleted record
                                    if (bean.getStatus() == 2) {
                                        repository.delete(express);
                                    } else {
                                        // Server fields map onto entity setters with other
                                        // names: status to setDeleteState, comment to setRemark.
                                        // upload sends them back through the matching getters.
                                        express.setComCode(bean.getCom());
                                        express.setComCodeDest(bean.getComDest());
                                        express.setDeleteState(bean.getStatus());
                                        // The transport status text is turned into the code that
                                        // bindValues stores in the SIGNED column.
                                        express.setStatus(StatusUtils.getStatusCode(bean.getTransStatus()));
                                        express.setRemark(bean.getComment());
                                        express.setUpdateTime(bean.getUpdateTime());
                                        // The modified flag is left as loaded, so a record changed
                                        // locally and not yet uploaded stays marked.
                                        repository.update(express);
                                    }
                                } else {
                                    // A new entity has a null id until it is inserted. It starts
                                    // unread, takes its add time from the server's create time and
                                    // is tagged with the current user id.
                                    express = new Express();
                                    express.setExpNumber(bean.getNum());
                                    express.setRead(false);
                                    express.setAddTime(bean.getCreateTime());

                                    express.setComCode(bean.getCom());
                                    express.setComCodeDest(bean.getComDest());
                                    express.setDeleteState(bean.getStatus());
                                    express.setStatus(StatusUtils.getStatusCode(bean.getTransStatus()));
                                    express.setRemark(bean.getComment());
                                    express.setUpdateTime(bean.getUpdateTime());
                                    express.setUserId(UserDataCacheManager.getUserId());
                                    repository.insert(express);
                                }
                            }
                            // A page at least as large as getMaxinList() is treated as a sign that
                            // more may remain, so download runs again. Example: with a limit of
                            // 50, a page of 50 beans repeats the download, while a page of 12
                            // posts Marker.
                            if(syncDownloadBean.getMaxinList() <= beans.size()) {
                                ExpressSync.download();
                                LogUtils.log("down load continue");
                            }else {
                                EventBus.getDefault().post(new Marker());
                            }
                        }else if(syncDownloadBean.isTokenInvalide()) {
                            // The logout intent goes through LocalBroadcastManager, so only
                            // receivers in this app get it. Record is also posted on EventBus.
                            LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(new Intent("com.eltara.express100.logout"));
                            EventBus.getDefault().post(new Record());
                        }
                    }
                });
    }

    /**
     * Sends one batch and, on success, settles it locally before continuing the chain.
     */
    public static void upload(final List<Express> expresses) {
        JSONObject jo = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (Express express : expresses) {
                JSONObject ejo = new JSONObject();
                ejo.put("num", express.getExpNumber());
                ejo.put("com", express.getComCode());
                ejo.put("comDest", express.getComCodeDest());
                ejo.put("remark", express.getRemark());
                ejo.put("source", express.getSource());
                // "state" carries getStatus(), the value stored in the SIGNED column.
                ejo.put("state", express.getStatus());
                // The "isDel" field carries getDeleteState(). On success, applyUploadResult reads the
                // same value, where 2 means delete.
                ejo.put("isDel", express.getDeleteState());
                array.put(ejo);
            }
            jo.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxMartinHttp
                .createApi(MainApiService.class)
                .saveUserQuery(RequestParams.buildSignedParams("saveuserquery", jo))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new CommonObserver<BaseDataResult>() {
                    @Override
                    protected void onError(String errorMessage) {

                    }

                    @Override
                    protected void onSuccess(BaseDataResult baseDataResult) {
                        if(baseDataResult.isSuccess()) {
                            // The batch is settled locally first, so its rows are updated or
                            // deleted before the next uploadPending query runs.
                            applyUploadResult(expresses);
                            // 50 is the batch size uploadPending requests. A short batch leads to
                            // download, and a full batch may leave more records, so another round
                            // follows. Example: 30 records go on to download, while 50 start
                            // another uploadPending.
                            if (expresses.size() < 50) {
                                ExpressSync.download();
                                LogUtils.log("uplaod list less than 50");
                            }else {
                                ExpressSync.uploadPending();
                                LogUtils.log("upload list continue");
                            }
                        }else if(baseDataResult.isTokenInvalide()) {
                            LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(new Intent("com.eltara.express100.logout"));
                            EventBus.getDefault().post(new Record());
                        }else if(baseDataResult.isServerError()){
                            // A server error is only logged, and the chain stops here.
                            LogUtils.log(AppContextUtils.getString(R.string.app_server_error));
                        }
                    }
                });
    }

    public static void uploadPending() {
        // Syncing through this entry point starts only when logged in, whereas download called
        // directly has no such check.
        if (!UserDataCacheManager.isLogin()) {
            return;
        }
        // Asks for at most 50 modified records, the same 50 that upload compares its batch size
        // against.
        ExpressRepositoryImpl.getInstance(UserDataCacheManager.getUserId())
                .getModifiedExpresses(50)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<List<Express>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(List<Express> value) {
                        // A null or empty list means nothing is waiting to be sent, so the chain
                        // goes straight to download.
                        if(value == null || value.isEmpty()) {
                            ExpressSync.download();
                        }else {
                            ExpressSync.upload(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs after the server accepted the batch. Records with deleteState 2 are removed locally, and the
     * rest are rewritten with the modified flag cleared.
     */
    private static void applyUploadResult(List<Express> expresses) {
        Repository repository = ExpressRepositoryImpl.getInstance(UserDataCacheManager.getUserId());
        for(int index = 0;index < expresses.size(); index ++) {
            Express express = expresses.get(index);
            // 2 marks a deleted record
            if(express.getDeleteState() == 2) {
                // The local delete waits until the server has accepted the batch carrying the
                // delete state, so a failed upload keeps the row for a later attempt.
                repository.delete(express);
            }else {
                // This clears the IS_MODIFIED column for the row.
                express.setModified(false);
                // The whole entity is written back, so its other fields keep the values they had
                // when the batch was uploaded.
                repository.update(express);
            }
        }

    }

}
