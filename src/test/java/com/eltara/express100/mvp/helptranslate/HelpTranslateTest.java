/*
 * Opens the help-translate screen from the drawer menu and checks that exactly one view shows the
 * help address. It then taps the send button and expects an ACTION_SENDTO intent whose data is a
 * mailto: uri for that address. TestApp.installMailApp is called on the screen before the tap, so
 * the tap happens with it already in place.
 */
package com.eltara.express100.mvp.helptranslate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.mvp.main.MainActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17: help translate from the drawer shows the address and its button writes to it. */
@RunWith(RobolectricTestRunner.class)
public class HelpTranslateTest {

    @Test
    public void helpTranslateShowsTheAddressAndItsButtonOpensAnEmail() throws Exception {
        MainActivity main = TestApp.launch();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_help_translate, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpTranslateActivity.class.getName(), intent.getComponent().getClassName());
        HelpTranslateActivity screen = Robolectric.buildActivity(HelpTranslateActivity.class, intent).setup().get();

        ArrayList<View> shown = new ArrayList<>();
        // A view matches when its text contains the given string, ignoring case, so a count of one
        // means the address is shown in one place only.
        screen.getWindow().getDecorView().findViewsWithText(shown, "translate@help.example",
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        TestApp.installMailApp(screen);

        screen.findViewById(R.id.help_translate_fragment_send_email).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address is carried in the intent data as a mailto: uri, not in an extra.
        assertEquals("mailto:translate@help.example", mail.getDataString());
    }
}
