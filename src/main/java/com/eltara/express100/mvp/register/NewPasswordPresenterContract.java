/*
 * Marker contract for the new-password presenter; it adds no members to LoadListener.
 */
package com.eltara.express100.mvp.register;

import com.eltara.express100.c.LoadListener;

public interface NewPasswordPresenterContract extends LoadListener {
}
