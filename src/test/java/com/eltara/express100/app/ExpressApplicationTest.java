/*
 * Checks what the Application sets up before any activity runs: both context holders, the HTTP
 * base URL taken from the apiserver.p property, night mode off, and a global RxJava error handler.
 * It then checks that the splash starts MainActivity after 900 ms but by 1100 ms of looper time.
 */
package com.eltara.express100.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.eltara.express100.TestApp;
import com.eltara.express100.mvp.main.MainActivity;
import com.eltara.express100.mvp.splash.SplashActivity;
import com.eltara.utils.AppContextUtils;
import com.jalravex.httplib.OkHttpInitParams;
import com.jalravex.httplib.utils.ContextUtis;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the application's setup, and the splash opening MainActivity after one second. */
@RunWith(RobolectricTestRunner.class)
public class ExpressApplicationTest {

    @Test
    public void startSetsUpTheAppAndTheSplashOpensMainAfterOneSecond() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppContextUtils.getContext());
        assertNotNull(ContextUtis.getContext());
        assertEquals(System.getProperty("apiserver.p"), OkHttpInitParams.getInstance().getBaseUrl());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // RxJava's global error handler stays null until something sets one, so a non-null value
        // shows the application installed it.
        assertNotNull(RxJavaPlugins.getErrorHandler());

        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.idle(900);
        // peek leaves the recorded intent in place; the getNext call below consumes it, so the
        // later launch sees only the intent from its own splash.
        assertNull(shadowOf(app).peekNextStartedActivity());
        TestApp.idle(200);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // A second, full start through the manifest's launcher runs on top of the state this test
        // left behind.
        assertNotNull(TestApp.launch());
    }
}
