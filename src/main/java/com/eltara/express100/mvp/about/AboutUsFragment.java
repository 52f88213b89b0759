/*
 * Shows the about screen and hands its two taps to an AboutUsPresenterImpl. initView builds the
 * presenter, which installs itself through setPresenter. It then wires the score row to copying
 * the device id and the follow row to opening a web page. Last, it asks the presenter to fill the
 * version text through setVersionName.
 */
package com.eltara.express100.mvp.about;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;

public class AboutUsFragment extends BaseMvpFragment<AboutUsPresenterImpl> implements AboutUsView {
    private RelativeLayout scoreLayout;
    private RelativeLayout followFacebookLayout;
    private TextView versionNameText;

    @Override
    public void setVersionName(String versionName) {
        versionNameText.setText(versionName);
    }

    @Override
    protected void initData(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public void initView(View root) {
        // The constructor calls setPresenter on this fragment, so presenter is set before the
        // listeners and showVersionName below use it. The returned reference is not kept because
        // setPresenter already stores it.
        new AboutUsPresenterImpl(activity, this);
        scoreLayout = root.findViewById(R.id.about_us_fragment_score);
        followFacebookLayout = root.findViewById(R.id.about_us_fragment_follow_facebook);
        versionNameText = root.findViewById(R.id.about_us_fragment_version_name);
        scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.copyDeviceId();
            }
        });
        followFacebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.openFacebookPage();
            }
        });
        presenter.showVersionName();
    }

    @Override
    public void setPresenter(AboutUsPresenter presenter) {
        this.presenter = (AboutUsPresenterImpl) presenter;
    }
}
