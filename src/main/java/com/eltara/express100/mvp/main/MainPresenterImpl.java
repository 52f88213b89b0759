package com.eltara.express100.mvp.main;

public class MainPresenterImpl implements MainPresenter {

    /**
     * Registers itself with the view on construction; onPause and onResume do nothing.
     */
    public MainPresenterImpl(MainView mainView) {
        mainView.setPresenter(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
