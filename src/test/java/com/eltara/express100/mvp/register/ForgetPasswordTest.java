/*
 * Drives the forgot-password flow on a Robolectric login screen backed by the test server.
 * toCodeScreen carries an email from the login form to the verification-code screen and waits for
 * the code to be sent; each test carries on from there. The first test finishes the reset with the
 * mailed code and signs in with the new password. The second checks that an empty or altered code
 * keeps the user on the code screen, and that the new-password form refuses empty and unequal
 * entries without leaving. Each test first registers its own account under its own email, so the
 * tests share no account state.
 */
package com.eltara.express100.mvp.register;

import static com.eltara.express100.mvp.register.Screens.click;
import static com.eltara.express100.mvp.register.Screens.type;
import static com.eltara.express100.mvp.register.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.eltara.express100.R;
import com.eltara.express100.TestApp;
import com.eltara.express100.data.account.Accounts;
import com.eltara.express100.data.account.UserDataCacheManager;
import com.eltara.express100.mvp.login.LoginActivity;
import com.eltara.express100.mvp.login.LoginFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: forgot password from the login screen, code, new password, back to login; the code and new-password refusals. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * Requires a registered email and an open login screen. On return, VerifyEmailFragment is
     * showing and its countdown is running.
     */
    private static void toCodeScreen(LoginActivity login, String email) throws Exception {
        type(login, LoginFragment.class, R.id.login_fragment_et_input_email, email);
        click(login, LoginFragment.class, R.id.login_fragment_tv_forget);
        // The forget screen must open with the email typed on the login form already filled in.
        assertEquals(email, ((EditText) view(login, ForgetPasswordFragment.class, R.id.register_fragment_et_input_email)).getText().toString());
        click(login, ForgetPasswordFragment.class, R.id.register_fragment_next_station);
        TextView sendCode = (TextView) view(login, VerifyEmailFragment.class, R.id.verify_email_fragment_send_code);
        // The send-code label reads "60s" only once the countdown has begun, which the test takes
        // as the sign that the code was sent, so mailedCode can be read after this.
        TestApp.waitFor(() -> "60s".equals(sendCode.getText().toString()));
    }

    @Test
    public void resetWithTheMailedCodeThenSignInWithTheNewPassword() throws Exception {
        String email = "forget1@example.com";
        Accounts.register(email, "oldpass1");
        LoginActivity login = Screens.openLogin();
        toCodeScreen(login, email);
        // mailedCode supplies the code the server mailed for this address, the one the verify step
        // must accept.
        type(login, VerifyEmailFragment.class, R.id.verify_email_fragment_et_input_code, TestApp.mailedCode(email));
        click(login, VerifyEmailFragment.class, R.id.verify_email_fragment_next_station);
        // This waits for the tag to appear rather than idling a fixed time, because the code check
        // needs a round trip to the server.
        TestApp.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("NewPasswordFragment") != null);

        type(login, NewPasswordFragment.class, R.id.password_fragment_et_input_passd, "newpass1");
        type(login, NewPasswordFragment.class, R.id.password_fragment_et_input_confirm_passd, "newpass1");
        click(login, NewPasswordFragment.class, R.id.password_fragment__done);
        // After the reset every pushed fragment is popped, leaving LoginFragment alone.
        TestApp.waitFor(() -> Screens.onlyLoginShown(login));
        TestApp.waitFor(() -> "Password reset".equals(Screens.snackbar(login)));
        // The email is carried back into the login form, so only the password needs typing.
        assertEquals(email, ((EditText) view(login, LoginFragment.class, R.id.login_fragment_et_input_email)).getText().toString());
        type(login, LoginFragment.class, R.id.login_fragment_et_input_password, "newpass1");
        click(login, LoginFragment.class, R.id.login_fragment_login);
        // Signing in with newpass1 shows the server now holds the new password in place of
        // oldpass1.
        TestApp.waitFor(UserDataCacheManager::isLogin);
    }

    @Test
    public void emptyOrWrongCodeAndEmptyOrUnequalPasswordsAreRefused() throws Exception {
        String email = "forget2@example.com";
        Accounts.register(email, "oldpass2");
        LoginActivity login = Screens.openLogin();
        toCodeScreen(login, email);
        // Next is clicked with the code field untouched and must be refused at once: the snackbar
        // is read right after the click, with no wait for the server.
        click(login, VerifyEmailFragment.class, R.id.verify_email_fragment_next_station);
        assertEquals(login.getString(R.string.verify_email_empty_code), Screens.snackbar(login));
        // Prefixing "x" gives a non-empty code that surely differs from the mailed one, so the
        // refusal comes from the server check, not from the empty rule.
        type(login, VerifyEmailFragment.class, R.id.verify_email_fragment_et_input_code, "x" + TestApp.mailedCode(email));
        click(login, VerifyEmailFragment.class, R.id.verify_email_fragment_next_station);
        TestApp.waitFor(() -> "Wrong verification code".equals(Screens.snackbar(login)));
        // A refused code must not push the new-password screen.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("NewPasswordFragment"));

        // The new-password screen is pushed straight over VerifyEmailFragment with the email and
        // the real code, skipping the code check.
        login.switchFragment(NewPasswordFragment.newInstance(email, TestApp.mailedCode(email)),
                login.getSupportFragmentManager().findFragmentByTag("VerifyEmailFragment"), true);
        TestApp.idle(100);
        TextInputLayout password = (TextInputLayout) view(login, NewPasswordFragment.class, R.id.password_fragment_til_input_passd);
        TextInputLayout confirm = (TextInputLayout) view(login, NewPasswordFragment.class, R.id.password_fragment_til_input_confirm_passd);
        click(login, NewPasswordFragment.class, R.id.password_fragment__done);
        // String.valueOf turns a null error into "null", so the assertion also fails when no error
        // is set. The empty new password is refused first.
        assertEquals(login.getString(R.string.change_password_empty_new_psd), String.valueOf(password.getError()));
        type(login, NewPasswordFragment.class, R.id.password_fragment_et_input_passd, "newpass2");
        click(login, NewPasswordFragment.class, R.id.password_fragment__done);
        // Once the new password is filled in, the next refusal lands on the confirm field instead.
        assertEquals(login.getString(R.string.change_password_empty_confirm_psd), String.valueOf(confirm.getError()));
        type(login, NewPasswordFragment.class, R.id.password_fragment_et_input_confirm_passd, "newpass3");
        click(login, NewPasswordFragment.class, R.id.password_fragment__done);
        String unequal = login.getString(R.string.change_password_empty_new_and_confirm_not_equail);
        // Unequal passwords flag both fields with the same message.
        assertEquals(unequal, String.valueOf(password.getError()));
        assertEquals(unequal, String.valueOf(confirm.getError()));
        // Idling gives any pending transition time to run; the screen is still visible, so none of
        // the three refusals navigated away.
        TestApp.idle(500);
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("NewPasswordFragment").isVisible());
    }
}
