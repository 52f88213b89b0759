/*
 * Presenter contract for the splash screen; it declares nothing beyond LoadListener.
 */
package com.eltara.express100.mvp.splash;

import com.eltara.express100.c.LoadListener;

public interface SplashPresenter extends LoadListener {

}
