/*
 * Container activity that shows a WebPageFragment for a URL passed as the "url" intent extra.
 * start is the way in that sets that extra.
 */
package com.eltara.express100.mvp.web;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.eltara.express100.mvp.base.BaseAppCompatActivityContainer;

public class WebPageActivity extends BaseAppCompatActivityContainer {

    /**
     * 创建fragment
     */
    @Override
    protected Fragment createFragment() {
        // If there is no intent, the fragment is created with a null URL; the key must match the
        // one written by start.
        return WebPageFragment.newInstance(getIntent() != null ? getIntent().getStringExtra("url") : null);
    }

    // Calling the Activity With Parameters
    public static void start(AppCompatActivity activity, String url) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
