/*
 * Shows one investment taken from the ASSET parcelable extra. Plain fields go into TextViews. The
 * product description and plan text are wrapped in a small UTF-8 HTML page and loaded into two
 * transparent WebViews. The agreement handler posts the product, order and user ids through
 * AgreementRequest, shows a loading dialog and hands both to MyInvestDetailCallback.
 */
package com.qualano.android.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualano.android.AjfApp;
import com.qualano.android.R;
import com.qualano.android.api.AgreementRequest;
import com.qualano.android.model.InvestAsset;
import com.qualano.android.util.DialogUtils;
import com.qualano.android.views.HeaderView;

import java.util.HashMap;
import java.util.Map;

public class MyInvestDetailActivity extends Activity{
	private TextView productNameView;
	private TextView buyDateView;
	private TextView buyNumView;
	private TextView buyMoneyView;
	private TextView totalMoneyView;
	private TextView annualRateView;
	private TextView publisherView;
	private WebView productDescView;
	private WebView planView;
	
	private InvestAsset asset;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_investment_detail);
		
		HeaderView header = (HeaderView) findViewById(R.id.header);
		header.prepare();
		header.setTitle("我的投资详情");
		header.apply();
		
		// Starting this activity without ASSET leaves asset null, and the setText calls below then
		// throw NullPointerException.
		asset = getIntent().getParcelableExtra("ASSET");
		
		productNameView = (TextView) findViewById(R.id.id_txt_prod_name);
		buyDateView = (TextView) findViewById(R.id.id_txt_buy_date);
		buyNumView = (TextView) findViewById(R.id.id_txt_buy_num);
		buyMoneyView = (TextView) findViewById(R.id.id_txt_buy_money);
		totalMoneyView = (TextView) findViewById(R.id.id_txt_total_money);
		annualRateView = (TextView) findViewById(R.id.id_txt_annual_rate);
		publisherView = (TextView) findViewById(R.id.id_txt_publisher);
		productDescView = (WebView) findViewById(R.id.id_txt_prod_desc);
		planView = (WebView) findViewById(R.id.id_txt_plan);
		
		productNameView.setText(asset.productName);
		buyDateView.setText(asset.buyDate);
		buyNumView.setText(String.valueOf(asset.buyNum));
		buyMoneyView.setText(asset.buyMoney);
		totalMoneyView.setText(asset.totalMoney);
		// annualRate is shown as stored followed by a percent sign, so 8.5 reads as 8.5%.
		annualRateView.setText(asset.annualRate + "%");
		publisherView.setText(asset.publisher);
		
		// An empty or null productDesc is replaced by a placeholder. The text is inserted into the
		// HTML unescaped, so any markup in it is rendered.
		String desc = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"></head>" +
				"<body><font color='gray'>" + (TextUtils.isEmpty(asset.productDesc) ? "暂无" : asset.productDesc) + "</font></body></html>";
		// A null base URL loads the page as about:blank. The meta charset and the UTF-8 argument
		// keep the Chinese text decoded correctly.
		productDescView.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null);
		productDescView.setBackgroundColor(Color.TRANSPARENT);
		// setTextZoom exists only from API 14, so older devices skip the 90 percent zoom instead
		// of failing.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			productDescView.getSettings().setTextZoom(90);
		}
		
		// Same wrapping as the description, with the same placeholder for an empty plan.
		String plan = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"></head>" +
				"<body><font color='gray'>" + (TextUtils.isEmpty(asset.plan) ? "暂无" : asset.plan) + "</font></body></html>";
		planView.loadDataWithBaseURL(null, plan, "text/html", "UTF-8", null);
		planView.setBackgroundColor(Color.TRANSPARENT);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			planView.getSettings().setTextZoom(90);
		}
	}

	public void onViewAgreementClick(View v) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", asset.productId);
		params.put("orderId", asset.orderId);
		params.put("userId", AjfApp.getInstance().accountInfo.userId);
		// All three ids come from asset and the cached account, so both must be set before this
		// handler runs.
		AgreementRequest request = new AgreementRequest(this, "https://service.example/app/agreements/findBorrowAgreement", params, "content");
		Dialog dialog = DialogUtils.showLoadingDialog(this);
		request.execute(new MyInvestDetailCallback(this, dialog));
	}
}
