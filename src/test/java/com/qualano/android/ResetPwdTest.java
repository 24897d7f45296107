/*
 * Resets the seeded user's password through the code that the server mails, then logs in with the
 * new password to prove that the server accepted it.
 */
package com.qualano.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A password reset by the mailed code, then a login with the new password. */
public class ResetPwdTest extends AppTestBase {

    @Test
    public void resetByMailedCodeThenLogInWithNewPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onForgetPassword(null);
        ResetPwdActivity reset = next(login, ResetPwdActivity.class).get();

        type(reset, R.id.id_tx_email, "test@example.com");
        reset.onGetVerificationCodeClick(null);
        waitFor(() -> "验证码已发送到您的邮箱，请查收。".equals(toast()));
        String mail = server.outbox.get(0);
        // The code is taken as the last six characters of the first mail in the server's outbox.
        String code = mail.substring(mail.length() - 6);

        type(reset, R.id.id_tx_verification_code, code);
        type(reset, R.id.id_txt_pwd1, "newpass99");
        type(reset, R.id.id_tx_pwd2, "newpass99");
        reset.onRegisterClick(null);
        waitFor(reset::isFinishing);
        assertEquals("密码重设成功，请用新密码登录。", toast());

        // The reset returns to a LoginActivity; logging in there with the new password must lead
        // to MainActivity.
        next(logIn(next(reset, LoginActivity.class), "13800000000", "newpass99").get(), MainActivity.class);
    }
}
