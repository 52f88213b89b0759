/*
 * Ties the query screen's presenter to the LoadListener contract.
 */
package com.eltara.express100.mvp.query;

import com.eltara.express100.c.LoadListener;

public interface QueryPresenter extends LoadListener {
}
