/*
 * Base fragment for MVP screens that fixes the setup order. onAttach captures the host activity
 * and, if the host implements it, a FragmentSwitchListener. onCreate passes non-null arguments to
 * initData. onCreateView inflates getLayoutId, calls initView, then registers with EventBus when
 * enabled. The presenter that subclasses assign is paused and resumed with the fragment, and
 * EventBus registration is undone in onDestroyView.
 */
package com.eltara.express100.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.eltara.express100.c.LoadListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有MVP Fragment的父类
 * <p/>
 */
public abstract class BaseMvpFragment<T extends LoadListener> extends Fragment {

    /**
     * 对应的给Fragment设置一个FragmentSwitchListener来接受切换子Fragment切换到另⼀一个Fragment
     */
    public interface FragmentSwitchListener {
        void switchFragment(Fragment targetFragment, Fragment currentFragment, boolean addToBackStack);

    }

    protected abstract void initData(Bundle arguments);

    protected abstract int getLayoutId();

    public abstract void initView(View view);

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }


    protected boolean isOptionsMenuEnabled() {
        return false;
    }

    public AppCompatActivity activity;
    protected FragmentSwitchListener listener;
    public T presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each field is set only when the context has the matching type, so a host that is not a
        // FragmentSwitchListener leaves listener null.
        if (context instanceof AppCompatActivity) activity = (AppCompatActivity) context;
        if (context instanceof FragmentSwitchListener)
            listener = (FragmentSwitchListener) context;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // initData is skipped when no arguments were set, so code placed there cannot rely on
        // running.
        if (arguments != null)
            initData(arguments);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        if (isEventBusEnabled()) {
            // Registration follows view creation, so a fragment whose view is rebuilt registers
            // again after the matching unregister in onDestroyView.
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bacause the BaseFragment bind EventBus initially, here must to unregister itself.
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // presenter must be assigned by the time the fragment pauses or resumes; subclasses do
        // this in initView.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * 判断是否需要接收eventbus，默认不接收，需要的子类复写此方法
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(isOptionsMenuEnabled());
    }


}
