package com.eltara.express100.c;

/**
 * Generic single-method callback that delivers one value of type T.
 */
public interface ResultCallback<T> {

    void onResult(T result);

}
