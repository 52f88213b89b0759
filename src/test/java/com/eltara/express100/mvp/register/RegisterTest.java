/*
 * Drives sign-up on a Robolectric login screen against the test server and checks the password
 * rules of PasswordFragment. The first test walks every step the user takes: email, code with its
 * countdown and resend, password, and a country pick through Screens.pickCountry, then returns to
 * login to sign in and read back the stored country. The second pushes PasswordFragment directly
 * and feeds it bad passwords one by one. Each bad password must set an error and keep the country
 * screen from opening; one valid password must then clear the error and open it.
 */
package com.eltara.express100.mvp.register;

import static com.eltara.express100.mvp.register.Screens.click;
import static com.eltara.express100.mvp.register.Screens.type;
import static com.eltara.express100.mvp.register.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.mvp.login.LoginActivity;
import com.eltara.express100.mvp.login.LoginFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: register from the login screen, through code, countdown, password and country, back to login; the password rules. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerSendsACodeCountsDownTakesPasswordAndCountryAndReturnsToLogin() throws Exception {
        String email = "register1@example.com";
        LoginActivity login = Screens.openLogin();
        // The register link lies inside LoginFragment's view, which is part of the activity's
        // hierarchy, so the activity can find it directly.
        login.findViewById(R.id.login_fragment_tv_register).performClick();
        TestApp.idle(100);
        type(login, RegisterFragment.class, R.id.register_fragment_et_input_email, email);
        click(login, RegisterFragment.class, R.id.register_fragment_next_station);

        TextView sendCode = (TextView) view(login, VerifyEmailFragment2.class, R.id.verify_email_fragment_send_code);
        TestApp.waitFor(() -> "60s".equals(sendCode.getText().toString()));
        // While the countdown runs the button stays disabled, so a code cannot be requested again.
        assertFalse(sendCode.isEnabled());
        // Idling a full 60 seconds lets the countdown run out. The label then returns to "Send
        // code" and the button is enabled again.
        TestApp.idle(60000);
        assertEquals("Send code", sendCode.getText().toString());
        assertTrue(sendCode.isEnabled());
        String first = TestApp.mailedCode(email);
        sendCode.performClick();
        // A resend must both restart the countdown and mail a new code. The wait needs both, so
        // the code typed below is the fresh one.
        TestApp.waitFor(() -> "60s".equals(sendCode.getText().toString()) && !first.equals(TestApp.mailedCode(email)));
        type(login, VerifyEmailFragment2.class, R.id.verify_email_fragment_et_input_code, TestApp.mailedCode(email));
        click(login, VerifyEmailFragment2.class, R.id.verify_email_fragment_next_station);
        TestApp.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("PasswordFragment") != null);

        type(login, PasswordFragment.class, R.id.password_fragment_et_input_passd, "secret_1");
        click(login, PasswordFragment.class, R.id.password_fragment__done);
        // Picking a country finishes sign-up; pickCountry waits for the country list to load
        // before tapping.
        Screens.pickCountry((SelectCountryFragment) login.getSupportFragmentManager()
                .findFragmentByTag("SelectCountryFragment"), "Japan");
        TestApp.waitFor(() -> Screens.onlyLoginShown(login));
        assertEquals(email, ((EditText) view(login, LoginFragment.class, R.id.login_fragment_et_input_email)).getText().toString());
        // Focus lands on the password field because the email is already filled in.
        assertTrue(view(login, LoginFragment.class, R.id.login_fragment_et_input_password).hasFocus());
        type(login, LoginFragment.class, R.id.login_fragment_et_input_password, "secret_1");
        click(login, LoginFragment.class, R.id.login_fragment_login);
        TestApp.waitFor(UserDataCacheManager::isLogin);
        // The country picked during sign-up reaches the signed-in user's data.
        assertEquals("Japan", UserDataCacheManager.getUserData().getCountry());
    }

    @Test
    public void passwordMustBeSixLettersDigitsOrAllowedSigns() throws Exception {
        LoginActivity login = Screens.openLogin();
        // Pushing the screen over LoginFragment skips the email and code steps and hands the
        // fragment an email and a code directly.
        login.switchFragment(PasswordFragment.newInstance("register2@example.com", "123456"),
                login.getSupportFragmentManager().findFragmentByTag("LoginFragment"), true);
        TestApp.idle(100);
        TextInputLayout layout = (TextInputLayout) view(login, PasswordFragment.class, R.id.password_fragment_til_input_passd);
        // Each case pairs an input with its expected error. "null" counts as empty, like the empty
        // string. "ab_1$" has five characters, one short of six. The space and the accented letter
        // break the character rule.
        String[][] cases = {{"", login.getString(R.string.password_fragment_password_empty)},
                {"null", login.getString(R.string.password_fragment_password_empty)},
                {"ab_1$", login.getString(R.string.password_fragment_password_length)},
                {"abc 123", login.getString(R.string.password_fragment_password_content)},
                {"abcé123", login.getString(R.string.password_fragment_password_content)}};
        for (String[] c : cases) {
            type(login, PasswordFragment.class, R.id.password_fragment_et_input_passd, c[0]);
            click(login, PasswordFragment.class, R.id.password_fragment__done);
            // The input is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], String.valueOf(layout.getError()));
            // A refused password must never open the country screen.
            assertNull(login.getSupportFragmentManager().findFragmentByTag("SelectCountryFragment"));
        }
        // This password has letters of both cases, a digit and every allowed sign, so all of them
        // are shown to pass together.
        type(login, PasswordFragment.class, R.id.password_fragment_et_input_passd, "Aa0_$*+-.?#");
        click(login, PasswordFragment.class, R.id.password_fragment__done);
        assertNull(layout.getError());
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("SelectCountryFragment") instanceof SelectCountryFragment);
    }
}
