/*
 * Help-translate screen whose one tappable text forwards to the presenter's sendEmail. initView
 * sets the contact address, then builds HelpTranslatePresenterImpl with the host activity, this
 * view and that address. The presenter field is assigned through setPresenter during that
 * constructor, so it is set before any click can reach the listener. initData ignores its bundle.
 */
package com.eltara.express100.mvp.helptranslate;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltara.express100.R;
import com.eltara.express100.mvp.base.BaseMvpFragment;

/**
 * 帮助翻译
 */
public class HelpTranslateFragment extends BaseMvpFragment<HelpTranslatePresenterImpl> implements HelpTranslateView {
    private String email;

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.framgent_help_translate;
    }

    @Override
    public void initView(View view) {
        // Assigned before the presenter is built because the address is one of its constructor
        // arguments.
        email = "translate@help.example";
        // the presenter registers itself through setPresenter
        new HelpTranslatePresenterImpl(activity, this, email);
        AppCompatTextView emailTv = view.findViewById(R.id.help_translate_fragment_send_email);
        emailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.sendEmail();
            }
        });
    }

    @Override
    public void setPresenter(HelpTranslatePresenter presenter) {
        // The cast matches the field type fixed by the BaseMvpFragment type argument; any other
        // HelpTranslatePresenter implementation throws ClassCastException here.
        this.presenter = (HelpTranslatePresenterImpl) presenter;
    }
}
