/*
 * Drives a single LoginActivity through all three attempts, so each step starts from the fields,
 * error and toasts that the previous one left behind.
 */
package com.qualano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The login screen's three outcomes, as a user meets them in turn. */
public class LoginTest extends AppTestBase {

    @Test
    public void emptyFieldThenWrongThenRightPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, R.id.id_txt_password, "abc12345");
        login.onLoginClick(null);
        // The assertion runs without waitFor, so the missing-account check must happen inside
        // onLoginClick itself.
        assertEquals("请输入账号", ((EditText) login.findViewById(R.id.id_txt_card_id)).getError().toString());

        type(login, R.id.id_txt_card_id, "13800000000");
        type(login, R.id.id_txt_password, "abc12346");
        login.onLoginClick(null);
        // The wrong-password refusal arrives from a background request, so the test waits for a
        // toast before reading it.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("用户名或密码错误", toast());
        assertNull(AjfApp.getInstance().accountInfo);
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.id_txt_password, "abc12345");
        login.onLoginClick(null);
        // The screen finishing is the sign of the hand-over; next then checks that the started
        // screen is MainActivity.
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
    }
}
