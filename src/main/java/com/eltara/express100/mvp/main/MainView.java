/*
 * Main screen view contract, binding ResultCallback to MainPresenter only.
 */
package com.eltara.express100.mvp.main;

import com.eltara.express100.c.ResultCallback;

public interface MainView extends ResultCallback<MainPresenter> {

}
