/*
 * Holds the splash view and, on request, calls its goToMain one second later on the calling
 * thread's looper.
 */
package com.eltara.express100.mvp.splash;

import android.os.Handler;

public class SplashPresenterImpl implements SplashPresenter {
    SplashView view;

    SplashPresenterImpl(SplashView view) {
        this.view = view;
        // Registers with the view inside the constructor, so creating the object is enough to wire
        // both sides.
        view.setPresenter(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void navigateAfterDelay() {
        // The no-argument Handler binds to the current thread's Looper, so this must be called on
        // a thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.goToMain();
            }
        }, 1000);
    }
}
