package com.qualano.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualano.android.AjfApp;
import com.qualano.android.AppTestBase;
import com.qualano.android.LoginActivity;
import com.qualano.android.MainActivity;
import com.qualano.android.R;
import com.qualano.android.ui.invest.ContractActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.ips.IpsPlugin;

/** The account tab of MainActivity and the screens it opens, as a logged-in user uses them. */
public class PaymentTest extends AppTestBase {

    private static void waitForPlugIn(Activity activity) {
        waitFor(() -> {
            IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
            return started != null && "com.tordeza.p2p".equals(started.intent.getComponent().getPackageName());
        });
    }

    /** The rows a list holds, without its loading header and footer. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String error(Activity activity, int id) {
        return String.valueOf(((EditText) activity.findViewById(id)).getError());
    }

    /** Submits an amount and waits until the screen has started the plug-in. */
    private static void submit(Activity activity, String amount) {
        type(activity, R.id.id_tx_amount, amount);
        if (activity instanceof RechargeActivity) {
            ((RechargeActivity) activity).onSubmitClick(null);
        } else {
            ((WithdrawActivity) activity).onSubmitClick(null);
        }
        waitForPlugIn(activity);
    }

    /** The result screen that the given one started, once it shows the given title and message. */
    private static TradeResultDialog result(Activity from, String shown) {
        TradeResultDialog result = next(from, TradeResultDialog.class).get();
        assertEquals(shown, ((TextView) result.findViewById(R.id.id_text_title)).getText() + " "
                + ((TextView) result.findViewById(R.id.id_text_message)).getText());
        return result;
    }

    /** Follows a paid result's 查看账户余额 to the account tab. */
    private static MainActivity account(TradeResultDialog result) {
        result.findViewById(R.id.id_btn_main).performClick();
        return accountTab(result).get();
    }

    /** The account tab's 总资产 and 可用余额. */
    private static List<String> balances(MainActivity main) {
        return List.of(((TextView) main.findViewById(R.id.id_txt_total_money)).getText().toString(),
                ((TextView) main.findViewById(R.id.id_txt_money)).getText().toString());
    }

    /** Opens 资金流水 from the account tab, once it lists the given number of rows. */
    private static ListView moneyFlow(Activity main, int count) {
        main.findViewById(R.id.id_text_my_records).performClick();
        ListView list = next(main, MyMoneyFlowActivity.class).get().findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && rows(list) == count);
        return list;
    }

    /** (16) A user without an IPS account taps recharge, confirms, and the plug-in opens the account. */
    @Test
    public void rechargeWithoutIpsAccountOpensTheCustodyAccount() {
        // The seed user 13900000000 / abc12345 has no ipsAcctNo.
        ActivityController<LoginActivity> login = logIn(Robolectric.buildActivity(LoginActivity.class).setup(), "13900000000", "abc12345");
        ActivityController<MainActivity> main = accountTab(login.get());

        for (boolean paid : new boolean[] {false, true}) {
            main.get().findViewById(R.id.id_btn_recharge).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您尚未绑定IPS账户，是否现在就去绑定？", shadowOf(confirm).getMessage().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForPlugIn(main.get());
            Intent request = paid ? IpsPlugin.pay(main) : IpsPlugin.decline(main);
            assertEquals(100, request.getIntExtra("busiCode", 0));
            assertEquals(paid ? "开户成功" : "环迅开户失败，您可以登录后重新开户！", toast());
        }
        // The paid answer's notice opened the account on the server: the next recharge opens its screen.
        waitFor(() -> !TextUtils.isEmpty(AjfApp.getInstance().accountInfo.ipsAcctNo));
        main.get().findViewById(R.id.id_btn_recharge).performClick();
        next(main.get(), RechargeActivity.class);
        // The answer is shown once: coming back to the main screen later does not repeat it.
        int toasts = ShadowToast.shownToastCount();
        main.pause();
        main.resume();
        assertEquals("the answer is toasted again on a later resume", toasts, ShadowToast.shownToastCount());
    }

    /** (17) Recharge: 0 is refused; a valid amount reaches the plug-in and its answer is shown. */
    @Test
    public void rechargeHandsTheAmountToThePlugIn() {
        ActivityController<MainActivity> main = accountTab(login().get());
        main.get().findViewById(R.id.id_btn_recharge).performClick();
        ActivityController<RechargeActivity> recharge = next(main.get(), RechargeActivity.class);
        TextView status = recharge.get().findViewById(R.id.id_text_ips_status);
        waitFor(() -> "IPS状态: 已绑定".equals(status.getText().toString()));

        type(recharge.get(), R.id.id_tx_amount, "0");
        recharge.get().onSubmitClick(null);
        assertEquals("充值金额必须大于0", error(recharge.get(), R.id.id_tx_amount));

        submit(recharge.get(), "100.5");
        Intent request = IpsPlugin.decline(recharge);
        assertEquals("100.50", request.getStringExtra("pTrdAmt"));
        assertEquals("6022000000001", request.getStringExtra("pIpsAcctNo"));
        result(recharge.get(), "充值失败 您充值100.50元充值失败，是否继续充值？");

        submit(recharge.get(), "100.5");
        IpsPlugin.pay(recharge);
        MainActivity account = account(result(recharge.get(), "充值成功 您充值的100.50元已经充值成功。"));
        // The server took the paid amount; the declined order stays out of the money flow.
        assertEquals(List.of("￥12100.50元", "￥10100.50元"), balances(account));
        ListView flow = moneyFlow(account, 7);
        assertEquals("订单金额: ￥100.50元 (充值)", ((TextView) flow.getAdapter().getView(flow.getHeaderViewsCount(), null, flow)
                .findViewById(R.id.id_txt_order_amount)).getText().toString());
    }

    /** (18) Withdrawal: the balance shown bounds the amount; a valid one reaches the plug-in. */
    @Test
    public void withdrawalIsBoundByTheAvailableBalance() {
        ActivityController<MainActivity> main = accountTab(login().get());
        main.get().findViewById(R.id.id_btn_withdraw).performClick();
        ActivityController<WithdrawActivity> withdraw = next(main.get(), WithdrawActivity.class);
        TextView available = withdraw.get().findViewById(R.id.id_txt_available_amount);
        waitFor(() -> available.getText().length() > 0);
        assertEquals("10000.00", available.getText().toString());

        type(withdraw.get(), R.id.id_tx_amount, "10000.01");
        withdraw.get().onSubmitClick(null);
        assertEquals("提现金额大于可用余额", error(withdraw.get(), R.id.id_tx_amount));

        submit(withdraw.get(), "200");
        assertEquals("200.00", IpsPlugin.decline(withdraw).getStringExtra("pTrdAmt"));
        result(withdraw.get(), "提现失败 您提现200.00元操作失败，是否重新提现？");

        submit(withdraw.get(), "200");
        IpsPlugin.pay(withdraw);
        assertEquals(List.of("￥11800.00元", "￥9800.00元"), balances(account(result(withdraw.get(), "提现成功 您提现的200.00元已经提现成功。"))));
    }

    /** (19) My investments lists the three bids; one opens its detail and its decoded contract. */
    @Test
    public void myInvestmentsLeadToDetailAndContract() {
        ActivityController<MainActivity> main = accountTab(login().get());
        main.get().findViewById(R.id.it_view_my_investments).performClick();
        MyInvestmentActivity investments = next(main.get(), MyInvestmentActivity.class).get();
        ListView list = investments.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && rows(list) == 3);
        String rows = texts(list).toString();
        assertTrue(rows, rows.contains("稳盈宝1号, 筹标中") && rows.contains("稳盈宝0号, 满标")
                && rows.contains("扶贫公益0期, 已还款") && rows.contains("本息合计"));

        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, list.getItemIdAtPosition(first));
        ActivityController<MyInvestDetailActivity> detail = next(investments, MyInvestDetailActivity.class);
        List<String> shown = texts(detail.get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("稳盈宝1号", "2025-05-03", "50", "5000.00", "8.5%",
                "北京某贸易有限公司")));

        detail.get().onViewAgreementClick(null);
        waitFor(() -> shadowOf(detail.get()).peekNextStartedActivity() != null
                && ContractActivity.class.getName().equals(shadowOf(detail.get()).peekNextStartedActivity().getComponent().getClassName()));
        ContractActivity contract = next(detail.get(), ContractActivity.class).get();
        assertTrue(texts(contract.getWindow().getDecorView()).contains("借款合同"));
        String html = shadowOf((WebView) contract.findViewById(R.id.id_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>订单编号：202505030001</p>") && html.contains("<p>出借人：张三</p>")
                && html.contains("出借金额：5000.00 元"));
    }

    /** (20) Money flow: a day header only on each day's first row; withdrawals blue, others red. */
    @Test
    public void moneyFlowGroupsByDayAndColoursWithdrawals() {
        ListView list = moneyFlow(accountTab(login().get()).get(), 6);

        // {day header or "", label, withdrawal colours}: newest first, as the server sends them.
        String[][] expected = {
                {"2025-05-03", "提现", "blue"}, {"", "投标", "red"}, {"2025-01-20", "投标", "red"},
                {"2025-01-05", "投标", "red"}, {"2025-01-02", "充值", "red"}, {"", "未知", "red"}};
        View row = null; // each row recycles the one before, as the list does when scrolled
        for (int i = 0; i < expected.length; i++) {
            row = list.getAdapter().getView(list.getHeaderViewsCount() + i, row, list);
            View top = row.findViewById(R.id.id_top_panel);
            String day = top.getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(R.id.id_txt_date)).getText().toString() : "";
            String amount = ((TextView) row.findViewById(R.id.id_txt_order_amount)).getText().toString();
            boolean blue = expected[i][2].equals("blue");
            assertEquals("row " + i, expected[i][0], day);
            assertTrue("row " + i + ": " + amount, amount.endsWith("元 (" + expected[i][1] + ")"));
            assertEquals("row " + i, blue ? R.drawable.water_flow_bg_blue : R.drawable.water_flow_bg_red,
                    shadowOf(row.findViewById(R.id.id_info_panel).getBackground()).getCreatedFromResId());
            assertEquals("row " + i, blue ? R.drawable.water_flow_left_blue_small : R.drawable.water_flow_left_red_small,
                    shadowOf(row.findViewById(R.id.id_img_divider).getBackground()).getCreatedFromResId());
        }
    }
}
