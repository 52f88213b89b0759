/*
 * Lets the user pick a country, either for a host activity that implements CountrySelectListener
 * or as the last registration step. initView creates SelectCountryPresenter and requests the list
 * at once. The presenter answers through showCountries, showNoDataView or showErrorView. Tapping a
 * row either reports the country and pops back, or calls register, which reads the email and two
 * passwords this fragment took from its arguments in initData. A successful register calls
 * navigateToLogin, which pops the back stack through FragmentUtils and puts LoginFragment with the
 * same email in content_frame.
 */
package com.eltara.express100.mvp.register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.snackbar.Snackbar;
import com.eltara.express100.R;
import com.eltara.express100.d.FragmentUtils;
import com.eltara.express100.mvp.base.BaseListFragment;
import com.eltara.express100.mvp.login.LoginFragment;
import com.eltara.express100.pojo.CountryBean;

import java.util.List;

/**
 * Description: 选择国家列表
 */

public class SelectCountryFragment extends BaseListFragment<CountryBean, SelectCountryPresenter> implements CountrySelectView {

    private CoordinatorLayout rootLayout;
    /**
     * Set in onAttach only when the host context implements CountrySelectListener. While it is
     * null, a tap registers instead.
     */
    CountrySelectListener countryListener;
    /**
     * Both empty-view children are found in createEmptyView, so showNoDataView and showErrorView
     * need it to have run first.
     */
    private AppCompatImageView emptyImageView;
    private AppCompatTextView emptyTextView;
    private String email;
    private String dpPassword;
    private String password;

    /**
     * Arguments are read back in initData under these same keys. The three strings are later sent
     * by register, so a mismatched key sends a null field.
     */
    public static SelectCountryFragment newInstance(String email, String dpPassword, String password) {
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("dpPassword", dpPassword);
        args.putString("password", password);
        SelectCountryFragment fragment = new SelectCountryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The presenter's constructor also calls setPresenter with itself, so presenter ends up
        // holding the same instance.
        presenter = new SelectCountryPresenter(activity, this);
        presenter.requestCountryList();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.select_country_fragment_title);

        // rootLayout is the Snackbar anchor used by showMessage.
        rootLayout = rootView.findViewById(R.id.root_layout);

        // The empty view is attached but switched off, so nothing shows while the first request
        // runs. showNoDataView and showErrorView turn it on.
        adapter.setEmptyView(createEmptyView());
        adapter.isUseEmpty(false);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item from the adapter ends the tap with no action.
                CountryBean bean = (CountryBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }

                // If the host activity implements CountrySelectListener, the choice is only
                // reported and the top back stack entry is popped. Otherwise the chosen name is sent to
                // complete registration.
                if (countryListener != null) {
                    countryListener.onCountrySelected(bean.getUpuName());
                    FragmentUtils.popBackStack(activity.getSupportFragmentManager());
                } else {
                    presenter.register(bean.getUpuName());
                }


            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {

        // Read under the keys newInstance writes; a missing key leaves the field null.
        email = bundle.getString("email");
        dpPassword = bundle.getString("dpPassword");
        password = bundle.getString("password");
    }

    @Override
    public void showCountries(List<CountryBean> countries) {

        // Replaces the whole list with what the presenter sent, which is already sorted by index
        // letter with its header flags set.
        dataList.clear();
        dataList.addAll(countries);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void showNoDataView() {
        // Uses the same image as the error view; only the text tells no-data from a server error.
        emptyImageView.setImageResource(R.mipmap.bg_no_data);
        emptyTextView.setText(R.string.app_no_data);
        adapter.isUseEmpty(true);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showErrorView() {

        emptyImageView.setImageResource(R.mipmap.bg_no_data);
        emptyTextView.setText(R.string.app_server_error);
        adapter.isUseEmpty(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BaseQuickAdapter<CountryBean, BaseViewHolder> createAdapter() {

        return new SelectCountryAdapter(dataList);

    }

    @Override
    public void navigateToLogin() {
        // The back stack is popped through FragmentUtils first, then LoginFragment replaces
        // content_frame, carrying the email this screen was given.
        FragmentUtils.popFragmentTo(activity.getSupportFragmentManager(), null);
        FragmentUtils.replaceFragment(activity.getSupportFragmentManager(), R.id.content_frame, LoginFragment.newInstance(email), false);
    }

    /**
     * Returns the dpPassword argument, which register sends as "dpassword".
     */
    @Override
    public String getDpPassword() {
        return dpPassword;
    }

    /**
     * Returns the password argument, which register sends as "password".
     */
    @Override
    public String getPassword() {
        return password;
    }

    /**
     * Returns the email argument, which register sends as "name".
     */
    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void showMessage(String message) {

        Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show();

    }

    @Override
    public boolean isLoadMoreOnly() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CountrySelectListener) {
            countryListener = (CountrySelectListener) context;
        }
    }

    public View createEmptyView() {
        // Inflated with the RecyclerView's parent for layout params but not attached, since the
        // adapter holds it. Tapping it re-runs requestCountryList, so the no-data and error views
        // double as a retry.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.app_empty_layout, (ViewGroup) recyclerView.getParent(), false);
        emptyImageView = emptyView.findViewById(R.id.app_empty_view_image);
        emptyTextView = emptyView.findViewById(R.id.app_empty_view_text);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestCountryList();
            }
        });
        return emptyView;
    }

    @Override
    public void setPresenter(CountrySelectPresenterContract presenter) {
        // The cast throws ClassCastException for any contract implementation other than
        // SelectCountryPresenter.
        this.presenter = (SelectCountryPresenter) presenter;
    }

    /**
     * Hosts implement this to get the chosen country's upuName instead of having this screen
     * register.
     */
    public interface CountrySelectListener {
        void onCountrySelected(String country);
    }

}
