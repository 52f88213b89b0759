/*
 * Runs the account screen end to end, and also holds static helpers that SessionExpiryTest reuses.
 * open reaches the screen through the drawer header, row reads one row's value, editNickname fills
 * and confirms the nickname dialog, and dialogMessage reads the newest dialog. The first test
 * takes one account through a nickname edit, a country pick, a password change (which signs the
 * user out), a sign-in with the new password, and logout. The second test builds the screen
 * directly and walks the change-password form through each refusal before submitting a wrong
 * current password.
 */
package com.eltara.express100.mvp.accountinfo;

import static com.eltara.express100.mvp.register.Screens.click;
import static com.eltara.express100.mvp.register.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.account.Accounts;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.mvp.main.MainActivity;
import com.eltara.express100.mvp.register.Screens;
import com.eltara.express100.mvp.register.SelectCountryFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: the account screen's rows, nickname, country, password change and logout; the change-password refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    /**
     * The header click must start MyAccountInfoActivity; the assertion fails otherwise. The
     * returned activity is built and set up from that recorded intent.
     */
    static MyAccountInfoActivity open(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.nav_header).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAccountInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyAccountInfoActivity.class, next).setup().get();
    }

    static String row(MyAccountInfoActivity account, int id) {
        // Each account row contains its own account_info_view_value text, so the row id is enough
        // to find that row's value.
        return ((TextView) account.findViewById(id).findViewById(R.id.account_info_view_value)).getText().toString();
    }

    static void editNickname(MyAccountInfoActivity account, String nickname) {
        account.findViewById(R.id.account_info_nick_name).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).getChildAt(0)).setText(nickname);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while the latest dialog is not showing, so a waitFor comparing text keeps
        // polling instead of reading a dismissed dialog.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /**
     * All three fields are typed and the form is submitted on every call, so each refusal case
     * starts from exactly the values it passes.
     */
    private static void changePassword(MyAccountInfoActivity account, String current, String next, String confirm) {
        type(account, ChangePasswordFragment.class, R.id.change_password_fragment_et_input_current_password, current);
        type(account, ChangePasswordFragment.class, R.id.change_password_fragment_et_input_new_psd, next);
        type(account, ChangePasswordFragment.class, R.id.change_password_fragment_et_input_confirm_new_psd, confirm);
        click(account, ChangePasswordFragment.class, R.id.change_password_fragment_next_station);
    }

    @Test
    public void showsTheAccountEditsNicknameAndCountryChangesPasswordAndLogsOut() throws Exception {
        MainActivity main = TestApp.launch();
        // Signing in after launch means the account screen opened next reads the new session.
        Accounts.signIn("account1@example.com", "secret1");
        MyAccountInfoActivity account = open(main);
        // A newly signed-in account shows an empty nickname and Chile as its country.
        assertEquals("", row(account, R.id.account_info_nick_name));
        assertEquals("Chile", row(account, R.id.account_info_country));
        assertEquals("account1@example.com", row(account, R.id.account_info_email));

        editNickname(account, "Ann");
        TestApp.waitFor(() -> "Ann".equals(row(account, R.id.account_info_nick_name)));
        assertEquals("Ann", UserDataCacheManager.getUserData().getNickname());
        account.findViewById(R.id.account_info_country).performClick();
        // Gives the country fragment time to be added before it is looked up by its tag.
        TestApp.idle(100);
        Screens.pickCountry((SelectCountryFragment) account.getSupportFragmentManager()
                .findFragmentByTag("SelectCountryFragment"), "France");
        TestApp.waitFor(() -> "France".equals(row(account, R.id.account_info_country)));
        assertEquals("France", UserDataCacheManager.getUserData().getCountry());

        account.findViewById(R.id.account_info_security).performClick();
        TestApp.idle(100);
        changePassword(account, "secret1", "secret2", "secret2");
        // A successful change closes the screen and ends the session. The message is then read
        // from the newest dialog.
        TestApp.waitFor(account::isFinishing);
        TestApp.waitFor(() -> account.getString(R.string.change_password_success).equals(dialogMessage()));
        assertFalse(UserDataCacheManager.isLogin());

        // Logging in with the new password must succeed, and the nickname and country must survive
        // the sign-out.
        Accounts.logIn("account1@example.com", "secret2");
        MyAccountInfoActivity again = open(main);
        assertEquals("Ann", row(again, R.id.account_info_nick_name));
        assertEquals("France", row(again, R.id.account_info_country));
        again.findViewById(R.id.account_info_logout).performClick();
        TestApp.waitFor(again::isFinishing);
        assertEquals("Signed out", ShadowToast.getTextOfLatestToast());
        assertFalse(UserDataCacheManager.isLogin());
    }

    @Test
    public void changePasswordRefusesEmptyFieldsUnequalPasswordsAndAWrongCurrentOne() throws Exception {
        Accounts.signIn("account2@example.com", "secret1");
        MyAccountInfoActivity account = Robolectric.buildActivity(MyAccountInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountInfoActivity.class)).setup().get();
        account.findViewById(R.id.account_info_security).performClick();
        TestApp.idle(100);
        int current = R.id.change_password_fragment_input_layout_current_psd;
        int next = R.id.change_password_fragment_input_layout_new_psd;
        int confirm = R.id.change_password_fragment_input_layout_confirm_new_psd;
        // Each case lists current, new and confirm values, the input layout expected to show the
        // error, and the error string. The literal text "null" as a new password is expected to
        // get the empty-new-password message. The last two cases use the same unequal input to
        // check that both the new and confirm layouts show the mismatch error.
        Object[][] cases = {{"", "secret2", "secret2", current, R.string.change_password_empty_current_psd},
                {"secret1", "null", "secret2", next, R.string.change_password_empty_new_psd},
                {"secret1", "secret2", "", confirm, R.string.change_password_empty_confirm_psd},
                {"secret1", "secret2", "secret3", next, R.string.change_password_empty_new_and_confirm_not_equail},
                {"secret1", "secret2", "secret3", confirm, R.string.change_password_empty_new_and_confirm_not_equail}};
        for (Object[] c : cases) {
            changePassword(account, (String) c[0], (String) c[1], (String) c[2]);
            TextInputLayout field = (TextInputLayout) Screens.view(account, ChangePasswordFragment.class, (Integer) c[3]);
            // String.valueOf turns a missing error into "null", so a layout without the error
            // fails the comparison instead of throwing.
            assertEquals(account.getString((Integer) c[4]), String.valueOf(field.getError()));
        }
        changePassword(account, "wrong1", "secret2", "secret2");
        // A wrong current password gets past the form's own checks and is only reported in a
        // snackbar; the screen stays open and the user stays signed in.
        TestApp.waitFor(() -> "Wrong current password".equals(Screens.snackbar(account)));
        assertFalse(account.isFinishing());
        assertTrue(UserDataCacheManager.isLogin());
    }
}
