/*
 * Shows the splash layout, then moves to MainActivity. initView builds the presenter, which
 * registers itself back through setPresenter. It then asks the presenter to wait and later call
 * goToMain. goToMain opens the main screen and closes the splash activity.
 */
package com.eltara.express100.mvp.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;
import com.eltara.express100.mvp.main.MainActivity;

public class SplashFragment extends BaseMvpFragment<SplashPresenterImpl> implements
        SplashView {

    /**
     * 初始化数据
     */
    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void initView(View v) {
        // The constructor calls setPresenter(this), so the presenter field is filled before the
        // next line uses it.
        new SplashPresenterImpl(this);

        presenter.navigateAfterDelay();
    }

    @Override
    public void setPresenter(SplashPresenter presenter) {
        this.presenter = (SplashPresenterImpl) presenter;
    }

    @Override
    public void goToMain() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the activity takes the splash screen off the back stack, so Back from the main
        // screen does not return to it.
        activity.finish();
    }
}
