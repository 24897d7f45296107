/*
 * Shows the outcome of a recharge, withdrawal or bid, chosen by the STATUS string extra. Each case
 * sets an icon, a title, a message, and the action button's text and click listener. Where an
 * amount or bid number appears, it is wrapped in a SpannableString and coloured red. The colour
 * uses character offsets that depend on the fixed text before it. onBackClick leaves for the first
 * tab of MainActivity.
 */
package com.qualano.android.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualano.android.MainActivity;
import com.qualano.android.R;
import com.qualano.android.util.AmountUtils;

public class TradeResultDialog extends Activity {
	private ImageView resultImage;
	private TextView titleView;
	private TextView messageView;
	private Button actionButton;
	
	public void onBackClick(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		// Tab index 0 selects the first tab of MainActivity.
		intent.putExtra("TAB_INDEX", 0);
		startActivity(intent);
		// finish drops this screen, so Back from MainActivity does not return here.
		finish();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trade_result);
        
        resultImage = (ImageView) findViewById(R.id.id_img_result);
        titleView = (TextView) findViewById(R.id.id_text_title);
        messageView = (TextView) findViewById(R.id.id_text_message);
        actionButton = (Button) findViewById(R.id.id_btn_main);
        
        Intent intent = getIntent();
        // A switch on a String throws NullPointerException when STATUS is missing. A status
        // matching no case leaves the layout's default views unchanged.
        String status = intent.getStringExtra("STATUS"); 
        switch(status) {
        case "STATUS_RECHARGE_SUCC":
        	resultImage.setBackgroundResource(R.drawable.ic_recharge_succ);
        	titleView.setText("充值成功");
        	String amt1 = AmountUtils.formatAmount(intent.getStringExtra("AMOUNT"));
        	String message1 = "您充值的" + amt1 + "元已经充值成功。";
        	SpannableString str1 = new SpannableString(message1);
        	ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
			// The fixed text before the amount is four characters long, so the red span starts at
			// 4. For amount text six characters long, it covers offsets 4 to 10.
			str1.setSpan(span, 4, 4 + amt1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        	messageView.setText(str1);
        	actionButton.setText("查看账户余额");
        	actionButton.setOnClickListener(new TradeResultGoMainTabListener(this));
        	break;
        
        case "STATUS_WITHDRAW_SUCC":
        	resultImage.setBackgroundResource(R.drawable.ic_withdraw_succ);
        	titleView.setText("提现成功");
        	// The span length follows the text returned by formatAmount, not the raw AMOUNT extra.
        	String amt2 = AmountUtils.formatAmount(intent.getStringExtra("AMOUNT"));
        	String message2 = "您提现的" + amt2 + "元已经提现成功。";
        	SpannableString str2 = new SpannableString(message2);
        	ForegroundColorSpan span2 = new ForegroundColorSpan(Color.RED);
			str2.setSpan(span2, 4, 4 + amt2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        	messageView.setText(str2);
        	actionButton.setText("查看账户余额");
        	actionButton.setOnClickListener(new TradeResultMainTabListener(this));
        	break;
        	
        case "STATUS_RECHARGE_FAILURE":
        	resultImage.setBackgroundResource(R.drawable.ic_recharge_failed);
        	titleView.setText("充值失败");
        	String amt3 = AmountUtils.formatAmount(intent.getStringExtra("AMOUNT"));
        	String message3 = "您充值" + amt3 + "元充值失败，是否继续充值？";
        	SpannableString str3 = new SpannableString(message3);
        	ForegroundColorSpan span3 = new ForegroundColorSpan(Color.RED);
			// Here the text before the amount is only three characters, so the span starts at 3.
			str3.setSpan(span3, 3, 3 + amt3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        	messageView.setText(str3);
        	actionButton.setText("继续充值");
        	actionButton.setOnClickListener(new TradeResultDoneClickListener(this));
        	break;
        	
        case "STATUS_WITHDRAW_FAILURE":
        	resultImage.setBackgroundResource(R.drawable.ic_recharge_failed);
        	titleView.setText("提现失败");
        	String amt4 = AmountUtils.formatAmount(intent.getStringExtra("AMOUNT"));
        	String message4 = "您提现" + amt4 + "元操作失败，是否重新提现？";
        	SpannableString str4 = new SpannableString(message4);
        	ForegroundColorSpan span4 = new ForegroundColorSpan(Color.RED);
			// Same three-character prefix as the recharge failure message.
			str4.setSpan(span4, 3, 3 + amt4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        	messageView.setText(str4);
        	actionButton.setText("重新提现");
        	actionButton.setOnClickListener(new TradeResultOkClickListener(this));
        	break;
        
        case "STATUS_RECHARGE_CANCELLED":
        	resultImage.setBackgroundResource(R.drawable.ic_recharge_failed);
        	titleView.setText("充值取消");
        	// Cancelled results show no amount, so no span is built.
        	messageView.setText("您已取消充值");
        	actionButton.setText("重新充值");
        	actionButton.setOnClickListener(new TradeResultBackClickListener(this));
        	break;
        	
        case "STATUS_WITHDRAW_CANCELLED":
        	resultImage.setBackgroundResource(R.drawable.ic_recharge_failed);
        	titleView.setText("提现取消");
        	messageView.setText("您已取消提现");
        	actionButton.setText("重新提现");
        	actionButton.setOnClickListener(new TradeResultOkClickListener(this));
        	break;
        
        // The braces give this case its own scope, so the next case can reuse the names bidNo,
        // str5 and span5.
        case "STATUS_BIDDING_SUCC": {
        	resultImage.setBackgroundResource(R.drawable.ic_recharge_succ);
        	titleView.setText("投标成功");
        	String bidNo = intent.getStringExtra("BIDNO");
        	// AMOUNT is shown as given here, without formatAmount.
        	String amt5 = intent.getStringExtra("AMOUNT");
        	String message5 = "您已成功购买产品" + bidNo + "￥" + amt5 + "元";
        	SpannableString str5 = new SpannableString(message5);
        	ForegroundColorSpan span5 = new ForegroundColorSpan(Color.RED);
			// The text before bidNo is eight characters and the ￥ sign adds one, so the start of 5
			// + length + 4 lands just after ￥. With bidNo B12 and amount 500, the span runs from
			// 12 to 15 and colours only the amount. BIDNO must be present, since length is called
			// on it directly.
			str5.setSpan(span5, 5 + bidNo.length() + 4, 5 + bidNo.length() + 4 + amt5.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        	messageView.setText(str5);
        	actionButton.setText("查看投资详情");
        	actionButton.setOnClickListener(new TradeResultGoMainListener(this));
        	break;
        }
        
        case "STATUS_BIDDING_FAILED": {
        	resultImage.setBackgroundResource(R.drawable.ic_recharge_failed);
        	titleView.setText("投标失败");
        	String bidNo = intent.getStringExtra("BIDNO");
        	String message5 = "您投标" + bidNo + "失败，是否重试？";
        	SpannableString str5 = new SpannableString(message5);
        	ForegroundColorSpan span5 = new ForegroundColorSpan(Color.RED);
			// String.valueOf turns a missing BIDNO into the four-character text null. That matches
			// what concatenation put into the message, so the span still fits.
			str5.setSpan(span5, 3, 3 + String.valueOf(bidNo).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        	messageView.setText(str5);
        	actionButton.setText("再试一次");
        	actionButton.setOnClickListener(new TradeResultCloseListener(this));
        	break;
        }
        
        }
        
	}
	
}
