package com.qualano.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.LenderServer;

/**
 * Runs each test against a fresh stand-in server on the port of the server_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected LenderServer server;

    @Before
    public final void startServer() {
        server = LenderServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @After
    public final void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: requests answer from background threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the screen that the given one started last, as the system would. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs the seeded user in through the login screen. */
    protected static ActivityController<LoginActivity> login() {
        return logIn(Robolectric.buildActivity(LoginActivity.class).setup(), "13800000000", "abc12345");
    }

    /** Logs in on the given login screen, and waits until it hands over to the next one. */
    protected static ActivityController<LoginActivity> logIn(ActivityController<LoginActivity> login, String account, String password) {
        type(login.get(), R.id.id_txt_card_id, account);
        type(login.get(), R.id.id_txt_password, password);
        login.get().onLoginClick(null);
        waitFor(login.get()::isFinishing);
        return login;
    }

    /** Opens the account tab of the MainActivity that the given screen started, once it shows the account. */
    protected static ActivityController<MainActivity> accountTab(Activity from) {
        ActivityController<MainActivity> main = next(from, MainActivity.class);
        main.get().tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        waitFor(() -> {
            TextView money = main.get().findViewById(R.id.id_txt_money);
            return money != null && money.getText().length() > 0;
        });
        return main;
    }

    /** The texts that a view tree shows. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
