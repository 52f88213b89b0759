package com.eltara.express100.c;

/**
 * Two callbacks without arguments, one on start and one on stop.
 */
public interface LoadListener {
    void onStart();

    void onStop();
}
