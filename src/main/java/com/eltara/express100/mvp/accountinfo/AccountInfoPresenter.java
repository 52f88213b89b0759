package com.eltara.express100.mvp.accountinfo;

import com.eltara.express100.c.BasePresenter;

/**
 * Adds nothing beyond BasePresenter; screen actions live on AccountInfoPresenterImpl.
 */
public interface AccountInfoPresenter extends BasePresenter {

}
