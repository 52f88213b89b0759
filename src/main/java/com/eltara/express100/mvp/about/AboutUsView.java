package com.eltara.express100.mvp.about;

import com.eltara.express100.c.BaseView;

/**
 * View side of the about screen; it receives its presenter through setPresenter.
 */
public interface AboutUsView extends BaseView<AboutUsPresenter> {
    void setVersionName(String versionName);
}
