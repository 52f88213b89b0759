/*
 * Opens the about screen from the drawer menu and checks its version label, its copying of the
 * device id, and its follow row. The drawer is opened without animation so the menu action can run
 * at once. Robolectric only records started activities, so each recorded intent is replayed into a
 * newly built activity before that activity's views are used.
 */
package com.eltara.express100.mvp.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.d.DeviceIdStore;
import com.eltara.express100.mvp.main.MainActivity;
import com.eltara.express100.mvp.web.WebPageActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the about screen from the drawer: version name, device id copy, follow page. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void aboutShowsVersionCopiesDeviceIdAndOpensTheFollowPage() throws Exception {
        MainActivity main = TestApp.launch();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        // This is the intent the menu action asked to start; it is checked by class name before
        // being reused.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();

        assertEquals("Version 1.0",
                ((TextView) about.findViewById(R.id.about_us_fragment_version_name)).getText().toString());

        // Tapping the score row is expected to put the device id on the clipboard.
        about.findViewById(R.id.about_us_fragment_score).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The expected id is read from the same DeviceIdStore singleton the screen uses. The
        // following empty check keeps two empty strings from passing as equal.
        assertEquals(DeviceIdStore.getInstance().getDeviceUuid(), copied);
        assertFalse(copied.isEmpty());

        about.findViewById(R.id.about_us_fragment_follow_facebook).performClick();
        // The follow row starts WebPageActivity rather than leaving the app, and the address is
        // passed in the "url" string extra.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.facebook.com/example.page", web.getStringExtra("url"));
    }
}
