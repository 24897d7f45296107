/*
 * Handles recharges. onCreate fetches the user's account for IpsStatusCallback. The submit handler
 * validates the amount and asks the server to create a recharge order for RechargeResultCallback.
 * startIpsRecharge takes such an order and passes it with the amount to the payment plugin. The
 * plugin's answer arrives through onNewIntent, which maps pStatus to a STATUS extra and opens
 * TradeResultDialog with the amount in cents. amountInput is read again at each stage, so it must
 * still hold the validated amount when the plugin returns.
 */
package com.qualano.android.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualano.android.AjfApp;
import com.qualano.android.R;
import com.qualano.android.api.ModelRequest;
import com.qualano.android.model.PaymentDetails;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.util.DialogUtils;
import com.qualano.android.views.HeaderView;
import com.tordeza.p2p.utils.IPSp2pPluginAssist;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.Validator.ValidationListener;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends Activity implements ValidationListener {
	TextView ipsStatusView;
	
	/**
	 * The pattern accepts digits with an optional one- or two-digit decimal part; it also accepts
	 * zero, which onValidationSucceeded rejects separately.
	 */
	@Pattern(regex="\\d+(\\.\\d{1,2})?", message="请输入金额")
	EditText amountInput;
	
	private Validator validator;
	
	// Hands the recharge order and the entered amount over to the IPS payment plugin
	static void startIpsRecharge(RechargeActivity activity, PaymentDetails order) {
		// The pattern always prints two decimals, so an entered 5 becomes 5.00 and 12.5 becomes
		// 12.50.
		DecimalFormat format = new DecimalFormat("0.00");
		Bundle bundle = new Bundle();
		bundle.putString("pMerCode", order.merchantCode);
		bundle.putString("pMerBillNo", order.merchantBillNo);
		bundle.putString("pAcctType", "1");
		bundle.putString("pIdentNo", order.identityNo);
		bundle.putString("pRealName", order.realName);
		bundle.putString("pIpsAcctNo", order.accountNo);
		// The trade date is today's date in yyyyMMdd form.
		bundle.putString("pTrdDate", AmountUtils.formatDate("yyyyMMdd", new Date()));
		// Parsing relies on amountInput still holding validated text; non-numeric text would throw
		// NumberFormatException here.
		bundle.putString("pTrdAmt", format.format(Double.parseDouble(activity.amountInput.getText().toString())));
		bundle.putString("pChannelType", "6");
		bundle.putString("pTrdBnkCode", "80200");
		bundle.putString("pMerFee", "0.00");
		bundle.putString("pIpsFeeType", "1");
		bundle.putString("pS2SUrl", order.serverUrl);
		bundle.putString("pMemo1", "");
		bundle.putString("pMemo2", "");
		bundle.putString("pMemo3", "");
		AmountUtils.logBundle(bundle);
		IPSp2pPluginAssist.start2IPSp2pPlugin(IPSp2pPluginAssist.RECHARGE, activity, bundle);
	}
	
	@Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_recharge);
        
        HeaderView header = (HeaderView) findViewById(R.id.header);
        header.prepare();
        header.setTitle(R.string.acct_recharge_center);
        header.apply();
		
        ipsStatusView = (TextView) findViewById(R.id.id_text_ips_status);
        amountInput = (EditText) findViewById(R.id.id_tx_amount);
        
        validator = new Validator(this);
        validator.setValidationListener(this);
        
        // The account lookup runs on every onCreate. The loading dialog shown while it runs is
        // handed to IpsStatusCallback.
        Map<String, String> params = new HashMap<String, String>();
		params.put("userId", AjfApp.getInstance().accountInfo.userId);
        ModelRequest request = new ModelRequest(this, "https://service.example/app/accountsForAPP/findUser", params, UserAccount.class);
        Dialog dialog = DialogUtils.showLoadingDialog(this);
        request.execute(new IpsStatusCallback(this, dialog));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		AmountUtils.logBundle(intent.getExtras());
		Intent result = new Intent(this, TradeResultDialog.class);
		// The amount is passed in cents as an integer string: 12.5 times 100 is 1250.0, which
		// rounds to 1250 and is sent as "1250".
		result.putExtra("AMOUNT", String.valueOf(Math.round(Double.parseDouble(amountInput.getText().toString()) * 100)));
		
		// 充值
		if("10".equals(intent.getStringExtra("pStatus")) || 10 == intent.getIntExtra("pStatus", 9)) {
				
			// pStatus is checked both as a string and as an int. The int default of 9 above cannot
			// equal 10, and the default of 11 in the next check cannot equal 9. A missing extra
			// therefore never counts as success or failure and falls through to cancelled.
			result.putExtra("STATUS", "STATUS_RECHARGE_SUCC");
			Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
		} else if ("9".equals(intent.getStringExtra("pStatus")) || 9 == intent.getIntExtra("pStatus", 11)) {
			result.putExtra("STATUS", "STATUS_RECHARGE_FAILURE");
			Toast.makeText(this, "充值失败，请稍候重试。", Toast.LENGTH_SHORT).show();
		} else {
			// Any other status, including none at all, is treated as a cancellation.
			result.putExtra("STATUS", "STATUS_RECHARGE_CANCELLED");
			Toast.makeText(this, "充值取消", Toast.LENGTH_SHORT).show();
		}
		
		// TradeResultDialog always receives both STATUS and AMOUNT from here.
		startActivity(result);
	}

	public void onSubmitClick(View v) {
		validator.validate();
	}
	
	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		 // EditTexts get the collated message inline; other views get a long Toast.
		 for (ValidationError error : errors) {
             View view = error.getView();
             String message = error.getCollatedErrorMessage(this);

             // Display error messages
             if (view instanceof EditText) {
                 ((EditText) view).setError(message);
             } else {
                 Toast.makeText(this, message, Toast.LENGTH_LONG).show();
             }
         }
	}

	@Override
	public void onValidationSucceeded() {
		// Values such as 0 or 0.00 pass the pattern, so they are caught here and reported on the
		// field instead of creating an order.
		if(Double.parseDouble(amountInput.getText().toString()) <= 0) {
			amountInput.setError("充值金额必须大于0");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", AjfApp.getInstance().accountInfo.userId);
			// Only the user id is sent; the amount stays in amountInput until startIpsRecharge
			// reads it.
			ModelRequest request = new ModelRequest(this, "https://service.example/app/ordersForAPP/createRechargeOrder", params, PaymentDetails.class);
			Dialog dialog = DialogUtils.showLoadingDialog(this);
			request.execute(new RechargeResultCallback(this, dialog));
		}
	}

}
