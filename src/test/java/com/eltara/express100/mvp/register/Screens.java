/*
 * Helpers for the register and forget-password tests: they open a signed-out login screen and
 * reach views inside fragments by the fragment's class. A fragment is found by a tag equal to its
 * class's simple name, so every lookup requires that the fragment was added under that tag and is
 * present now. click and snackbar idle the main thread briefly after acting, so posted work has
 * run before the test reads the screen.
 */
package com.eltara.express100.mvp.register;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.mvp.login.LoginActivity;
import com.eltara.express100.mvp.login.LoginFragment;
import com.eltara.express100.pojo.CountryBean;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the login screen, fragment views, and a tap on a country once the list has loaded. */
public final class Screens {
    private Screens() {
    }

    /**
     * Starts the test server and signs out first, so every test begins at a signed-out login
     * screen. setup() runs the activity through create, start and resume.
     */
    public static LoginActivity openLogin() throws Exception {
        TestApp.startServer();
        UserDataCacheManager.logout();
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    public static boolean onlyLoginShown(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.size() == 1 && fragments.get(0) instanceof LoginFragment;
    }

    public static View view(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        // Throws NullPointerException when no fragment has that tag or its view has not been
        // created yet.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()).getView().findViewById(id);
    }

    /**
     * Sets the text directly and does not idle afterwards.
     */
    public static void type(FragmentActivity activity, Class<? extends Fragment> type, int id, String text) {
        ((EditText) view(activity, type, id)).setText(text);
    }

    public static void click(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        view(activity, type, id).performClick();
        TestApp.idle(100);
    }

    public static String snackbar(Activity activity) {
        TestApp.idle(100);
        // The snackbar's text view is looked up from the window's decor view; null means no
        // snackbar is showing.
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    public static void pickCountry(SelectCountryFragment fragment, String name) throws Exception {
        // The list fills asynchronously, so rows can only be found once dataList holds entries.
        TestApp.waitFor(() -> !fragment.dataList.isEmpty());
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        // Measuring and laying out the list at a fixed 1080 by 4000 pixels makes it bind its rows,
        // so a view holder can be fetched. A row that falls below 4000 pixels gets no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<CountryBean> countries = fragment.dataList;
        int position = 0;
        // Throws IndexOutOfBoundsException when no country has this name.
        while (!name.equals(countries.get(position).getUpuName())) {
            position++;
        }
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the row's centre, 50 ms apart, reach the list as a tap on that
        // row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle(100);
    }
}
