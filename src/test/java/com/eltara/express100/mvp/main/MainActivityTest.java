/*
 * Covers the main screen at start. Launching must download the carrier list and push a parcel
 * flagged as modified, and the screen must show two tabs, four drawer items in order and the
 * account in the header. The second test watches the header switch from the bold sign-in prompt to
 * a plain nickname when a signed-in account with a nickname appears while the screen is open.
 */
package com.eltara.express100.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.view.Menu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.CompanyRepositoryImpl;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.mvp.home.HomeKit;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the main screen's drawer, tabs and the syncs at start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Closes and then reopens the drawer without animation, and idles 100 ms, so every call is a
     * fresh open and the header can show account changes made since the last call. Returns the
     * text of the name line.
     */
    private static String header(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        TestApp.idle(100);
        NavigationView nav = main.findViewById(R.id.nav_view);
        return ((TextView) nav.getHeaderView(0).findViewById(R.id.nav_user_name)).getText().toString();
    }

    @Test
    public void startSyncsCarriersAndPendingParcelsAndShowsTheAccount() throws Exception {
        HomeKit.signIn("main1@example.com");
        Express pending = HomeKit.parcel("MAIN0001", 0, 0, 0);
        pending.setModified(true);
        HomeKit.repo().update(pending);

        // Launch must clear the modified flag on the stored copy, which the test polls for along
        // with a non-empty carrier list.
        MainActivity main = TestApp.launch();
        TestApp.waitFor(() -> !CompanyRepositoryImpl.getInstance().getCompanies().blockingFirst().isEmpty());
        TestApp.waitFor(() -> !HomeKit.stored(pending).isModified());

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("Not delivered", tabs.getTabAt(0).getText());
        assertEquals("Delivered", tabs.getTabAt(1).getText());
        Menu items = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        String[] titles = {"Recycle bin", "Help translate", "Feedback", "About us"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], items.getItem(i).getTitle());
        }
        // No nickname is saved in this test, so the header shows the e-mail.
        assertEquals("main1@example.com", header(main));
    }

    @Test
    public void drawerHeaderShowsTheSignInPromptOrTheNickname() throws Exception {
        HomeKit.signOut();
        MainActivity main = TestApp.launch();
        assertEquals("Sign in or register", header(main));
        TextView name = main.findViewById(R.id.nav_user_name);
        // assertSame needs the exact shared Typeface constants: bold for the prompt and the
        // default face once a nickname is shown.
        assertSame(Typeface.DEFAULT_BOLD, name.getTypeface());

        HomeKit.signIn("main2@example.com");
        UserDataCacheManager.saveNickName("Kim");
        assertEquals("Kim", header(main));
        assertSame(Typeface.DEFAULT, name.getTypeface());
    }
}
