/*
 * Shared helpers for the parcel-list tests. signIn, signOut and fresh always reset the
 * repository's user id after changing the session, and parcel stores rows for the current user
 * with add times that grow on every call. stored reads a row back with SQL, row lays the list out
 * at a fixed size to get a row view, and page waits for a tab to reach a row count. tap sends a
 * touch pair at a view's centre, pickMenu clicks a popup item, and find walks a view tree. The
 * UI-changing helpers call TestApp.idle afterwards.
 */
package com.eltara.express100.mvp.home;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.DatabaseHolder;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.ExpressRepositoryImpl;
import com.eltara.express100.data.account.Accounts;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.data.gen.ExpressDao;
import com.eltara.express100.mvp.main.MainActivity;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Test helper for the parcel lists: accounts on the stand-in server, stored parcels, taps. */
public final class HomeKit {
    /**
     * Added to the clock and incremented on every parcel call, so two parcels stored in the same
     * millisecond still get distinct, rising add times. It is never reset.
     */
    private static long added;

    public static ExpressRepositoryImpl repo() {
        // Looks the repository up by the current user id on every call, so it always follows the
        // latest sign-in or sign-out.
        return ExpressRepositoryImpl.getInstance(UserDataCacheManager.getUserId());
    }

    /** Registers the e-mail on the stand-in server, signs in and keeps the account as the app does. */
    public static void signIn(String email) throws Exception {
        // Clears any earlier session so the sign-in starts clean.
        signOut();
        Accounts.signIn(email, "pw123456");
        // Points the repository at the new account's id after the session changes.
        repo().setUserId(UserDataCacheManager.getUserId());
    }

    /** Signed out, with no parcels stored. */
    public static void fresh() {
        signOut();
        // Deletes every stored parcel, whatever user it belongs to.
        DatabaseHolder.getInstance().getSession().getExpressDao().deleteAll();
    }

    public static void signOut() {
        UserDataCacheManager.logout();
        // After logout the repository is set to whatever id the cache now reports.
        repo().setUserId(UserDataCacheManager.getUserId());
    }

    /** Stores a parcel of the current user, newer than the last: delivery state, bin state (IS_DEL), pin time. */
    public static Express parcel(String num, int state, int bin, long pin) {
        Express e = new Express();
        e.setExpNumber(num);
        e.setUserId(UserDataCacheManager.getUserId());
        // Later calls always get larger add times; the tests' expected row orders depend on this,
        // with newer parcels listed first.
        e.setAddTime(System.currentTimeMillis() + added++);
        e.setLastRemark("Trace of " + num);
        e.setStatus(state);
        e.setDeleteState(bin);
        e.setTop(pin);
        repo().insert(e);
        return e;
    }

    /** The row as stored now, read past the session's identity scope. */
    public static Express stored(Express e) {
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        // Reading through raw SQL and readEntity at column offset 0 builds a new object instead of
        // returning the one the test holds and may have changed. The parcel must already be stored
        // so that getId is set; null is returned when no row has that id.
        try (Cursor c = dao.getDatabase().rawQuery("SELECT * FROM express WHERE _id = ?", new String[]{"" + e.getId()})) {
            return c.moveToFirst() ? dao.readEntity(c, 0) : null;
        }
    }

    /** Lays the list out and returns the row showing the given data position. */
    public static View row(RecyclerView rv, int position) {
        int exactly = View.MeasureSpec.EXACTLY;
        // Measuring and laying out at 1080 by 1920 forces the RecyclerView to bind its rows now.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // makes this line throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on a view inside a RecyclerView row. */
    public static void tap(RecyclerView rv, View v) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        // Converts the view's own bounds into the list's coordinates, so the touch lands on the
        // view even when it is a small icon deep inside a row.
        rv.offsetDescendantRectToMyCoords(v, r);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        // Lets the tap's effects, such as a popup or a started activity, settle before the caller
        // checks them.
        TestApp.idle(400);
    }

    /** Picks the titled item of the popup menu the activity shows last. */
    public static void pickMenu(AppCompatActivity activity, String title) {
        // A popup menu is added as its own window, so the newest view held by the window manager
        // is searched for the menu's ListView.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared by the text of their adapter item; the first one matching the
            // title is clicked.
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // performItemClick with a view from the adapter runs the item's click handler as a
                // real tap would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                TestApp.idle(100);
                return;
            }
        }
        // Fails loudly when no item has the title, rather than silently leaving the menu open.
        throw new AssertionError("no menu item " + title);
    }

    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search: it returns the root if the root matches, otherwise the first match
        // in child order, or null if nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The main screen's list page of the given class, once its load has shown the given count. */
    public static <F extends HomeFragment> F page(MainActivity main, Class<F> type, int count) throws Exception {
        // The list pages are child fragments of the fragment tagged "MainFragment".
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentByTag("MainFragment");
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // The first fragment of the requested class is used, and only after its dataList
                // holds exactly count rows.
                TestApp.waitFor(() -> ((HomeFragment) f).dataList.size() == count);
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type);
    }

    public static RecyclerView list(HomeFragment fragment) {
        // Every list page holds its rows in the rv_list view.
        return fragment.getView().findViewById(R.id.rv_list);
    }
}
