/*
 * Exercises a single parcel row in the main list. menu taps the row's more icon and picks a popup
 * item by its title. The first test opens the row's result screen, then pins the row, edits its
 * note and deletes it. The second test unpins a pinned row. The third compares how a noted, read
 * parcel and a plain, unread one are shown. Every test starts from HomeKit.fresh, so only its own
 * parcels are listed, and page waits until the list holds that many rows.
 */
package com.eltara.express100.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.Express;
import com.eltara.express100.mvp.main.MainActivity;
import com.eltara.express100.mvp.query.QueryResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: a parcel row's tap and menu actions (open, edit the note, pin and unpin, delete). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Lays the list out again to find the row at that position, then taps the row's more icon
     * rather than the row itself.
     */
    private static void menu(MainActivity main, RecyclerView rv, int position, String item) {
        HomeKit.tap(rv, HomeKit.row(rv, position).findViewById(R.id.home_fragment_iv_menu_more));
        HomeKit.pickMenu(main, item);
    }

    @Test
    public void rowOpensItsResultAndItsMenuEditsPinsAndDeletes() throws Exception {
        HomeKit.fresh();
        // ROW0001 is stored first and ROW0002 is newer, so ROW0001 sits at position 1.
        Express older = HomeKit.parcel("ROW0001", 0, 0, 0);
        HomeKit.parcel("ROW0002", 0, 0, 0);
        MainActivity main = TestApp.launch();
        ExpressListFragment page = HomeKit.page(main, ExpressListFragment.class, 2);
        RecyclerView rv = HomeKit.list(page);

        HomeKit.tap(rv, HomeKit.row(rv, 1));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(QueryResultActivity.class.getName(), open.getComponent().getClassName());
        // The parcel number is passed to QueryResultActivity in the "trackNumber" extra.
        assertEquals("ROW0001", open.getStringExtra("trackNumber"));

        menu(main, rv, 1, "Pin to top");
        // Pinning moves the row to position 0 and stores a positive top value.
        assertSame(older, page.dataList.get(0));
        assertTrue(HomeKit.stored(older).getTop() > 0);

        menu(main, rv, 0, "Edit note");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The note goes into the first EditText found in the dialog's view tree.
        HomeKit.find(dialog.getWindow().getDecorView(), EditText.class).setText("Gift");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals("Gift", HomeKit.stored(older).getRemark());
        assertEquals("Gift", ((TextView) HomeKit.row(rv, 0).findViewById(R.id.home_fragment_tv_remark)).getText().toString());

        menu(main, rv, 0, "Delete");
        assertEquals(1, page.dataList.size());
        // Delete takes the row off the list but keeps the database row, with deleteState set to 1.
        assertEquals(1, HomeKit.stored(older).getDeleteState());
    }

    @Test
    public void pinnedRowOffersUnpinWhichMovesItToTheEnd() throws Exception {
        HomeKit.fresh();
        Express pinned = HomeKit.parcel("ROW0101", 0, 0, 1000);
        HomeKit.parcel("ROW0102", 0, 0, 0);
        HomeKit.parcel("ROW0103", 0, 0, 0);
        MainActivity main = TestApp.launch();
        ExpressListFragment page = HomeKit.page(main, ExpressListFragment.class, 3);
        RecyclerView rv = HomeKit.list(page);
        // The parcel with top 1000 comes first, and its view is shown as selected.
        assertTrue(HomeKit.row(rv, 0).isSelected());

        menu(main, rv, 0, "Unpin");
        // Unpinning sets top back to 0 and moves the row after both plain rows, to index 2. The
        // row is no longer shown as selected.
        assertSame(pinned, page.dataList.get(2));
        assertEquals(0, HomeKit.stored(pinned).getTop());
        assertFalse(HomeKit.row(rv, 2).isSelected());
    }

    @Test
    public void rowsShowTheNoteOrTheNumberTheTraceAndTheStateIcon() throws Exception {
        HomeKit.fresh();
        // State 2, no note, unread. It is stored before ROW0202, so it shows second.
        HomeKit.parcel("ROW0201", 2, 0, 0);
        Express noted = HomeKit.parcel("ROW0202", 0, 0, 0);
        noted.setRemark("Shoes");
        noted.setRead(true);
        HomeKit.repo().update(noted);
        MainActivity main = TestApp.launch();
        RecyclerView rv = HomeKit.list(HomeKit.page(main, ExpressListFragment.class, 2));

        View first = HomeKit.row(rv, 0);
        // A row with a note shows the note and, below it, the visible number. Without a note, the
        // number takes the note's place and the number view is GONE.
        assertEquals("Shoes", text(first, R.id.home_fragment_tv_remark));
        assertEquals("ROW0202", text(first, R.id.home_fragment_tv_exp_number));
        assertEquals(View.VISIBLE, first.findViewById(R.id.home_fragment_tv_exp_number).getVisibility());
        assertEquals("Trace of ROW0202", text(first, R.id.home_fragment_tv_status_content));
        // The home_fragment_ivl_new view is INVISIBLE for the read parcel and VISIBLE for the
        // unread one.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.home_fragment_ivl_new).getVisibility());
        // State 0 shows list_icon_zaitu and state 2 shows list_icon_yujing.
        assertEquals(R.mipmap.list_icon_zaitu, icon(first));

        View second = HomeKit.row(rv, 1);
        assertEquals("ROW0201", text(second, R.id.home_fragment_tv_remark));
        assertEquals(View.GONE, second.findViewById(R.id.home_fragment_tv_exp_number).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.home_fragment_ivl_new).getVisibility());
        assertEquals(R.mipmap.list_icon_yujing, icon(second));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Icons are compared by the resource id the drawable was created from, which Robolectric's
        // shadow records.
        return shadowOf(((ImageView) row.findViewById(R.id.home_fragment_iv_logo)).getDrawable()).getCreatedFromResId();
    }
}
