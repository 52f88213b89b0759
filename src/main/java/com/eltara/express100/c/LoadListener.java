package com.eltara.express100.c;

/**
 * Two callbacks without arguments, called from the fragment's onPause and onResume.
 */
public interface LoadListener {
    void onPause();

    void onResume();
}
