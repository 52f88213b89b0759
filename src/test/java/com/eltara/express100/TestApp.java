/*
 * Shared Robolectric helpers. They start one StubApiServer per JVM on first use and send its
 * printed mail into an in-memory buffer that mailedCode searches. They also drive the launcher
 * activity through the splash to MainActivity, register a mail app, and advance the paused main
 * looper. launch calls startServer itself, so helpers that need only the server call startServer
 * directly. idle advances simulated time, while waitFor polls real time for work that finishes on
 * background threads.
 */
package com.eltara.express100;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.eltara.express100.mvp.main.MainActivity;

import org.robolectric.Robolectric;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.StubApiServer;

/**
 * Test helper: the stand-in API server on the port the build reserved (the app's ApiServer setting
 * points there), and the app's own start from the manifest's launcher activity.
 */
public final class TestApp {
    /**
     * Static, so the server outlives single tests in the same JVM; the synchronized startServer
     * creates and starts it at most once.
     */
    private static StubApiServer server;
    /**
     * Collects everything the server prints and is never cleared, so mail accumulates across
     * tests.
     */
    private static final ByteArrayOutputStream MAIL = new ByteArrayOutputStream();

    private TestApp() {
    }

    public static synchronized void startServer() throws Exception {
        if (server == null) {
            // The port comes from the stub.port system property, and the data directory is
            // resolved against the working directory.
            server = new StubApiServer(Integer.getInteger("stub.port"), new File("stubs/server/data"),
                    new PrintStream(MAIL, true, "UTF-8"));
            server.start();
        }
    }

    /** The last verification code the stand-in server mailed to this address. */
    public static String mailedCode(String email) throws Exception {
        // The address is quoted so that characters such as dots match literally. The loop keeps
        // the last match, so a code sent later wins, and null comes back when nothing was mailed
        // to that address.
        Matcher m = Pattern.compile("Verification code for " + Pattern.quote(email) + ": (\\d+)")
                .matcher(MAIL.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Starts the launcher activity, waits out the splash and returns the MainActivity it opens. */
    public static MainActivity launch() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent instead of being named here,
        // so the helper follows whichever activity the manifest declares.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        // 1100 ms of simulated time covers the splash's one-second delay, which
        // ExpressApplicationTest pins between 900 and 1100 ms.
        idle(1100);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Robolectric only records the started intent and does not start the activity, so the
        // intent is checked here and then built explicitly.
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash did not open MainActivity: " + next);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(300);
        return main;
    }

    /** Gives the device a mail app that takes mailto: intents. */
    public static void installMailApp(Context context) {
        ComponentName mailApp = new ComponentName("org.mail", "org.mail.Compose");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mailApp);
        // The filter matches an ACTION_SENDTO mailto intent in the default category, which
        // implicit activity starts need in order to resolve.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mailApp, filter);
    }

    /** Runs the main looper's due and delayed work for the given time. */
    public static void idle(long millis) {
        // idleFor moves the paused looper's clock forward, so delayed messages that fall due
        // within the window run without real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (background requests run meanwhile). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The ten-second deadline is real time because io work runs on real threads. Each pass
        // sleeps 20 ms and then runs the main looper's due tasks, so observeOn(mainThread) results
        // get delivered.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
