/*
 * View contract for the web page; it only receives its WebPresenter.
 */
package com.eltara.express100.mvp.web;

import com.eltara.express100.c.ResultCallback;

public interface WebPageView extends ResultCallback<WebPresenter> {

}
