/*
 * Presenter contract for the account screen; all of its methods come from LoadListener.
 */
package com.eltara.express100.mvp.accountinfo;

import com.eltara.express100.c.LoadListener;

public interface AccountInfoPresenter extends LoadListener {

}
