/*
 * Presenter contract for the express lists, adding nothing to LoadListener.
 */
package com.eltara.express100.mvp.home;

import com.eltara.express100.c.LoadListener;

public interface HomePresenter extends LoadListener {

}
