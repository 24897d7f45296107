/*
 * Shows the signed-in user's total, available and frozen money in three TextViews. The values are
 * read once in onCreate from the account held on the AjfApp singleton, and nothing here refreshes
 * them afterwards.
 */
package com.qualano.android.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.qualano.android.AjfApp;
import com.qualano.android.R;
import com.qualano.android.model.UserAccount;
import com.qualano.android.views.HeaderView;

public class AcctFundActivity extends Activity {
	private TextView totalMoneyView;
	private TextView balanceView;
	private TextView frozenAmountView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acct_fund_detail);
		
		HeaderView header = (HeaderView) findViewById(R.id.header);
		header.prepare();
		header.setTitle(R.string.acct_title_fund);
		header.apply();
		
		totalMoneyView = (TextView) findViewById(R.id.id_total_money);
		balanceView = (TextView) findViewById(R.id.id_acct_balance);
		frozenAmountView = (TextView) findViewById(R.id.id_acct_frozen_amt);
		
		// accountInfo must already be set on the application object. Each amount is concatenated
		// as stored, so a totalMoney of 1000 reads as the label, three spaces, ￥1000 and the 元
		// suffix.
		UserAccount info = AjfApp.getInstance().accountInfo;
		totalMoneyView.setText("账户余额" + "   ￥" + info.totalMoney + "元");
		balanceView.setText("￥" + info.availableMoney + "元");
		frozenAmountView.setText("￥" + info.frozenMoney + "元");
		
	}

}
