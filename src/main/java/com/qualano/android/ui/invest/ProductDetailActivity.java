/*
 * Shows one product, passed in as the "PRODUCT" parcelable extra, and lets the user pick a share
 * count with the plus and minus listeners. onSubmitClick checks the sale status, both agreement
 * checkboxes, the remaining shares, login, account binding and score, then sends a ModelRequest
 * that BidCallback handles. BidCallback stores bidNo and bidAmount and starts the bidding plugin,
 * and onNewIntent later reads those two static fields to open TradeResultDialog. The two agreement
 * links fetch text through AgreementRequest, and their callbacks show it in ContractActivity.
 */
package com.qualano.android.ui.invest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualano.android.AjfApp;
import com.qualano.android.LoginActivity;
import com.qualano.android.R;
import com.qualano.android.SurveyActivity;
import com.qualano.android.api.AgreementRequest;
import com.qualano.android.api.ModelRequest;
import com.qualano.android.model.PaymentDetails;
import com.qualano.android.model.Product;
import com.qualano.android.model.UserAccount;
import com.qualano.android.ui.account.TradeResultDialog;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.util.ChineseAmount;
import com.qualano.android.util.DialogUtils;
import com.qualano.android.views.HeaderView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ProductDetailActivity extends Activity {

    /**
     * Set once in onCreate. It is package-visible so the plus and minus listeners can read its
     * counts, cap and status.
     */
    Product product;

    private TextView startDateView;
    private TextView totalAmountView;
    private TextView categoryView;
    private TextView profitRateView;
    private TextView dealDurationView;
    private TextView minMoneyView;
    private TextView clearingFormView;
    /**
     * Holds the selected share count as text. The listeners and onSubmitClick parse it, so only
     * digit strings are ever written to it.
     */
    TextView buyNumView;
    TextView percentageView;
    private TextView borrowerView;
    private TextView borrowAmountView;
    private TextView borrowDurationView;
    private TextView borrowReasonView;
    private TextView rateDateView;
    private TextView leftAmountView;
    private ProgressBar progressBar;
    private TextView progressTextView;

    private CheckBox serviceAgreementCheckBox;
    private CheckBox borrowAgreementCheckBox;
    private WebView detailWebView;

    /**
     * These static fields are shared by every instance of this activity. BidCallback writes them
     * and onNewIntent reads them, so they hold the most recent bid, or null if no bid has
     * succeeded in this process yet.
     */
    static String bidNo;
    static String bidAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // If the extra is missing, product is null and the header setup below throws
        // NullPointerException.
        product = getIntent().getParcelableExtra("PRODUCT");

        HeaderView header = (HeaderView) findViewById(R.id.header);
        header.prepare();
        header.setTitle(product.productName);
        header.apply();
        header.setBackgroundColor("#FD5E16");
        header.setTitleColor("#FFFFFF");
        header.setLeftIcon(R.drawable.icon_left_arrow_white);
        header.findViewById(R.id.id_divider_line).setVisibility(View.GONE);

        totalAmountView = (TextView)findViewById(R.id.id_txt_total_amount);
        totalAmountView.setText("\uffe5" +  AmountUtils.format(product.totalAmount) + "元");
        categoryView = (TextView)findViewById(R.id.id_txt_category);
        startDateView = (TextView)findViewById(R.id.id_txt_start_date);
        startDateView.setText("募集期: " + product.mjBeginTime + " - " + product.mjEndTime + ", " + "共" +product.borrowTime + "天");
        profitRateView = (TextView)findViewById(R.id.id_profit_rate);
        profitRateView.setText(product.annualRate + "%");
        leftAmountView = (TextView)findViewById(R.id.id_left_amount);
        leftAmountView.setText(product.leftCount + "份");

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        progressBar.setMax(product.totalCount);
        progressTextView = (TextView)findViewById(R.id.progress_txt);
        // The guard avoids dividing by zero. The percentage uses integer division: 15 of 20 shares
        // sold gives 75, and 7 of 30 gives 700/30 = 23, truncated.
        if (product.totalCount > 0) {
            progressBar.setProgress(product.totalCount - product.leftCount);
            progressTextView.setText(((product.totalCount - product.leftCount) * 100/product.totalCount) + "%");
        } else {
            progressBar.setProgress(0);
            progressTextView.setText("0.00%");
        }

        dealDurationView = (TextView)findViewById(R.id.id_deal_duration);
        dealDurationView.setText(product.dealDuration + "天");

        minMoneyView = (TextView)findViewById(R.id.id_min_money);
        minMoneyView.setText(product.unitPrice + "元/份");
        clearingFormView = (TextView)findViewById(R.id.id_clearing_form);
        clearingFormView.setText(product.payPlan);
        buyNumView = (TextView)findViewById(R.id.id_number);
        percentageView = (TextView)findViewById(R.id.id_percentage);
        // The count starts at 1 when shares remain, so the first submit is valid. The fraction
        // shows the shares left after that selection: 10 left of 20 reads "9/20份".
        if (product.leftCount > 0) {

            buyNumView.setText("1");
            percentageView.setText((product.leftCount - 1) + "/" + product.totalCount + "份");
        } else {
            buyNumView.setText("0");
            percentageView.setText(product.leftCount + "/" + product.totalCount + "份");
        }

        findViewById(R.id.id_plus).setOnClickListener(new PlusClickListener(this));

        findViewById(R.id.id_minus).setOnClickListener(new MinusClickListener(this));

        //checkbox
        borrowAgreementCheckBox = (CheckBox)findViewById(R.id.id_checkbox_accept_agreement1);
        serviceAgreementCheckBox = (CheckBox)findViewById(R.id.id_checkbox_accept_agreement2);

        //detail webview
        detailWebView = (WebView)findViewById(R.id.id_text_detail);
        String content = TextUtils.isEmpty(product.description) ? "暂无" : product.description;
        String html = "<html>" +
                "<head>" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">" +
                "</head>" +
                "<body>" +
                content +
                "</body>" +
                "</html>";
        detailWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // setTextZoom exists only from this API level onward, so older devices keep the default
        // text size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            detailWebView.getSettings().setTextZoom(90);
        }

        borrowerView = (TextView)findViewById(R.id.id_txt_borrower);
        borrowerView.setText(product.borrowerName);
        borrowAmountView = (TextView)findViewById(R.id.id_txt_borrow_amount);
        // A non-numeric totalAmount throws NumberFormatException here and stops onCreate.
        double actualAmount = Double.parseDouble(product.totalAmount);
        String chineseText = ChineseAmount.toChinese(BigDecimal.valueOf(actualAmount));
        // Above 100 the value is divided by 100, so 250 gives formatMoney(2.5) followed by "万元".
        // Otherwise it is multiplied by 100, so 50 gives formatMoney(5000.0) followed by "元". The
        // Chinese text is always built from the unscaled value.
        if (actualAmount > 100) {
            borrowAmountView.setText(AmountUtils.formatMoney(actualAmount/100) + "万元(" + chineseText + ")");
        } else {
            borrowAmountView.setText(AmountUtils.formatMoney(actualAmount*100) + "元(" + chineseText + ")");
        }
        rateDateView = (TextView)findViewById(R.id.id_txt_rate_date);
        rateDateView.setText(product.jxBeginTime);
        borrowDurationView = (TextView)findViewById(R.id.id_txt_borrowe_duration);
        borrowDurationView.setText(product.dealDuration + "天");
        borrowReasonView = (TextView)findViewById(R.id.id_txt_borrowe_reason);
        borrowReasonView.setText(product.borrowTarget);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        AmountUtils.logBundle(bundle);
        Intent i = new Intent(this, TradeResultDialog.class);
        i.putExtra("AMOUNT", bidAmount);
        i.putExtra("BIDNO", bidNo);

        String status = intent.getStringExtra("pErrCode");
        // Only the exact code "MG00000F" counts as success; any other value, including a missing
        // pErrCode, takes the failure branch. Both branches open TradeResultDialog with the stored
        // amount and bid number.
        if ("MG00000F".equals(status)) {
            i.putExtra("STATUS", "STATUS_BIDDING_SUCC");
            Toast.makeText(this, "投标成功", Toast.LENGTH_SHORT).show();
        } else {
            i.putExtra("STATUS", "STATUS_BIDDING_FAILED");
            Toast.makeText(this, "投标失败，请稍候重试。", Toast.LENGTH_SHORT).show();
        }

        startActivity(i);
    }

    /**
     * The checks run in a fixed order: sale status, the two agreement checkboxes, remaining
     * shares, login, IPS binding, score, and finally a positive share count. Each failing check
     * shows a message or opens another screen and returns before any request is sent.
     */
    public void onSubmitClick(View view) {
        if ("0".equals(product.dealStatus)) {
            Toast.makeText(this, "此标的未开始销售",Toast.LENGTH_LONG).show();
            return;
        } else if (!"1".equals(product.dealStatus)) {
            Toast.makeText(this, "此标的已售完",Toast.LENGTH_LONG).show();
            return;
        }
        if (!borrowAgreementCheckBox.isChecked()) {
            Toast.makeText(this, "请阅读并接受借款合同",Toast.LENGTH_LONG).show();
            return;
        }
        if (!serviceAgreementCheckBox.isChecked()) {
            Toast.makeText(this, "请阅读并接受服务协议",Toast.LENGTH_LONG).show();
            return;
        }
        if (product.leftCount == 0) {
            Toast.makeText(this, "此标的已售完",Toast.LENGTH_LONG).show();
            return;
        }
        if (!AjfApp.getInstance().hasAccount()) {
            // Finishing here removes this screen, so leaving the login screen does not come back
            // to this product.
            startActivity(new Intent(getBaseContext(), LoginActivity.class));
            finish();
            return;
        } else {
            UserAccount account = AjfApp.getInstance().accountInfo;
            if (TextUtils.isEmpty(account.ipsAcctNo)) {
                DialogUtils.showConfirmDialog(this, "您尚未绑定IPS账户，是否现在就去绑定？", "确定",
                        new BindAccountClickListener(this),
                        "取消",
                        new CancelClickListener(this)
                );
                return;
            } else if (account.score == 0) {
                startActivity(new Intent(this, SurveyActivity.class));
                return;
            } else {
                int buyNum = Integer.parseInt(buyNumView.getText().toString());
                // The count is 0 when the product had no shares left at load time, or after the
                // user pressed minus down to zero.
                if (buyNum <= 0) {
                    Toast.makeText(this, "请您点击'+'号输入购买份数", Toast.LENGTH_LONG).show();
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", AjfApp.getInstance().accountInfo.userId);
                params.put("productId", product.productId);
                params.put("buyNum", buyNumView.getText().toString());

                ModelRequest request = new ModelRequest(this, "https://app.p2plender.example/app/ordersForAPP/createBiddingOrder", params, PaymentDetails.class);
                // The dialog is shown before the request runs and is handed to BidCallback, which
                // dismisses it on both success and error.
                Dialog dialog = DialogUtils.showLoadingDialog(this);
                request.execute(new BidCallback(this, dialog));
            }
        }
    }

    public void onBorrowAgreementClick(View view) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", product.productId);

        AgreementRequest request = new AgreementRequest(this, "https://app.p2plender.example/app/agreements/findBorrowAgreement", params, "content");
        Dialog dialog = DialogUtils.showLoadingDialog(this);
        request.execute(new BorrowAgreementCallback(this, dialog));
    }

    public void onServiceAgreementClick(View view) {
        Map<String, String> params = new HashMap<String, String>();
        UserAccount account = AjfApp.getInstance().accountInfo;
        // The service agreement can be opened while logged out; userId is sent only when account
        // info exists.
        if (account != null) {
            params.put("userId", account.userId);
        }

        AgreementRequest request = new AgreementRequest(this, "https://app.p2plender.example/app/agreements/findServiceAgreement", params, "content");
        Dialog dialog = DialogUtils.showLoadingDialog(this);
        request.execute(new ServiceAgreementCallback(this, dialog));
    }
}
