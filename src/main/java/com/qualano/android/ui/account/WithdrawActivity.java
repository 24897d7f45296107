/*
 * Withdrawal screen. onCreate fetches the user, and WithdrawUserCallback fills the phone, name,
 * IPS status and balance views and sets availableBalance. On submit, Saripaar validates the
 * amount, then onValidationSucceeded checks it against the balance and requests a withdraw order.
 * That order's callback hands the payment fields to the IPS plugin. onNewIntent reads pStatus and
 * opens TradeResultDialog with the amount and a status string.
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
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawActivity extends Activity implements Validator.ValidationListener {

    TextView ipsStatusText;
    TextView phoneText;
    TextView realNameText;
    TextView availableAmountText;
    
    /**
     * Accepts digits with an optional one or two decimals. "100" and "12.5" pass, while "12.345",
     * ".5" and "-3" fail, so onValidationSucceeded parses only plain non-negative numbers.
     */
    @Pattern(regex="\\d+(\\.\\d{1,2})?", message="请输入不超过两位小数的金额")
    EditText amountInput;
    
    private Validator validator;
    
    /**
     * Only WithdrawUserCallback sets this. It stays 0.0 until that response arrives, so any
     * positive amount fails the balance check.
     */
    double availableBalance;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        
        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        headerView.showBackButton();
        headerView.setTitle(R.string.acct_withdraw_center);
        headerView.showRightButton();
        
        ipsStatusText = (TextView) findViewById(R.id.id_text_ips_status);
        phoneText = (TextView) findViewById(R.id.id_txt_phone);
        realNameText = (TextView) findViewById(R.id.id_txt_real_name);
        availableAmountText = (TextView) findViewById(R.id.id_txt_available_amount);
        amountInput = (EditText) findViewById(R.id.id_tx_amount);
        
        validator = new Validator(this);
        validator.setValidationListener(this);
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", AjfApp.getInstance().accountInfo.userId);
        ModelRequest req = new ModelRequest(WithdrawActivity.this, "https://app.lender.example/app/accountsForAPP/findUser", params, UserAccount.class);
        Dialog dialog = DialogUtils.showLoadingDialog(this);
        req.execute(new WithdrawUserCallback(this, dialog));
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        Intent i = new Intent(this, TradeResultDialog.class);
        // onNewIntent is delivered to this existing instance, so the input still holds the
        // submitted text.
        double amount = Double.parseDouble(amountInput.getText().toString());
        // Converts to a whole number of hundredths. Math.round absorbs floating error: 0.29 * 100
        // is 28.999999999999996 and still yields "29".
        i.putExtra("AMOUNT", String.valueOf(Math.round(amount * 100)));
        AmountUtils.logBundle(intent.getExtras());
        // pStatus may arrive as a String or as an int, so both forms are checked. The int defaults
        // (9 here, 11 below) never equal the value each test compares against, so a missing
        // pStatus falls to the cancelled branch.
        if ("10".equals(intent.getStringExtra("pStatus"))
                || 10 == intent.getIntExtra("pStatus", 9)) {
            i.putExtra("STATUS", "STATUS_WITHDRAW_SUCC");
            Toast.makeText(this, "提现成功", Toast.LENGTH_SHORT).show();
        } else if ("9".equals(intent.getStringExtra("pStatus"))
                || 9 == intent.getIntExtra("pStatus", 11)) {
            i.putExtra("STATUS", "STATUS_WITHDRAW_FAILURE");
            Toast.makeText(this, "提现失败，请稍候重试。", Toast.LENGTH_SHORT).show();
        } else {
            i.putExtra("STATUS", "STATUS_WITHDRAW_CANCELLED");
            Toast.makeText(this, "提现取消", Toast.LENGTH_SHORT).show();
        }
        
        startActivity(i);
    }
    
    /**
     * Public, with a single View parameter, which is the signature a layout onClick handler needs.
     * The outcome comes back through the two ValidationListener methods.
     */
    public void onSubmitClick(View v) {
        validator.validate();   
    }
    
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
         for (ValidationError error : errors) {
             // An error on an EditText is shown inline on that field; errors on other views fall
             // back to a long toast.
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
        double amount = Double.parseDouble(amountInput.getText().toString());
        // The limit is inclusive: with a balance of 100.0, an amount of 100 goes ahead and 100.01
        // is rejected.
        if (amount > availableBalance) {
            amountInput.setError("提现金额大于可用余额");
            return;
        }
        // The pattern still admits "0" and "0.00", and this check rejects them.
        if (amount <= 0) {
            amountInput.setError("提现金额必须大于0");
            return;
        }
        // Only userId is sent. WithdrawOrderCallback later takes the amount from amountInput when
        // it builds the plugin request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", AjfApp.getInstance().accountInfo.userId);
        ModelRequest req = new ModelRequest(WithdrawActivity.this, "https://app.lender.example/app/ordersForAPP/createWithdrawOrder", params, PaymentDetails.class);
        Dialog dialog = DialogUtils.showLoadingDialog(this);
        req.execute(new WithdrawOrderCallback(this, dialog));
    }
    
}
