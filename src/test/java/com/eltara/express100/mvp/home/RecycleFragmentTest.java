/*
 * Drives the recycle bin end to end. It seeds four parcels, opens the bin through the drawer's
 * recycle item, then recovers one listed parcel and deletes the other for good. Each action is
 * checked in the bin's own list and in the stored record, and the untouched parcel is checked last
 * so neither action spills onto it.
 */
package com.eltara.express100.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.Express;
import com.eltara.express100.mvp.main.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the recycle bin from the drawer; recover a parcel or delete it completely. */
@RunWith(RobolectricTestRunner.class)
public class RecycleFragmentTest {

    @Test
    public void binListsDeletedParcelsAndRecoversOrDeletesThemCompletely() throws Exception {
        HomeKit.fresh();
        Express kept = HomeKit.parcel("BIN0001", 0, 0, 0);
        Express gone = HomeKit.parcel("BIN0002", 0, 1, 0);
        Express back = HomeKit.parcel("BIN0003", 0, 1, 0);
        HomeKit.parcel("BIN0004", 0, 2, 0);
        MainActivity main = TestApp.launch();
        ExpressListFragment list = HomeKit.page(main, ExpressListFragment.class, 1);

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_recycle, 0);
        // Robolectric only records the started intent, so the bin activity is built from it by
        // hand on the next line.
        Intent open = shadowOf(main).getNextStartedActivity();
        RecycleActivity bin = Robolectric.buildActivity(RecycleActivity.class, open).setup().get();
        RecycleFragment fragment = (RecycleFragment) bin.getSupportFragmentManager().findFragmentByTag("RecycleFragment");
        // Only the two parcels created with 1 as their third argument are expected here. BIN0003
        // must come first although it was created after BIN0002, and assertSame demands the very
        // object HomeKit returned, not an equal copy.
        TestApp.waitFor(() -> fragment.dataList.size() == 2);
        assertSame(back, fragment.dataList.get(0));
        RecyclerView rv = HomeKit.list(fragment);

        HomeKit.tap(rv, HomeKit.row(rv, 0).findViewById(R.id.home_fragment_iv_menu_more));
        HomeKit.pickMenu(bin, "Recover");
        // Recovering clears the delete state, and the parcel joins the kept one on the main list,
        // which then holds two rows.
        assertEquals(0, HomeKit.stored(back).getDeleteState());
        assertEquals(2, list.dataList.size());

        // Row 0 is now BIN0002, since the recovered parcel has left the bin.
        HomeKit.tap(rv, HomeKit.row(rv, 0).findViewById(R.id.home_fragment_iv_menu_more));
        HomeKit.pickMenu(bin, "Delete completely");
        // Deleting completely sets state 2 and leaves the bin list empty.
        assertEquals(2, HomeKit.stored(gone).getDeleteState());
        assertEquals(0, fragment.dataList.size());
        assertEquals(0, HomeKit.stored(kept).getDeleteState());
    }
}
