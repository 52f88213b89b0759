/*
 * Fetches the country list and submits registration for the country-selection screen, reporting
 * back through CountrySelectView. requestCountryList gives each country an index letter, marks the
 * first country of each letter as a header and sorts by letter before the view gets the list.
 * register reads the email and passwords from the view and sends them with the chosen country
 * name. Both requests use RequestParams.buildSignedParams and a loading dialog whose cancel passes
 * this presenter's tag to RxHttpManager, the same tag each observer returns from getTag.
 */
package com.eltara.express100.mvp.register;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.eltara.express100.R;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.d.RequestParams;
import com.eltara.express100.pojo.CountryBean;
import com.eltara.commonlib.LoadingDialog;
import com.eltara.utils.AppContextUtils;
import com.eltara.utils.log.LogUtils;
import com.jalravex.httplib.RxMartinHttp;
import com.jalravex.httplib.bean.BaseDataResult;
import com.jalravex.httplib.observers.CommonObserver;
import com.jalravex.httplib.observers.DataObserver;
import com.jalravex.httplib.utils.RxHttpManager;
import com.jalravex.httplib.utils.Transformer;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCountryPresenter implements CountrySelectPresenterContract {

    private CountrySelectView view;
    private AppCompatActivity activity;
    /**
     * The activity's simple class name, so presenters built on the same activity share this tag.
     */
    private String tag;

    public SelectCountryPresenter(AppCompatActivity activity, CountrySelectView view) {
        this.activity = activity;
        this.view = view;
        this.tag = activity.getClass().getSimpleName();
        // Hands itself to the view, so the view's presenter field points here even before the
        // caller assigns it.
        this.view.setPresenter(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void requestCountryList() {
        RxMartinHttp.createApi(MainApiService.class)
                .getCountryList(RequestParams.buildSignedParams("countrylist", null))
                .map(new Function<BaseDataResult<List<CountryBean>>, BaseDataResult<List<CountryBean>>>() {
                    @Override
                    public BaseDataResult<List<CountryBean>> apply(BaseDataResult<List<CountryBean>> result) throws Exception {
                        // Times the mapping below and logs the cost in milliseconds through
                        // LogUtils.
                        long startTime = System.currentTimeMillis();
                        LogUtils.d("SelectCountryPresenter", "startTime=" + startTime);
                        if (result != null && result.getData() != null) {
                            // first country of each index letter shows the letter header
                            Map<String, CountryBean> idxMap = new HashMap<>();
                            String idxChar;
                            char[] chars;
                            for (CountryBean bean : result.getData()) {
                                chars = null;
                                String upuName = bean.getUpuName();
                                if (upuName != null) {
                                    chars = upuName.toLowerCase().toCharArray();
                                }
                                // The letter is the first character of the lower-cased name,
                                // upper-cased again; a null or empty name gets "#". For example,
                                // "albania" gives "A".
                                idxChar = chars != null && chars.length > 0 ? String.valueOf(chars[0]).toUpperCase() : "#";
                                bean.setIdxChar(idxChar);
                                // Only the first country of each letter, in server order, gets
                                // showIdxChar true; later countries with that letter are not
                                // flagged here.
                                if (idxMap.get(idxChar) == null) {
                                    idxMap.put(idxChar, bean);
                                    bean.setShowIdxChar(true);
                                }
                            }
                            // Collections.sort is stable, so each letter's flagged country stays
                            // first in its group. Input Brazil, Austria, Belgium gives letters B,
                            // A, B, flags Brazil and Austria, and sorts to Austria, Brazil,
                            // Belgium. "#" sorts before the letter groups because '#' precedes
                            // 'A'.
                            Collections.sort(result.getData(), new Comparator<CountryBean>() {
                                @Override
                                public int compare(CountryBean o1, CountryBean o2) {
                                    return o1.getIdxChar().compareToIgnoreCase(o2.getIdxChar());
                                }
                            });
                            for (CountryBean bean : result.getData()) {
                                idxChar = bean.getIdxChar();
                                if (idxMap.get(idxChar) == null) {
                                    idxMap.put(idxChar, bean);
                                    bean.setShowIdxChar(true);
                                }
                            }
                        }

                        LogUtils.d("SelectCountryPresenter", "costTime=" + (System.currentTimeMillis() - startTime));
                        return result;
                    }
                })
                .compose(Transformer.<BaseDataResult<List<CountryBean>>>switchObservableSchedulers(LoadingDialog.createLoadingDialog(activity, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RxHttpManager.getInstance().cancel(tag);
                    }
                })))
                .subscribe(new DataObserver<List<CountryBean>>() {
                    @Override
                    protected void onSuccess(List<CountryBean> data) {
                        // A null or empty list goes to showNoDataView, which renders the no-data
                        // empty view rather than an empty list.
                        if (data != null && !data.isEmpty()) {
                            view.showCountries(data);
                        } else {
                            view.showNoDataView();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        view.showErrorView();

                    }

                    @Override
                    protected String getTag() {
                        return tag;
                    }
                });

    }

    public void register(final String countryName) {
        // These are the field names the request sends: the email goes as "name", internation is
        // fixed at 1, and the chosen country's upuName goes as "country".
        JSONObject params = new JSONObject();
        try {
            params.put("name", view.getEmail());
            params.put("internation", 1);
            params.put("dpassword", view.getDpPassword());
            params.put("password", view.getPassword());
            params.put("country", countryName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RxMartinHttp.createApi(MainApiService.class)
                .register(RequestParams.buildSignedParams("register", params))
                .compose(Transformer.<BaseDataResult>switchObservableSchedulers(LoadingDialog.createLoadingDialog(activity, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RxHttpManager.getInstance().cancel(tag);
                    }
                })))
                .subscribe(new CommonObserver<BaseDataResult>() {
                    @Override
                    protected void onSuccess(BaseDataResult data) {
                        // On success the server message is shown and the screen moves to login.
                        // Otherwise the server message is shown and the user can pick again.
                        if (data.isSuccess()) {
                            view.showMessage(data.getMessage());
                            view.navigateToLogin();

                        } else {
                            view.showMessage(data.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        view.showMessage(AppContextUtils.getString(R.string.register_fragment_error));
                    }

                    @Override
                    protected String getTag() {
                        return tag;
                    }
                });

    }
}
