package com.eltara.express100.mvp.accountinfo;

import com.eltara.express100.c.BasePresenter;

/**
 * Marker type for the change-password presenter; its actions live on the implementation.
 */
public interface ChangePasswordPresenter extends BasePresenter {
}
