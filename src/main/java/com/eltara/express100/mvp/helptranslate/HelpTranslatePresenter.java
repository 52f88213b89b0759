package com.eltara.express100.mvp.helptranslate;

import com.eltara.express100.c.LoadListener;

/**
 * 帮我翻译
 */
public interface HelpTranslatePresenter extends LoadListener {
}
