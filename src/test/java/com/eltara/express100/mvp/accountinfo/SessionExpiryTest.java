/*
 * Puts a user record with the token "expired" straight into the cache and then edits the nickname,
 * so the next server request is made with that token. The reply must close the account screen,
 * show the main activity's logout message in the newest dialog, and clear the session, after which
 * the user id reads "0".
 */
package com.eltara.express100.mvp.accountinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.account.UserData;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.mvp.main.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: a token-invalid reply signs the user out, closes the account screen and shows the logout dialog. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Test
    public void tokenInvalidReplyLogsOutClosesTheAccountScreenAndShowsTheDialog() throws Exception {
        MainActivity main = TestApp.launch();
        // Gson reads this JSON with unquoted names and single quotes. Saving it gives a logged-in
        // cache without any server sign-in.
        UserDataCacheManager.saveUserData(new Gson().fromJson(
                "{status:200,token:'expired',userid:9,email:'expiry1@example.com'}", UserData.class));
        MyAccountInfoActivity account = AccountInfoTest.open(main);
        AccountInfoTest.editNickname(account, "Bo");

        TestApp.waitFor(account::isFinishing);
        TestApp.waitFor(() -> main.getString(R.string.main_activity_logout).equals(AccountInfoTest.dialogMessage()));
        assertFalse(UserDataCacheManager.isLogin());
        // After the forced logout, getUserId reports "0".
        assertEquals("0", UserDataCacheManager.getUserId());
    }
}
