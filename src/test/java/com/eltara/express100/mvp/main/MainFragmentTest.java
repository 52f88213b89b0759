/*
 * Tests edit mode on the main screen, toggled from the toolbar's edit item. In edit mode the title
 * reads Cancel, the delete button shows, the floating button hides and each row shows a check box.
 * On delete the checked rows move to the recycle bin and edit mode ends. The second test checks
 * that tapping a row again unchecks it, that both tabs share the mode, and that leaving the mode
 * clears the selection.
 */
package com.eltara.express100.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.Express;
import com.eltara.express100.mvp.home.BaseHomeAdapter;
import com.eltara.express100.mvp.home.ExpressListFragment;
import com.eltara.express100.mvp.home.HomeActiveFragment;
import com.eltara.express100.mvp.home.HomeKit;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: edit mode from the toolbar, row check boxes and the delete button. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Fires the edit action, idles 100 ms for the views to update, and returns the item's new
     * title: Cancel in edit mode, Edit otherwise.
     */
    private static String toggleEdit(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        TestApp.idle(100);
        return toolbar.getMenu().findItem(R.id.action_edit).getTitle().toString();
    }

    private static int box(RecyclerView rv, int position) {
        return HomeKit.row(rv, position).findViewById(R.id.home_fragment_cb_choose).getVisibility();
    }

    @Test
    public void editModeDeletesTheCheckedRowsToTheRecycleBin() throws Exception {
        HomeKit.fresh();
        // The parcels are created in reverse, so the newest, EDIT0003, is row 0 and EDIT0001 is
        // row 2, matching the names first and third.
        Express third = HomeKit.parcel("EDIT0001", 0, 0, 0);
        Express second = HomeKit.parcel("EDIT0002", 0, 0, 0);
        Express first = HomeKit.parcel("EDIT0003", 0, 0, 0);
        MainActivity main = TestApp.launch();
        ExpressListFragment page = HomeKit.page(main, ExpressListFragment.class, 3);
        RecyclerView rv = HomeKit.list(page);
        View delete = main.findViewById(R.id.main_fragment_delete);

        assertEquals("Cancel", toggleEdit(main));
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
        assertEquals(View.VISIBLE, box(rv, 0));
        // In edit mode a row tap checks it. Rows 0 and 2 pick first and third and leave second.
        HomeKit.tap(rv, HomeKit.row(rv, 0));
        HomeKit.tap(rv, HomeKit.row(rv, 2));

        delete.performClick();
        TestApp.idle(100);
        // Both checked parcels go to state 1, leaving one row, and edit mode ends without another
        // toolbar tap.
        assertEquals(1, page.dataList.size());
        assertSame(second, page.dataList.get(0));
        assertEquals(1, HomeKit.stored(first).getDeleteState());
        assertEquals(1, HomeKit.stored(third).getDeleteState());
        assertEquals("Edit", main.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.action_edit).getTitle());
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.GONE, box(rv, 0));
    }

    @Test
    public void checkingARowAgainDropsItsPositionAndCancelOrTheOtherTabFollowsTheMode() throws Exception {
        HomeKit.fresh();
        HomeKit.parcel("EDIT0101", 0, 0, 0);
        HomeKit.parcel("EDIT0102", 0, 0, 0);
        HomeKit.parcel("EDIT0103", 0, 0, 0);
        // The parcel with 3 as its second argument is the only row on the delivered tab, and it is
        // used below to see the mode on the other page.
        HomeKit.parcel("EDIT0104", 3, 0, 0);
        MainActivity main = TestApp.launch();
        ExpressListFragment page = HomeKit.page(main, ExpressListFragment.class, 3);
        RecyclerView rv = HomeKit.list(page);
        BaseHomeAdapter adapter = (BaseHomeAdapter) page.adapter;

        toggleEdit(main);
        HomeKit.tap(rv, HomeKit.row(rv, 2));
        HomeKit.tap(rv, HomeKit.row(rv, 0));
        HomeKit.tap(rv, HomeKit.row(rv, 0));
        // The taps went row 2, row 0, row 0. The second tap on row 0 removes its position rather
        // than adding it again, so only [2] remains.
        assertEquals(Arrays.asList(2), adapter.selectedPositions);
        assertFalse(((CheckBox) HomeKit.row(rv, 0).findViewById(R.id.home_fragment_cb_choose)).isChecked());

        ViewPager pager = main.findViewById(R.id.vp_container);
        pager.setCurrentItem(1, false);
        HomeActiveFragment delivered = HomeKit.page(main, HomeActiveFragment.class, 1);
        assertEquals(View.VISIBLE, box(HomeKit.list(delivered), 0));

        // Leaving edit mode from the delivered tab hides that tab's boxes, and back on the first
        // tab the adapter's selection is empty too.
        assertEquals("Edit", toggleEdit(main));
        assertEquals(View.GONE, box(HomeKit.list(delivered), 0));
        pager.setCurrentItem(0, false);
        assertTrue(adapter.selectedPositions.isEmpty());
        assertEquals(View.GONE, box(rv, 0));
    }
}
