/*
 * Exercises MainActivity's tabs and the screens they lead to, against the LenderServer that
 * AppTestBase starts before each test. Each test builds a screen with main() or login(), drives it
 * with clicks and touch events, waits with waitFor for results from background requests, and
 * follows each started intent with next. The private helpers read what the lists actually draw:
 * rows inflates every adapter position and collects one TextView per row, tap clicks the row with
 * a given title, and page reaches the fragment behind a ViewPager position. The expected titles,
 * counts and amounts are those of the server's seeded data.
 */
package com.qualano.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.qualano.android.ui.account.MyInvestmentActivity;
import com.qualano.android.ui.account.TradeResultDialog;
import com.qualano.android.ui.home.AdDetailActivity;
import com.qualano.android.ui.invest.ContractActivity;
import com.qualano.android.ui.invest.ProductDetailActivity;
import com.qualano.android.views.PhotoPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubs.ips.IpsPlugin;

/** The main screen's tabs and the screens they lead to. */
public class MainScreensTest extends AppTestBase {

    @Test
    public void updateCheckOffersTheNewerVersionAndRefusesAForeignSigner() throws Exception {
        // The update check starts without any user action, so the test only waits for its dialog
        // to appear.
        MainActivity main = main();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现有新的版本，是否下载？", shadowOf(offer).getMessage().toString());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The failure toast is shown even though the assertion below finds the whole file
        // downloaded, so the refusal happens after the download.
        waitFor(() -> "下载更新失败，请稍候重试。".equals(toast()));
        // Paths.get with a relative path resolves against the working directory, so the test must
        // run from the directory that holds stubs/server.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/updates/app.apk")),
                Files.readAllBytes(new File(DownloadPaths.apkPath).toPath()));
        assertNull(shadowOf(main).getNextStartedActivity()); // no installer
    }

    @Test
    public void bannerAdOpensItsDetail() {
        MainActivity main = main();
        ViewPager banner = ((PhotoPager) main.findViewById(R.id.home_photos_pager)).pager;
        // idle lets the pager create and attach page 1 before page() asks for it.
        banner.setCurrentItem(1);
        idle();
        // The first child of the page's root view is the image that takes the click.
        View image = ((ViewGroup) page(banner, 1).getView()).getChildAt(0);
        image.performClick();

        AdDetailActivity detail = next(main, AdDetailActivity.class).get();
        // Page 1 of the banner is the second ad, so the detail shows the ad2 string.
        assertEquals(main.getString(R.string.ad2), ((TextView) detail.findViewById(R.id.id_txt)).getText().toString());
    }

    @Test
    public void pullingUpTheHomeListAsksForTheNextPage() {
        MainActivity main = main();
        ListView list = main.findViewById(android.R.id.list);
        List<String> firstPage = List.of("稳盈宝1号", "稳盈宝2号", "助学公益1期", "稳盈宝4号（预告）", "稳盈宝5号",
                "助学公益2期", "稳盈宝6号", "助学公益3期", "稳盈宝7号", "助学公益4期");
        waitFor(() -> rows(list, R.id.id_txt_title).equals(firstPage));

        // Scrolls half a list height at a time until the list cannot scroll further down, with a
        // cap of 50 steps so that a list that never ends cannot hang the test.
        for (int i = 0; i < 50 && list.canScrollList(1); i++) {
            list.scrollListBy(list.getHeight() / 2); // the user scrolls to the end
            idle();
        }
        pullUp(list);

        // The seed has 12 recommended products: page 2 (of 10) brings the last two.
        waitFor(() -> rows(list, R.id.id_txt_title).size() == 12);
        // Positions 10 and 11 hold page 2, so the second page is appended after the first rather
        // than replacing it.
        assertEquals(List.of("稳盈宝8号", "助学公益5期"), rows(list, R.id.id_txt_title).subList(10, 12));
    }

    @Test
    public void pullingUpAfterAFailedFirstPageLoadsTheListFromItsStart() {
        // The server is down before the screen is built, so the first page request fails.
        server.stop();
        MainActivity main = main();
        ListView list = main.findViewById(android.R.id.list);
        // The adapter is set even after the failure, and it has no rows.
        waitFor(() -> list.getAdapter() != null);
        assertTrue(rows(list, R.id.id_txt_title).isEmpty());

        // Calls the @Before method again, which starts a new LenderServer on the same port and
        // replaces the field, so the @After method stops this one.
        startServer();
        pullUp(list);
        // After a failed first page, the pull loads page 1 again: 10 rows that begin with the
        // first product, not rows from page 2.
        waitFor(() -> rows(list, R.id.id_txt_title).size() == 10);
        assertEquals("稳盈宝1号", rows(list, R.id.id_txt_title).get(0));
    }

    /** Drags the list's pull view upwards, as a user pulls past the list's end. */
    private static void pullUp(ListView list) {
        // The drag goes to the list's parent, the view that handles the pull.
        View pullView = (View) list.getParent();
        // All three events share the down time t, and their event times rise by 50 and then 10 ms.
        long t = SystemClock.uptimeMillis();
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        // Moving from y=200 to y=100 at a fixed x=50 is a 100-pixel drag upwards.
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        // The UP event at the point where the move ended closes the gesture.
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void investTabsListOnlyTheirType() {
        MainActivity main = main();
        // Tab 1 of the main screen holds the invest fragment, found below by the tab_invest tag.
        main.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        idle();
        View invest = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_invest)).getView();
        TabWidget tabs = invest.findViewById(android.R.id.tabs);
        ViewPager pager = invest.findViewById(R.id.nearbyViewpager);
        // One expected list per inner tab, in tab order, matching the labels array below.
        List<List<String>> expected = List.of(
                List.of("稳盈宝1号", "稳盈宝2号", "助学公益1期", "稳盈宝3号", "稳盈宝4号（预告）", "稳盈宝0号", "扶贫公益0期",
                        "稳盈宝5号", "助学公益2期", "稳盈宝6号"),
                List.of("稳盈宝1号", "稳盈宝2号", "稳盈宝3号", "稳盈宝4号（预告）", "稳盈宝0号", "稳盈宝5号", "稳盈宝6号",
                        "稳盈宝7号", "稳盈宝8号"),
                List.of("助学公益1期", "扶贫公益0期", "助学公益2期", "助学公益3期", "助学公益4期", "助学公益5期"));
        String[] labels = {"全部", "债权", "公益"};
        for (int i = 0; i < 3; i++) {
            // Each tab view shows exactly its label text and nothing else.
            assertEquals(List.of(labels[i]), texts(tabs.getChildTabViewAt(i)));
            tabs.getChildTabViewAt(i).performClick();
            idle();
            // Clicking tab i must move the pager to page i.
            assertEquals(i, pager.getCurrentItem());
            ListView list = page(pager, i).getView().findViewById(android.R.id.list);
            // Each page loads its list on its own, so the test waits for that page's rows.
            waitFor(() -> !rows(list, R.id.id_title).isEmpty());
            // The label serves as the failure message, so a mismatch names the tab that failed.
            assertEquals(labels[i], expected.get(i), rows(list, R.id.id_title));
        }

        // Back on the home tab, its banner holds one product list, not a second one on top.
        main.tabHost.getTabWidget().getChildTabViewAt(0).performClick();
        idle();
        // Exactly one child in the container shows that returning to the home tab did not add a
        // second product list.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void productDetailBoundsTheShareCountAndOpensBothAgreements() {
        MainActivity main = main();
        ListView home = main.findViewById(android.R.id.list);
        waitFor(() -> rows(home, R.id.id_txt_title).contains("稳盈宝2号"));
        tap(home, R.id.id_txt_title, "稳盈宝2号");
        ProductDetailActivity detail = next(main, ProductDetailActivity.class).get();
        // The detail opens with 1 share chosen and 499 of 500 shares shown as remaining.
        assertEquals(List.of("1", "499/500份"), shares(detail));
        // 项目总额 is the server's total in yuan: 500 shares at 100 元.
        assertEquals("￥50000.00元", ((TextView) detail.findViewById(R.id.id_txt_total_amount)).getText().toString());
        // Five clicks from 1 would reach 6, but the count stops at the maximum of 5 and shows a
        // toast; 500 - 5 gives 495/500.
        for (int i = 0; i < 5; i++) {
            detail.findViewById(R.id.id_plus).performClick();
        }
        assertEquals(List.of("5", "495/500份"), shares(detail));
        assertEquals("最大可投份数不能超过5份", toast());
        // Six clicks from 5 stop at 0 without going negative, so all 500 shares show as remaining.
        for (int i = 0; i < 6; i++) {
            detail.findViewById(R.id.id_minus).performClick();
        }
        assertEquals(List.of("0", "500/500份"), shares(detail));

        // Each agreement opens a ContractActivity with its own title and HTML; the borrowing
        // agreement includes the product's name.
        detail.onBorrowAgreementClick(null);
        assertContract(detail, "借款合同", "<h3>借款协议</h3><p>借款项目：稳盈宝2号</p>");
        detail.onServiceAgreementClick(null);
        assertContract(detail, "服务协议", "<h3>平台服务协议</h3>");

        // 稳盈宝3号 has 10 shares left and no maximum; it is listed on the invest tab.
        main.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        idle();
        ListView all = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_invest))
                .getView().findViewById(android.R.id.list);
        waitFor(() -> rows(all, R.id.id_title).contains("稳盈宝3号"));
        // The total is read from the row at the same index as the title; 30000 at 100 per share is
        // the 300 shares seen as /300 below.
        assertEquals("￥30000.00元", rows(all, R.id.id_total).get(rows(all, R.id.id_title).indexOf("稳盈宝3号")));
        tap(all, R.id.id_title, "稳盈宝3号");
        ProductDetailActivity fewLeft = next(main, ProductDetailActivity.class).get();
        // Twelve clicks stop at 10 because only 10 shares are left, which leaves 0/300.
        for (int i = 0; i < 12; i++) {
            fewLeft.findViewById(R.id.id_plus).performClick();
        }
        assertEquals(List.of("10", "0/300份"), shares(fewLeft));
    }

    @Test
    public void biddingGoesThroughThePlugInToItsResult() {
        // This test starts from login() rather than main(), so the seeded user is logged in when
        // the bid is submitted.
        MainActivity main = next(login().get(), MainActivity.class).get();
        ListView home = main.findViewById(android.R.id.list);
        waitFor(() -> rows(home, R.id.id_txt_title).contains("稳盈宝2号"));
        tap(home, R.id.id_txt_title, "稳盈宝2号");
        ActivityController<ProductDetailActivity> detail = next(main, ProductDetailActivity.class);
        ((CheckBox) detail.get().findViewById(R.id.id_checkbox_accept_agreement1)).performClick();
        ((CheckBox) detail.get().findViewById(R.id.id_checkbox_accept_agreement2)).performClick();

        // Submitting starts the plug-in for a result; waitForPlugIn waits for that request before
        // the plug-in's answer is given.
        detail.get().onSubmitClick(null);
        waitForPlugIn(detail.get());
        IpsPlugin.decline(detail);
        // The declined answer goes back through the detail controller, which then starts the
        // result dialog for a failure.
        TradeResultDialog failed = next(detail.get(), TradeResultDialog.class).get();
        assertEquals(List.of("投标失败", "您投标1002失败，是否重试？", "再试一次", "返回首页"), texts(failed.getWindow().getDecorView()));

        // One click raises the count from 1 to 2 shares, so the paid bid is 2 × 100 = 200.00, as
        // the success message shows.
        detail.get().findViewById(R.id.id_plus).performClick();
        detail.get().onSubmitClick(null);
        waitForPlugIn(detail.get());
        IpsPlugin.pay(detail);
        TradeResultDialog succeeded = next(detail.get(), TradeResultDialog.class).get();
        assertEquals(List.of("投标成功", "您已成功购买产品1002￥200.00元", "查看投资详情", "返回首页"), texts(succeeded.getWindow().getDecorView()));

        // On the server only the paid bid counts: its money left 可用余额, its 2 shares left the product.
        succeeded.findViewById(R.id.id_btn_main).performClick();
        // accountTab opens tab 2 and waits until the balance is shown, so the next line reads a
        // loaded value.
        MainActivity account = accountTab(succeeded).get();
        // The balance is 200.00 lower only through the paid bid; the declined one took nothing.
        assertEquals("￥9800.00元", ((TextView) account.findViewById(R.id.id_txt_money)).getText().toString());
        account.findViewById(R.id.it_view_my_investments).performClick();
        ListView mine = next(account, MyInvestmentActivity.class).get().findViewById(android.R.id.list);
        waitFor(() -> rows(mine, R.id.id_txt_title).size() == 4);
        // The new investment is listed first, with the 2 shares that were paid for.
        assertEquals(List.of("稳盈宝2号", "2"), List.of(rows(mine, R.id.id_txt_title).get(0), rows(mine, R.id.id_total_num).get(0)));
        account.tabHost.getTabWidget().getChildTabViewAt(0).performClick();
        idle();
        ListView products = account.findViewById(android.R.id.list);
        waitFor(() -> rows(products, R.id.id_percentage).size() == 10);
        // Row 1 of the home list is the product that was bid on; 500 - 2 gives 498 shares left.
        assertEquals("剩498/500份", rows(products, R.id.id_percentage).get(1));
    }

    @Test
    public void aboutTabDialsTheServiceNumberItShows() {
        MainActivity main = main();
        // Tab 3 is the About tab, which shows the service number.
        main.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        idle();
        String phone = main.getString(R.string.service_phone);
        assertTrue(texts(main.getWindow().getDecorView()).contains(phone));

        main.findViewById(R.id.id_btn_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button only opens the dialer with the number, as ACTION_DIAL does not place the
        // call.
        assertEquals(Uri.parse("tel:" + phone), dial.getData());
    }

    private static MainActivity main() {
        // setup() runs the activity through create, start and resume, so its first requests are
        // already sent when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs only the tasks already queued on the main looper and does not wait for background
        // threads; tests use waitFor wherever a request is involved.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment that a pager shows as the given page. */
    private static Fragment page(ViewPager pager, int position) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        // Fails if the page's fragment is not attached, for example when the pager has not yet
        // created it.
        assertTrue(page.isAdded());
        return page;
    }

    /** The titles of a list's rows, each row drawn as the list draws it. */
    private static List<String> rows(ListView list, int titleId) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter yields an empty list, so waitFor conditions can poll before the list has
        // been set up.
        for (int p = 0; adapter != null && p < adapter.getCount(); p++) {
            // Passing a null convertView inflates a fresh row for each position, so rows that are
            // scrolled off screen are counted too; rows without the TextView, such as a footer,
            // are skipped.
            TextView title = adapter.getView(p, null, list).findViewById(titleId);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Taps the row with the given title. */
    private static void tap(ListView list, int titleId, String title) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            View row = list.getAdapter().getView(p, null, list);
            TextView text = row.findViewById(titleId);
            // contentEquals compares the shown CharSequence directly, without converting it to a
            // String first.
            if (text != null && title.contentEquals(text.getText())) {
                // The click goes through the list with the row's own id, as a real tap on that row
                // would.
                list.performItemClick(row, p, list.getItemIdAtPosition(p));
                return;
            }
        }
        // Tapping a title that the list does not hold fails the test instead of doing nothing.
        throw new AssertionError("no row " + title);
    }

    private static List<String> shares(ProductDetailActivity detail) {
        // Gives the chosen share count and the remaining/total text, in that order.
        return List.of(((TextView) detail.findViewById(R.id.id_number)).getText().toString(),
                ((TextView) detail.findViewById(R.id.id_percentage)).getText().toString());
    }

    private static void assertContract(ProductDetailActivity detail, String title, String html) {
        // Peeking leaves the intent in place, so next can take it on the following line.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ContractActivity contract = next(detail, ContractActivity.class).get();
        assertTrue(texts(contract.findViewById(R.id.header)).contains(title));
        // Only the HTML passed to the last loadDataWithBaseURL call is checked, which is why the
        // agreements are opened one at a time.
        String shown = shadowOf((WebView) contract.findViewById(R.id.id_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains(html));
    }

    private static void waitForPlugIn(ProductDetailActivity detail) {
        // The wait ends only when the request code of the last activity started for a result is
        // the plug-in's bidding code.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult().requestCode == 104); // the plug-in's bidding
    }
}
