/*
 * View contract for the splash screen: it receives its presenter and can navigate to the main
 * screen.
 */
package com.eltara.express100.mvp.splash;

import com.eltara.express100.c.ResultCallback;

public interface SplashView extends ResultCallback<SplashPresenter> {

    void goToMain();
}
