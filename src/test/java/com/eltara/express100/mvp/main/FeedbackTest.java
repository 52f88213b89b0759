/*
 * Checks that the drawer's feedback item starts an e-mail intent addressed to the feedback address
 * with a Feedback subject.
 */
package com.eltara.express100.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the drawer's feedback item opens an email to the feedback address. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackOpensAnEmailToTheFeedbackAddress() throws Exception {
        MainActivity main = TestApp.launch();
        TestApp.installMailApp(main);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so the menu action runs on a drawer that is
        // already fully open.
        drawer.openDrawer(GravityCompat.START, false);

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_feed_back, 0);

        // The recorded intent is read rather than launched. ACTION_SENDTO with a mailto: URI is
        // the Android way to target only e-mail apps.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@express100.example", mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
