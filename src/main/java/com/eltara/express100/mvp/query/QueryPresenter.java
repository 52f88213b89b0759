package com.eltara.express100.mvp.query;

import com.eltara.express100.c.BasePresenter;

/**
 * Adds nothing to BasePresenter; it serves as the presenter type that QueryView is bound to.
 */
public interface QueryPresenter extends BasePresenter {
}
