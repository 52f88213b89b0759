/*
 * Main screen presenter contract that adds nothing to LoadListener.
 */
package com.eltara.express100.mvp.main;

import com.eltara.express100.c.LoadListener;

public interface MainPresenter extends LoadListener {

}
