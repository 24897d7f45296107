/*
 * Starts TradeResultDialog once for each row of STATUSES, passing the status, an amount string and
 * bid number 1002 as extras. For each dialog it compares the title, the message, the red part of
 * the message, the button label and whether the button starts an activity with that row. When an
 * activity is started, it must be MainActivity on tab 2, and every dialog must be finishing after
 * the click.
 */
package com.qualano.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.qualano.android.MainActivity;
import com.qualano.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradeResultDialogTest {

    /** Status, amount as its screen sends it, title, message, red part, button, whether it opens the account tab. */
    private static final Object[][] STATUSES = {
            {"STATUS_RECHARGE_SUCC", "12345.0", "充值成功", "您充值的123.45元已经充值成功。", "123.45", "查看账户余额", true},
            {"STATUS_WITHDRAW_SUCC", "12345.0", "提现成功", "您提现的123.45元已经提现成功。", "123.45", "查看账户余额", true},
            {"STATUS_RECHARGE_FAILURE", "12345.0", "充值失败", "您充值123.45元充值失败，是否继续充值？", "123.45", "继续充值", false},
            {"STATUS_WITHDRAW_FAILURE", "12345.0", "提现失败", "您提现123.45元操作失败，是否重新提现？", "123.45", "重新提现", false},
            {"STATUS_RECHARGE_CANCELLED", "12345.0", "充值取消", "您已取消充值", null, "重新充值", false},
            {"STATUS_WITHDRAW_CANCELLED", "12345.0", "提现取消", "您已取消提现", null, "重新提现", false},
            {"STATUS_BIDDING_SUCC", "100.00", "投标成功", "您已成功购买产品1002￥100.00元", "100.00", "查看投资详情", true},
            {"STATUS_BIDDING_FAILED", "100.00", "投标失败", "您投标1002失败，是否重试？", "1002", "再试一次", false},
    };

    @Test
    public void eachStatusShowsItsResultAndLeadsOn() {
        for (Object[] s : STATUSES) {
            // The table expects a recharge or withdrawal amount of "12345.0" to read 123.45, a
            // hundredth of it, while the bidding amount "100.00" reads unchanged.
            Intent intent = new Intent().putExtra("STATUS", (String) s[0]).putExtra("AMOUNT", (String) s[1]).putExtra("BIDNO", "1002");
            TradeResultDialog dialog = Robolectric.buildActivity(TradeResultDialog.class, intent).setup().get();
            CharSequence message = ((TextView) dialog.findViewById(R.id.id_text_message)).getText();
            List<Object> shown = new ArrayList<>();
            shown.add(((TextView) dialog.findViewById(R.id.id_text_title)).getText().toString());
            shown.add(message.toString());
            shown.add(red(message));
            TextView button = dialog.findViewById(R.id.id_btn_main);
            shown.add(button.getText().toString());
            button.performClick();
            // Null when the button only closes the dialog; the table's last column records this as
            // true or false.
            Intent next = shadowOf(dialog).getNextStartedActivity();
            shown.add(next != null);
            // Compares columns 2 to 6 of the row, in order, with what was shown, and prints the
            // expected values on failure.
            assertEquals(Arrays.asList(s).subList(2, 7).toString(), Arrays.asList(s).subList(2, 7), shown);
            if (next != null) {
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(2, next.getIntExtra("TAB_INDEX", -1));
            }
            assertTrue((String) s[0], dialog.isFinishing());
        }
    }

    /** The part of a text shown in red, if any. */
    private static String red(CharSequence text) {
        // A plain String message, or one without a colour span, gives null, matching the cancelled
        // rows.
        if (!(text instanceof Spanned)) {
            return null;
        }
        Spanned spanned = (Spanned) text;
        ForegroundColorSpan[] spans = spanned.getSpans(0, text.length(), ForegroundColorSpan.class);
        if (spans.length == 0) {
            return null;
        }
        // Two colour spans, or a colour other than red, fail the test instead of returning a part.
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        // For a failed bid, this returns the bid number 1002 rather than the amount.
        return text.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString();
    }
}
