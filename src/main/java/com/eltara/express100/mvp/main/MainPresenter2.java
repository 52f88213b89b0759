package com.eltara.express100.mvp.main;

public class MainPresenter2 implements MainPresenter {

    /**
     * Registers itself with the view on construction; onPause and onResume do nothing.
     */
    public MainPresenter2(MainView mainView) {
        mainView.setPresenter(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
