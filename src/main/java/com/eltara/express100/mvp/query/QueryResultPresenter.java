/*
 * Drives the query result screen for one tracking number. loadExpress looks the record up in
 * ExpressRepository, or builds and inserts one when the lookup errors, then calls queryLogistics.
 * queryLogistics sends a signed tracking request and turns the reply into an ordered list of
 * QueryResultItem rows for QueryView. The shared express field is mutated in place by each action
 * and written back through the repository; deleteExpress, editNote and a successful query also
 * post it on EventBus. copyNumber, deleteExpress, editNote and queryLogistics dereference express,
 * so loadExpress or restoreState must have set it first.
 */
package com.eltara.express100.mvp.query;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.eltara.express100.R;
import com.eltara.express100.d.ExpressStatus;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.d.RequestParams;
import com.eltara.express100.a.EditDialog;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepository;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.pojo.LogisticHeaderBean;
import com.eltara.express100.pojo.QueryResultBean;
import com.eltara.express100.pojo.QueryResultDataBean;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.ClipboardUtils;
import com.eltara.utils.validator.EmptyValidator;
import com.eltara.utils.log.LogUtils;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.observers.CommonObserver;
import com.jalravex.httplib.utils.RxHttpManager;
import com.jalravex.httplib.utils.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryResultPresenter implements QueryPresenter {
    private CompositeDisposable disposables;
    private AppCompatActivity activity;
    private ExpressRepository expressRepository;
    private QueryView view;
    private String expressNumber;
    /**
     * Null until loadExpress delivers or builds a record, or restoreState finds one; the same
     * object is then handed to the view, the repository and EventBus.
     */
    private Express express;
    /**
     * When true, a record found by loadExpress is revived as if newly added; see onNext.
     */
    private boolean fromTrack;
    private String note;
    /**
     * Rebuilt on every successful query: start comes from the origin result and end from the
     * destination result, each left unset when that result carries no company.
     */
    private CompanyPair companyPair;

    /**
     * Registers itself with the view before returning; nothing is loaded until loadExpress is
     * called.
     */
    public QueryResultPresenter(AppCompatActivity activity, QueryView view,
                                String expressNumber, String note, boolean fromTrack,
                                ExpressRepository expressRepository) {
        this.expressRepository = expressRepository;
        this.view = view;
        this.activity = activity;
        this.expressNumber = expressNumber;
        this.fromTrack = fromTrack;
        this.note = note;
        disposables = new CompositeDisposable();
        view.setPresenter(this);
    }


    @Override
    public void onPause() {
        // Only subscriptions added to disposables are cancelled here; the lookup and the tracking
        // request are tied to the activity tag in RxHttpManager.
        disposables.clear();
    }

    @Override
    public void onResume() {

    }

    public void copyNumber() {
        ClipboardUtils.copyToClipboard(activity, express.getExpNumber());
        view.showToast(AppContextUtils.getString(R.string.query_result_number_copy_success));
    }

    /**
     * Soft delete: the record is updated in the repository, not removed, and deleteState is
     * stepped rather than set outright.
     */
    public void deleteExpress() {
        // deleteState goes up by one and is capped at 2. For example 0 becomes 1, 1 becomes 2, and 2
        // stays 2.
        int deleteState = express.getDeleteState();
        deleteState++;
        deleteState = deleteState > 2 ? 2 : deleteState;
        express.setDeleteState(deleteState);
        express.setModifiedTime(System.currentTimeMillis());
        express.setModified(true);
        expressRepository.update(express);
        view.showToast(AppContextUtils.getString(R.string.query_result_deleted));
        // Posting the record lets other subscribers refresh their copy before this screen closes.
        EventBus.getDefault().post(express);
        activity.finish();
    }


    public void loadExpress() {
        // The callbacks below run on the main thread, because the last observeOn decides where the
        // observer is called.
        expressRepository.findByNumberAsync(expressNumber, "Japan")
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Express>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Dropped when the activity is destroyed, like the tracking request.
                RxHttpManager.getInstance().add(activity.getClass().getSimpleName(), d);
            }

            @Override
            public void onNext(Express ex) {
                // Stored before the fromTrack changes, so they mutate the same object that
                // showExpress then receives.
                express = ex;
                // A record opened from the track screen gets a fresh addTime and deleteState reset to 0. A
                // non-empty note is also written onto it. Each change bumps modifiedTime and sets
                // the modified flag.
                if (fromTrack) {
                    express.setAddTime(System.currentTimeMillis());
                    if (express.getDeleteState() != 0) {
                        express.setDeleteState(0);
                        express.setModifiedTime(System.currentTimeMillis());
                        express.setModified(true);
                    }
                    // As used throughout this class, isValid is true for an empty value, so the
                    // negation lets only a non-empty note through.
                    if (!new EmptyValidator().isValid(note)) {
                        express.setRemark(note);
                        express.setModifiedTime(System.currentTimeMillis());
                        express.setModified(true);
                    }
                }
                // A found record is not written here; the fromTrack changes are saved by the
                // update at the end of a successful queryLogistics, and stay in memory only if
                // that query fails.
                view.showExpress(ex);
                queryLogistics();
            }

            @Override
            public void onError(Throwable e) {
                // Any lookup error is handled as if no record exists. A new record is built and
                // inserted, and its returned id is stored so later update calls hit the same row.
                // This path expects UserDataCacheManager.getUserData() to be non-null.
                express = new Express();
                express.setExpNumber(expressNumber);
                express.setRemark(note);
                express.setModifiedTime(System.currentTimeMillis());
                express.setModified(true);
                express.setUserId("" + UserDataCacheManager.getUserData().getUserid());
                express.setAddTime(System.currentTimeMillis());
                express.setId(expressRepository.insert(express));
                view.showExpress(express);
                queryLogistics();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Unlike the fromTrack path, a confirmed edit is saved immediately and posted so listeners see
     * the new remark.
     */
    public void editNote() {
        EditDialog.showEditDialog(activity, AppContextUtils.getString(R.string.action_edit_note),
                express.getRemark(), new EditDialog.InputCallback() {
                    @Override
                    public void onConfirm(String input) {
                        express.setRemark(input);
                        express.setModified(true);
                        express.setModifiedTime(System.currentTimeMillis());
                        expressRepository.update(express);
                        view.showExpress(express);
                        view.showToast(AppContextUtils.getString(R.string.query_result_note_modified));

                        EventBus.getDefault().post(express);
                    }
                });
    }

    /**
     * Loads synchronously the record whose number saveState stored; with a null bundle or a
     * missing key, express is left unchanged. The local expressNumber shadows the field, so
     * queryLogistics still sends the number given to the constructor.
     */
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            String expressNumber = bundle.getString("expressNumber");
            if (expressNumber != null) {
                express = expressRepository.findByNumber(expressNumber);
            }
        }
    }

    /**
     * Writes nothing before a record has loaded, which makes restoreState leave express untouched.
     */
    public void saveState(Bundle bundle) {
        if (express != null) {
            bundle.putString("expressNumber", express.getExpNumber());
        }
    }

    /**
     * Sends num from the expressNumber field but com and comDest from the record, so express must
     * be set; loadExpress calls this only after each of its paths has set it.
     */
    public void queryLogistics() {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("internation", 1);
            paramJson.put("num", expressNumber);
            paramJson.put("com", express.getComCode());
            paramJson.put("comDest", express.getComCodeDest());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxMartinHttp.createApi(MainApiService.class)
                .queryExpress(RequestParams.buildSignedParams("query", paramJson))
                .compose(Transformer.switchObservableSchedulers())
                .subscribe(new CommonObserver<QueryResultBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only the refresh indicator is stopped; the list shown and the stored
                        // record stay as they were.
                        view.finishRefresh(false);
                    }

                    @Override
                    protected void onSuccess(QueryResultBean data) {
                        view.finishRefresh(true);

                        // Rows go in a fixed order: company pair row, destination header,
                        // destination events, transport header, transport events. Both headers are
                        // added even when their result is null.
                        List<QueryResultItem> items = new ArrayList<>();
                        companyPair = new CompanyPair();
                        //添加首部
                        QueryResultItem companyRow = new QueryResultItem();
                        companyRow.setCompanyPair(companyPair);
                        items.add(companyRow);

                        //目的地组装
                        QueryResultItem destinationHeader = new QueryResultItem();
                        LogisticHeaderBean headerDestination = new LogisticHeaderBean();
                        destinationHeader.setLogisticHeader(headerDestination);
                        items.add(destinationHeader);

                        // Defaults that stay when the destination result or its company is
                        // missing.
                        headerDestination.mLogisticHeaderText = "目的地-未知";
                        headerDestination.hasLogistic = false;
                        EmptyValidator validator = new EmptyValidator();
                        int state;
                        // The status comes from the destination state when it is non-empty, else
                        // from the origin state, else 0; a state that does not parse as an int
                        // also gives 0. For example an empty destination state and an origin state
                        // of "3" give 3.
                        try {
                            if (data.getLastResultDest() != null && !validator.isValid(data.getLastResultDest().getState())) {
                                state = Integer.parseInt(data.getLastResultDest().getState());
                            } else if (data.getLastResult() != null && !validator.isValid(data.getLastResult().getState())) {
                                state = Integer.parseInt(data.getLastResult().getState());
                            } else {
                                state = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            state = 0;
                        }

                        // Ends up holding the text of the destination event at index 0, or when
                        // that is null or empty, the text of the origin event at index 0.
                        String lastContext = null;
                        // Passed to showList; true only when the destination result has at least
                        // one event.
                        boolean hasDestinationContent = false;
                        if (data.getLastResultDest() != null) {
                            if (data.getLastResultDest().getGlobalCom() != null) {
                                companyPair.end = data.getLastResultDest().getGlobalCom();
                                headerDestination.mLogisticHeaderText =
                                        "目的地" + "-" + data.getLastResultDest().getGlobalCom().getEnname();
                            }
                            headerDestination.hasLogistic = data.getLastResultDest().getData() != null &&
                                    data.getLastResultDest().getData().size() > 0;
                            if (data.getLastResultDest().getData() != null) {
                                int dataSize = data.getLastResultDest().getData().size();
                                hasDestinationContent = dataSize > 0;
                                for (int k = 0; k < dataSize; k++) {

                                    QueryResultDataBean dataItem = data.getLastResultDest().getData().get(k);
                                    // The final event, including a lone one, is marked lastItem;
                                    // the first of several is firstItem; all others get every flag
                                    // false. With three events: k=0 firstItem, k=1 none, k=2
                                    // lastItem.
                                    if (dataSize == 1 || k == dataSize - 1) {
                                        dataItem.setFirstItem(false);
                                        dataItem.setStartFirstItem(false);
                                        dataItem.setLastItem(true);
                                    } else if (k == 0) {
                                        dataItem.setFirstItem(true);//k==0
                                        dataItem.setStartFirstItem(false);
                                        dataItem.setLastItem(false);
                                    } else {
                                        dataItem.setLastItem(false);
                                        dataItem.setStartFirstItem(false);
                                        dataItem.setFirstItem(false);
                                    }


                                    QueryResultItem queryResultItem = new QueryResultItem();
                                    queryResultItem.setQueryResult(dataItem);
                                    items.add(queryResultItem);
                                    if (k == 0) {
                                        lastContext = dataItem.getContext();
                                    }
                                }
                            }
                        }
                        QueryResultItem transportHeader = new QueryResultItem();
                        LogisticHeaderBean headerLogistic = new LogisticHeaderBean();
                        transportHeader.setLogisticHeader(headerLogistic);
                        items.add(transportHeader);
                        // Defaults that stay when the origin result or its company is missing.
                        headerLogistic.mLogisticHeaderText = "运输信息-未知";
                        headerLogistic.hasLogistic = false;
                        if (data.getLastResult() != null) {
                            if (data.getLastResult().getGlobalCom() != null) {
                                companyPair.start = data.getLastResult().getGlobalCom();
                                headerLogistic.mLogisticHeaderText =
                                        "运输信息" + "-" + data.getLastResult().getGlobalCom().getEnname();
                            }
                            headerLogistic.hasLogistic = data.getLastResult().getData() != null &&
                                    data.getLastResult().getData().size() > 0;
                            if (data.getLastResult().getData() != null) {
                                int dataSize = data.getLastResult().getData().size();
                                for (int k = 0; k < dataSize; k++) {
                                    QueryResultDataBean dataItem = data.getLastResult().getData().get(k);
                                    QueryResultItem queryResultItem = new QueryResultItem();
                                    queryResultItem.setQueryResult(dataItem);
                                    items.add(queryResultItem);
                                    // Takes the origin text only when the destination gave none,
                                    // since isValid is true for a null or empty lastContext.
                                    if (k == 0 && validator.isValid(lastContext)) {
                                        lastContext = dataItem.getContext();
                                    }
                                    // Same position rules as the destination list, except the
                                    // first of several gets startFirstItem rather than firstItem.
                                    // The flags are set after the row is added, which works
                                    // because the row holds this same object.
                                    if (dataSize == 1 || k == dataSize - 1) {
                                        dataItem.setFirstItem(false);
                                        dataItem.setStartFirstItem(false);
                                        dataItem.setLastItem(true);
                                    } else if (k == 0) {//k==0
                                        dataItem.setStartFirstItem(true);
                                        dataItem.setFirstItem(false);
                                        dataItem.setLastItem(false);
                                    } else {
                                        dataItem.setLastItem(false);
                                        dataItem.setStartFirstItem(false);
                                        dataItem.setFirstItem(false);
                                    }
                                }
                            }
                            // The remark and status are only updated when an origin result is
                            // present. A changed status also bumps modifiedTime and sets the modified flag.
                            express.setLastRemark(lastContext);
                            if (express.getStatus() != state) {
                                express.setStatus(state);
                                express.setModifiedTime(System.currentTimeMillis());
                                express.setModified(true);
                            }
                        }
                        // The read flag and the repository update run on every success, even
                        // without an origin result, which is also what saves the changes onNext
                        // made for fromTrack.
                        express.setRead(true);
                        expressRepository.update(express);
                        view.showExpress(express);
                        // The second argument is true when state equals the SIGNED or RETSIGNED
                        // value; state is computed even when no origin result stored it on the
                        // record.
                        view.showList(items, state == ExpressStatus.SIGNED.getValue() || state == ExpressStatus.RETSIGNED.getValue(), hasDestinationContent);

                        EventBus.getDefault().post(express);
                    }

                    // The activity cancels the requests under its name when it is destroyed.
                    @Override
                    protected String getTag() {
                        // The same tag as the lookup in loadExpress, so both are dropped together.
                        return activity.getClass().getSimpleName();
                    }
                });
    }

    /**
     * The new code is stored as comCode, which queryLogistics sends as com; the view then queries
     * again.
     */
    public void updateSender(String mSenderCode) {
        // Before a record has loaded, the new code is only logged and dropped.
        if (express == null) {
            LogUtils.log("express is null");
            return;
        }
        express.setComCode(mSenderCode);
        express.setModifiedTime(System.currentTimeMillis());
        express.setModified(true);
        expressRepository.update(express);
        view.refresh();
    }

    /**
     * The new code is stored as comName, which queryLogistics sends as comDest; the view then
     * queries again.
     */
    public void updateReceiver(String mReceiverCode) {
        if (express == null) {
            LogUtils.log("express is null");
            return;
        }
        // queryLogistics reads this value back as comDest on the next request that refresh
        // triggers.
        express.setComCodeDest(mReceiverCode);
        express.setModifiedTime(System.currentTimeMillis());
        express.setModified(true);
        expressRepository.update(express);
        view.refresh();
    }


}
