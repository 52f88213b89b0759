/*
 * Container activity whose only content is a HelpTranslateFragment, returned from createFragment
 * for the base container to host.
 */
package com.eltara.express100.mvp.helptranslate;

import androidx.fragment.app.Fragment;

import com.eltara.express100.mvp.base.BaseAppCompatActivityContainer;

public class HelpTranslateActivity extends BaseAppCompatActivityContainer {

    @Override
    protected Fragment createFragment() {
        return new HelpTranslateFragment();
    }
}
