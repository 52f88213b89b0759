/*
 * Launches the app through TestApp and waits until the carrier repository holds companies synced
 * from the server. It then prints the main screen's toolbar title and menu, the drawer header and
 * items, the tabs and the carrier count. It makes no assertions of its own: it fails only if the
 * launch, the wait or a view lookup fails, and otherwise produces a printed report.
 */
package com.eltara.express100;

import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltara.express100.data.CompanyRepositoryImpl;
import com.eltara.express100.mvp.main.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

/**
 * The app's start as its host runs it (README): the stand-in API server, the manifest's launcher
 * activity, the splash, then what the main screen shows. Run: mvn -q test -Dtest=StartApp
 * (surefire's default includes leave it out of the suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = TestApp.launch();
        // Each poll takes the repository's first emission; waitFor runs the main looper between
        // polls and gives up after ten seconds.
        TestApp.waitFor(() -> !CompanyRepositoryImpl.getInstance().getCompanies().blockingFirst().isEmpty());
        // Half a second more of looper time lets the work the UI posted for the loaded carriers
        // run before the views are read.
        TestApp.idle(500);

        StringBuilder out = new StringBuilder("\n== " + main.getClass().getSimpleName() + " ==\n");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        out.append("toolbar: ").append(toolbar.getTitle());
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            out.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        TestApp.idle(100);
        NavigationView nav = main.findViewById(R.id.nav_view);
        out.append("\ndrawer header: ")
                .append(((TextView) nav.getHeaderView(0).findViewById(R.id.nav_user_name)).getText())
                .append("\ndrawer items:");
        for (int i = 0; i < nav.getMenu().size(); i++) {
            out.append(" [").append(nav.getMenu().getItem(i).getTitle()).append(']');
        }
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        out.append("\ntabs:");
        // The null check skips the loop instead of throwing when the layout has no tabLayout view.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            out.append(" [").append(tabs.getTabAt(i).getText()).append(']');
        }
        out.append("\ncarriers synced from the server: ")
                .append(CompanyRepositoryImpl.getInstance().getCompanies().blockingFirst().size())
                .append('\n');
        System.out.println(out);
    }
}
