/*
 * Drives RegisterActivity against the LenderServer that AppTestBase starts. The first test reads
 * the issued code from the server's captchas map, so it can send a wrong code and then the right
 * one and follow the success dialog to the survey. The second test checks the URL and header that
 * the agreement page shows.
 */
package com.qualano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {

    /** The captcha drawn on its button, a wrong code refused, the right one through to the survey. */
    @Test
    public void registersWithTheCaptchaThenOpensTheSurvey() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Button captchaButton = register.findViewById(R.id.id_btn_verification_code);
        // The captcha image is fetched in the background and set as the button's background, so
        // the test waits until that background is a BitmapDrawable.
        waitFor(() -> captchaButton.getBackground() instanceof BitmapDrawable);
        assertEquals(100, ((BitmapDrawable) captchaButton.getBackground()).getBitmap().getWidth());
        // Opening the screen issues exactly one captcha, so the single value in the map is the
        // code to type.
        assertEquals(1, server.captchas.size());
        String code = server.captchas.values().iterator().next();

        type(register, R.id.id_tx_phone, "13912345678");
        type(register, R.id.id_txt_pwd1, "secret123");
        type(register, R.id.id_tx_pwd2, "secret123");
        type(register, R.id.id_tx_email, "new@example.com");
        type(register, R.id.id_tx_name, "李四");
        type(register, R.id.id_tx_id, "110101199202021234");
        ((CheckBox) register.findViewById(R.id.id_checkbox_accept_terms)).setChecked(true);

        type(register, R.id.id_tx_verification_code, "0000"); // 0 is not among the captcha's letters
        register.onRegisterClick(null);
        // The wrong-code refusal comes back as a toast from the server's reply, and no screen is
        // started.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.id_tx_verification_code, code);
        register.onRegisterClick(null);
        waitFor(register::isFinishing);
        // A successful registration stores the account that was just created as the current one.
        assertEquals("13912345678", AjfApp.getInstance().accountInfo.phoneNumber);

        CreateAcctSuccDialog success = next(register, CreateAcctSuccDialog.class).get();
        success.onOkClick(null);
        // The OK button of the success dialog leads on to the survey.
        next(success, SurveyActivity.class);
    }

    /** The agreement link opens the stand-in server's agreement page. */
    @Test
    public void agreementLinkOpensTheAgreementPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.id_register_agreement).performClick();
        WebpageActivity page = next(register, WebpageActivity.class).get();

        String url = shadowOf((WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl();
        // The URL is built from the server_url setting, so it follows that setting to the test
        // server.
        assertEquals(register.getString(R.string.server_url) + "/app/agreements/registerAgreement", url);
        assertTrue(texts(page.findViewById(R.id.header)).contains("示例理财协议"));
    }
}
