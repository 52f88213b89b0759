package com.eltara.express100.mvp.main;

public class MainPresenterImpl implements MainPresenter {

    /**
     * Registers itself with the view on construction; onStart and onStop do nothing.
     */
    public MainPresenterImpl(MainView mainView) {
        mainView.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
