/*
 * Shows the stored account details in read-only TextViews and offers logout. onCreate copies
 * fields of the AjfApp account into the views. onExitClick asks for confirmation and routes the
 * answer to LogoutClickListener or DismissClickListener.
 */
package com.qualano.android.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualano.android.AjfApp;
import com.qualano.android.R;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.DialogUtils;
import com.qualano.android.views.HeaderView;

public class AcctInfoActivity extends Activity {
	private TextView accountView;
	private TextView phoneView;
	private TextView emailView;
	private TextView nameView;
	private TextView idView;
	private TextView bankView;
	private TextView bankCardView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		
		HeaderView header = (HeaderView) findViewById(R.id.header);
		header.prepare();
		header.setTitle("账户详情");
		header.apply();
		
		UserAccount info = AjfApp.getInstance().accountInfo;
		
		accountView = (TextView) findViewById(R.id.id_txt_acct);
		// The account field and the phone field both show phoneNumber.
		accountView.setText(info.phoneNumber);
		
		phoneView = (TextView) findViewById(R.id.id_txt_phone);
		phoneView.setText(info.phoneNumber);
		
		emailView = (TextView) findViewById(R.id.id_txt_email);
		emailView.setText(info.email);
		
		nameView = (TextView) findViewById(R.id.id_txt_name);
		nameView.setText(info.realName);
		
		idView = (TextView) findViewById(R.id.id_txt_id);
		idView.setText(info.idNumber);
		
		bankView = (TextView) findViewById(R.id.id_txt_bank);
		bankView.setText(info.bank);
		
		bankCardView = (TextView) findViewById(R.id.id_txt_bank_card);
		// Twelve asterisks are always prefixed to whatever bankCard holds. A null bankCard leaves
		// just the asterisks instead of the text null.
		bankCardView.setText("************" + (info.bankCard == null ? "" : info.bankCard));
	}
	
	public void onExitClick(View v) {
		// The confirm button goes to LogoutClickListener and the cancel button to
		// DismissClickListener, both built on this activity.
		DialogUtils.showConfirmDialog(this, "您确定要退出吗?", "确定", new LogoutClickListener(this), "取消", new DismissClickListener(this));
	}
}
