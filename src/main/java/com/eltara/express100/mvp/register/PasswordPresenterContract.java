/*
 * Marker contract for the password step's presenter; it adds no members to LoadListener.
 */
package com.eltara.express100.mvp.register;

import com.eltara.express100.c.LoadListener;

public interface PasswordPresenterContract extends LoadListener {
}
