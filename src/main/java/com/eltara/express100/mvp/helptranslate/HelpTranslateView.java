package com.eltara.express100.mvp.helptranslate;

import com.eltara.express100.c.BaseView;

/**
 * Adds nothing; the presenter reaches the view through setPresenter.
 */
public interface HelpTranslateView extends BaseView<HelpTranslatePresenter> {
}
