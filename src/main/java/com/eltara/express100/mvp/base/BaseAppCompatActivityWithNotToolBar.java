/*
 * Hosts a single fragment like the toolbar container, but with a content-only layout and no action
 * bar setup, logout receiver or request cancelling. The fragment is added only on a fresh start,
 * with its simple class name as both tag and back-stack name.
 */
package com.eltara.express100.mvp.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.eltara.express100.R;

/**
 * Fragment的容器Activity
 * <p>
 * 单Fragment容器
 */
public abstract class BaseAppCompatActivityWithNotToolBar extends AppCompatActivity {

    protected Fragment fragment;

    public boolean isAddToBackStack() {
        return false;
    }

    /**
     * 创建Fragment
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame_fit_system);
        if (savedInstanceState == null) {
            fragment = createFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment, fragment.getClass().getSimpleName());
            if (isAddToBackStack()) {
                fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            }
            fragmentTransaction.commit();
        }
    }


    /**
     * Sends the Up item to onBackPressed for any action bar a subclass or fragment sets up, as
     * this class installs none itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
