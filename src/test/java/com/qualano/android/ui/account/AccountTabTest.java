/*
 * Drives the account tab of MainActivity and the screens it opens under Robolectric, using the
 * AppTestBase helpers to log in, move between activities, type, wait and read toasts. Each test
 * starts from a logged-in account tab, except the first, which starts logged out. The tests check
 * the server's seed account, the fund detail, the user info with logout, and a password change
 * that a fresh login must then accept.
 */
package com.qualano.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TabWidget;
import android.widget.TextView;

import com.qualano.android.AjfApp;
import com.qualano.android.AppTestBase;
import com.qualano.android.LoginActivity;
import com.qualano.android.MainActivity;
import com.qualano.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The account tab and the screens it opens. */
public class AccountTabTest extends AppTestBase {

    /**
     * Chains login() into accountTab(...) and returns the MainActivity, so a test begins on the
     * account tab as the seed user.
     */
    private static MainActivity loggedInAccountTab() {
        return accountTab(login().get()).get();
    }

    /**
     * Fails with a ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountTabAsksForLoginThenShowsTheServersAccount() {
        // Clearing accountInfo makes the app start logged out, so tapping tab index 2 must first
        // lead to LoginActivity.
        AjfApp.getInstance().accountInfo = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        LoginActivity login = logIn(next(main, LoginActivity.class), "13800000000", "abc12345").get();
        main = accountTab(login).get();

        // The expected figures are the seed account's: a total of 12000.00 with 10000.00
        // available, which the fund detail below splits as 10000.00 balance and 2000.00 frozen.
        assertEquals("风险承受能力：稳健型", text(main, R.id.id_risk_level));
        assertEquals("投资能力：较强", text(main, R.id.id_text_invest_ability));
        assertEquals("￥12000.00元", text(main, R.id.id_txt_total_money));
        assertEquals("￥10000.00元", text(main, R.id.id_txt_money));
    }

    @Test
    public void fundDetailShowsTheAccountsMoney() {
        MainActivity main = loggedInAccountTab();
        main.findViewById(R.id.id_acct_info).performClick();
        AcctFundActivity fund = next(main, AcctFundActivity.class).get();

        assertEquals("账户余额   ￥12000.00元", text(fund, R.id.id_total_money));
        assertEquals("￥10000.00元", text(fund, R.id.id_acct_balance));
        assertEquals("￥2000.00元", text(fund, R.id.id_acct_frozen_amt));
    }

    @Test
    public void accountInfoShowsTheUserAndLogsOut() {
        MainActivity main = loggedInAccountTab();
        main.findViewById(R.id.id_text_user_info).performClick();
        AcctInfoActivity info = next(main, AcctInfoActivity.class).get();

        // containsAll ignores order and layout, and the failure message prints every text that was
        // shown.
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("13800000000", "test@example.com", "张三",
                "110101199001011234", "工商银行", "************1234")));

        // Calls the click handler directly with no view; it must raise a confirmation dialog
        // rather than log out at once.
        info.onExitClick(null);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您确定要退出吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the positive button before accountInfo and finishing
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AjfApp.getInstance().accountInfo);
        assertTrue(info.isFinishing());
        next(info, LoginActivity.class);
    }

    @Test
    public void changedPasswordLogsIn() {
        MainActivity main = loggedInAccountTab();
        main.findViewById(R.id.id_text_change_pwd).performClick();
        ChangePwdActivity change = next(main, ChangePwdActivity.class).get();
        assertEquals("13800000000", text(change, R.id.id_txt_acct));

        type(change, R.id.id_txt_old_pwd, "abc12345");
        type(change, R.id.id_txt_new_pwd1, "changed77");
        type(change, R.id.id_txt_new_pwd2, "changed77");
        change.onOkClick(null);
        // The success toast is read only after the screen has finished.
        waitFor(change::isFinishing);
        assertEquals("修改密码成功！", toast());

        // A fresh LoginActivity must accept the new password and reach MainActivity, so the change
        // reached the server and not just this screen.
        next(logIn(Robolectric.buildActivity(LoginActivity.class).setup(), "13800000000", "changed77").get(), MainActivity.class);
    }
}
