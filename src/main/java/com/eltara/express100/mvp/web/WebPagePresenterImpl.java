package com.eltara.express100.mvp.web;

public class WebPagePresenterImpl implements WebPresenter {

    public  WebPagePresenterImpl(WebPageView v) {
        v.setPresenter(this);
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
