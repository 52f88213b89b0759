package com.eltara.express100.c;

/**
 * Single-method interface through which a presenter of type T hands itself to its view.
 */
public interface ResultCallback<T> {

    void setPresenter(T presenter);

}
