/*
 * Declares an empty interface whose only contract is the inherited LoadListener.
 */
package com.eltara.express100.mvp.track;

import com.eltara.express100.c.LoadListener;

public interface TrackPresenter extends LoadListener {

}
