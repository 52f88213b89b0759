/*
 * View side of the about screen; the presenter pushes the version text here.
 */
package com.eltara.express100.mvp.about;

import com.eltara.express100.c.ResultCallback;

public interface AboutUsView extends ResultCallback<AboutUsPresenter> {
    void setVersionName(String versionName);
}
