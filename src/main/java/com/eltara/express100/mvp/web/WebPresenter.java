/*
 * Presenter contract for the web page; it declares nothing beyond LoadListener.
 */
package com.eltara.express100.mvp.web;

import com.eltara.express100.c.LoadListener;

public interface WebPresenter extends LoadListener {

}
