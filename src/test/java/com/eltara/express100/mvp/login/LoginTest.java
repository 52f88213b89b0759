/*
 * Exercises login from the drawer header. The first test saves a parcel to the account on the
 * server, signs out, stores a local parcel under user id "0", then logs in and waits until both
 * parcels carry the account's user id locally. The second test submits a malformed e-mail, an
 * empty password and a refused pair, and checks the field errors, the toast and that no session
 * starts. The helpers open the screen through the header, fill both fields and press login, and
 * read a field's error.
 */
package com.eltara.express100.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.api.MainApiService;
import com.eltara.express100.d.RequestParams;
import com.eltara.express100.data.DatabaseHolder;
import com.eltara.express100.data.Express;
import com.eltara.express100.data.account.Accounts;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.data.gen.ExpressDao;
import com.eltara.express100.mvp.main.MainActivity;
import com.eltara.express100.mvp.register.Screens;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.jalravex.httplib.RxMartinHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 11: log in from the drawer header, its refusals, and the hand-over and sync of earlier parcels. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Opening the drawer without animation makes the header clickable at once. The header click
     * must start LoginActivity, which is then built from the recorded intent.
     */
    private static LoginActivity open(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.nav_header).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static void submit(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_fragment_et_input_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_fragment_et_input_password)).setText(password);
        login.findViewById(R.id.login_fragment_login).performClick();
    }

    private static CharSequence error(LoginActivity login, int layout) {
        return ((TextInputLayout) login.findViewById(layout)).getError();
    }

    @Test
    public void logInStoresTheAccountHandsOverEarlierParcelsAndSyncs() throws Exception {
        MainActivity main = TestApp.launch();
        // Signs in, saves LOGIN0002 to the account on the server and waits for the reply with
        // blockingFirst, then logs out, so that parcel exists only on the server when the login
        // happens.
        Accounts.signIn("login1@example.com", "secret1");
        RxMartinHttp.createApi(MainApiService.class).saveUserQuery(RequestParams.buildSignedParams("saveuserquery",
                new JSONObject().put("list", new JSONArray().put(new JSONObject().put("num", "LOGIN0002"))))).blockingFirst();
        UserDataCacheManager.logout();
        ExpressDao dao = DatabaseHolder.getInstance().getSession().getExpressDao();
        Express parcel = new Express();
        parcel.setExpNumber("LOGIN0001");
        parcel.setUserId("0");
        parcel.setAddTime(System.currentTimeMillis());
        parcel.setModifiedTime(System.currentTimeMillis());
        dao.insert(parcel);

        LoginActivity login = open(main);
        submit(login, "login1@example.com", "secret1");
        // The login screen finishing marks a successful login; the session, the account e-mail and
        // the toast are checked after it.
        TestApp.waitFor(login::isFinishing);

        assertTrue(UserDataCacheManager.isLogin());
        assertEquals("login1@example.com", UserDataCacheManager.getUserData().getEmail());
        assertEquals(login.getString(R.string.login_fragment_success), ShadowToast.getTextOfLatestToast());
        String userId = UserDataCacheManager.getUserId();
        TestApp.waitFor(() -> {
            // detachAll drops greenDAO's cached entities so that load and the query re-read the
            // rows. Otherwise load could return the in-memory parcel that still holds user id "0".
            dao.detachAll();
            Express synced = dao.queryBuilder().where(ExpressDao.Properties.ExpNumber.eq("LOGIN0002")).unique();
            // Passes only when the local parcel was handed to the account and the server's
            // LOGIN0002 has been synced down under the same id.
            return userId.equals(dao.load(parcel.getId()).getUserId()) && synced != null && userId.equals(synced.getUserId());
        });
    }

    @Test
    public void badEmailEmptyPasswordAndRefusedLoginAreShown() throws Exception {
        LoginActivity login = Screens.openLogin();

        // The first e-mail is refused on the e-mail field, while the password field, whose value
        // is acceptable, stays free of error.
        submit(login, "login2@example", "secret2");
        assertEquals(login.getString(R.string.login_fragment_email_not_correct), error(login, R.id.login_fragment_til_input_email));
        assertNull(error(login, R.id.login_fragment_til_input_password));

        submit(login, "login2@example.com", "");
        assertEquals(login.getString(R.string.login_fragment_password_not_correct), error(login, R.id.login_fragment_til_input_password));

        // A well-formed pair is sent, and the refusal arrives later as a toast, so the test polls
        // for it. The screen must then stay open with no session.
        submit(login, "login2@example.com", "secret2");
        TestApp.waitFor(() -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserDataCacheManager.isLogin());
    }
}
