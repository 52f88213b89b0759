/*
 * Presenter contract for the about screen; all of its methods come from LoadListener.
 */
package com.eltara.express100.mvp.about;

import com.eltara.express100.c.LoadListener;

public interface AboutUsPresenter extends LoadListener {
}
