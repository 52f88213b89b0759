package com.eltara.express100.mvp.register;

import com.eltara.express100.c.LoadListener;

/**
 * Adds no members; the presenter's onPause and onResume come through LoadListener.
 */
public interface VerifyEmailPresenterContract extends LoadListener {
}
