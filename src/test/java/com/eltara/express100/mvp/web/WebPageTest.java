/*
 * Builds WebPageActivity with a "url" extra and checks what it does with its WebView. The checks
 * cover which address loads, whether a TOKEN cookie is set for the site's domain, whether the
 * toolbar follows the page title, and how a location prompt is answered. The cookie depends on the
 * signed-in state held by UserDataCacheManager when the activity is created, so each check sets
 * that state before calling open.
 */
package com.eltara.express100.mvp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.eltara.express100.R;
import com.eltara.express100.data.account.UserData;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: the in-app web page loads its address, takes the page title and sends the token cookie. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static final String PAGE = "https://www.expresstrack.example/help";

    /**
     * setup() runs the activity through create, start and resume, so the page load has been
     * requested by the time this returns.
     */
    private WebPageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class);
        intent.putExtra("url", PAGE);
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsTakesItsTitleAndCarriesTheSignedInToken() throws Exception {
        UserDataCacheManager.logout();
        open();
        // While signed out, no cookie is set for the domain.
        assertNull(CookieManager.getInstance().getCookie(".expresstrack.example"));

        // Signing in with token tk42 before opening makes the next screen set TOKEN=tk42.
        UserDataCacheManager.saveUserData(new Gson().fromJson("{status:200,token:'tk42',userid:42}", UserData.class));
        WebPageActivity screen = open();
        WebView web = screen.findViewById(R.id.wv_content);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("TOKEN=tk42", CookieManager.getInstance().getCookie(".expresstrack.example"));

        // A main-frame GET for the page is handed to the WebView client, as the WebView does when
        // it loads a page.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(PAGE); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        // After that request the toolbar shows the title the WebView reports.
        assertEquals(web.getTitle(), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        WebView web = open().findViewById(R.id.wv_content);
        final List<Boolean> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(PAGE, callback);
        // The callback is not called before the user answers the dialog.
        assertTrue(answers.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The answer arrives through the main looper, so it is seen only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(false), answers);
    }
}
