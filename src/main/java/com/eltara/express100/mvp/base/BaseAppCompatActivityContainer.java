/*
 * Hosts one fragment under a toolbar. onCreate inflates the app-bar layout and makes its toolbar
 * the action bar with an Up arrow. On a fresh start it also places the fragment from
 * createFragment into the content frame. The Up arrow goes to onBackPressed. A local logout
 * broadcast finishes the activity; its receiver is registered in onCreate and removed in
 * onDestroy. Subclasses choose whether the fragment goes on the back stack and whether onDestroy
 * cancels all RxHttpManager requests.
 */
package com.eltara.express100.mvp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eltara.express100.R;
import com.jalravex.httplib.utils.RxHttpManager;

/**
 * Fragment的容器Activity
 * <p>
 * 单Fragment容器
 */
public abstract class BaseAppCompatActivityContainer extends AppCompatActivity {

    /**
     * Set only on a fresh start. After recreation the FragmentManager restores the fragment itself
     * and this field is not assigned.
     */
    protected Fragment currentFragment;

    private String fragmentTag;


    protected abstract Fragment createFragment();

    public boolean isAddToBackStack() {
        return false;
    }

    protected boolean isHttpCancelOnDestroy() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);
        setupToolbar(findViewById(R.id.toolbar));

        // A non-null bundle means the FragmentManager is restoring the earlier fragment, so
        // replacing here would discard the restored instance.
        if (savedInstanceState == null) {
            currentFragment = createFragment();
            fragmentTag = currentFragment.getClass().getSimpleName();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, currentFragment, fragmentTag);
            // With the back stack on, the first Back press undoes this replace instead of closing
            // the activity.
            if (isAddToBackStack()) {
                fragmentTransaction.addToBackStack(currentFragment.getClass().getSimpleName());
            }
            fragmentTransaction.commit();
        }
        // 收到退出登录广播时关闭页面
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.eltara.express100.logout".equals(intent.getAction())) {
                    finish();
                }
            }
        }, new IntentFilter("com.eltara.express100.logout"));
    }

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // On by default; CarrierActivity returns false so its requests outlive the screen.
        if (isHttpCancelOnDestroy()) {
            RxHttpManager.getInstance().cancelAll();
        }
        //解绑
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        }
    }

    private BroadcastReceiver logoutReceiver;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
