/*
 * Presenter for the web page that does nothing but register itself with its view when constructed.
 */
package com.eltara.express100.mvp.web;

public class WebPagePresenterImpl implements WebPresenter {

    public  WebPagePresenterImpl(WebPageView view) {
        view.setPresenter(this);
    }
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
