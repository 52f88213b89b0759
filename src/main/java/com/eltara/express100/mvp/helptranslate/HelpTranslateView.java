/*
 * View contract for the help-translate screen, typed to receive a HelpTranslatePresenter.
 */
package com.eltara.express100.mvp.helptranslate;

import com.eltara.express100.c.ResultCallback;

public interface HelpTranslateView extends ResultCallback<HelpTranslatePresenter> {
}
