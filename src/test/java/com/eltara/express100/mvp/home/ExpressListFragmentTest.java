/*
 * Two tests on the main screen's parcel tabs. The first signs in, stores a delivered parcel and a
 * modified pending one, and pulls to refresh. It waits until the delivered parcel's trace text is
 * replaced and the pending parcel is no longer modified, with the refresh layout back to idle. The
 * second stores pinned and plain parcels in different states, then posts new or changed parcels on
 * the EventBus, checking that each lands in its tab just after that tab's pinned rows and leaves
 * the other tab.
 */
package com.eltara.express100.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.Express;
import com.eltara.express100.mvp.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: pull to refresh on the parcel list; the lists' insert positions after pinned rows. */
@RunWith(RobolectricTestRunner.class)
public class ExpressListFragmentTest {

    @Test
    public void pullToRefreshUploadsPendingChangesAndRefreshesTheLatestTrace() throws Exception {
        HomeKit.fresh();
        HomeKit.signIn("pull1@example.com");
        // State 3, not in the bin, not pinned.
        Express delivered = HomeKit.parcel("JE100200300CN", 3, 0, 0);
        delivered.setComCode("jadeexpress");
        delivered.setComCodeDest("harborparcel");
        delivered.setLastRemark("Out for delivery");
        HomeKit.repo().update(delivered);
        MainActivity main = TestApp.launch();
        ExpressListFragment page = HomeKit.page(main, ExpressListFragment.class, 0);
        Express pending = HomeKit.parcel("PULL0001", 0, 0, 0);
        pending.setModified(true);
        HomeKit.repo().update(pending);

        SmartRefreshLayout refresh = page.getView().findViewById(R.id.smart_refresh_layout);
        refresh.autoRefresh();
        // Leaves time for the refresh to start its requests before the waits below begin polling.
        TestApp.idle(1000);
        TestApp.waitFor(() -> "Delivered, signed for by the recipient".equals(HomeKit.stored(delivered).getLastRemark()));
        TestApp.waitFor(() -> !HomeKit.stored(pending).isModified());
        // The delivered parcel ends up flagged modified after its trace changed, while the pending
        // parcel's upload clears its flag.
        assertTrue(HomeKit.stored(delivered).isModified());
        assertEquals(3, HomeKit.stored(delivered).getStatus());
        // RefreshState.None shows the refresh was finished, not left spinning.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void postedParcelsGoAfterThePinnedRowsOfTheirTab() throws Exception {
        HomeKit.fresh();
        HomeKit.parcel("PIN0001", 0, 0, 1000);
        HomeKit.parcel("PIN0002", 0, 0, 2000);
        Express plain = HomeKit.parcel("PIN0003", 0, 0, 0);
        HomeKit.parcel("PIN0004", 3, 0, 1000);
        HomeKit.parcel("PIN0005", 4, 0, 0);
        MainActivity main = TestApp.launch();
        // Three state-0 parcels are expected here, two of them pinned. The delivered tab expects
        // PIN0004 (state 3, pinned) and PIN0005 (state 4).
        ExpressListFragment notDelivered = HomeKit.page(main, ExpressListFragment.class, 3);
        ((ViewPager) main.findViewById(R.id.vp_container)).setCurrentItem(1, false);
        HomeActiveFragment delivered = HomeKit.page(main, HomeActiveFragment.class, 2);

        Express fresh = HomeKit.parcel("PIN0006", 0, 0, 0);
        EventBus.getDefault().post(fresh);
        // The two pinned rows stay in front, so the new unpinned parcel goes in at index 2, ahead
        // of the older plain PIN0003. It does not appear in the delivered tab.
        assertSame(fresh, notDelivered.dataList.get(2));
        assertEquals(2, delivered.dataList.size());

        Express arrived = HomeKit.parcel("PIN0007", 4, 0, 0);
        EventBus.getDefault().post(arrived);
        // State 4 belongs to the delivered tab. After its one pinned row, the parcel lands at
        // index 1, and the other tab stays at 3 + 1 = 4 rows.
        assertSame(arrived, delivered.dataList.get(1));
        assertEquals(4, notDelivered.dataList.size());

        // Changing a listed parcel to state 3 and posting it again moves it: it is removed from
        // the not-delivered tab and inserted after the delivered tab's pinned row.
        plain.setStatus(3);
        EventBus.getDefault().post(plain);
        assertFalse(notDelivered.dataList.contains(plain));
        assertSame(plain, delivered.dataList.get(1));
    }
}
