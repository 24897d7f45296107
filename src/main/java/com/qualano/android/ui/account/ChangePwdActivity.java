/*
 * Changes the account password. The OK handler calls validate, Saripaar checks the annotated
 * EditText fields, and then either each failed field is marked or a request is built. On success
 * both passwords are hashed with AmountUtils.hash and encrypted with a key cut from the old
 * password's hash. They are posted with the user id through AgreementRequest while a loading
 * dialog shows, and ChangePwdCallback receives the outcome along with that dialog.
 */
package com.qualano.android.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qualano.android.AjfApp;
import com.qualano.android.R;
import com.qualano.android.api.AgreementRequest;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.util.DialogUtils;
import com.qualano.android.views.HeaderView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.Validator.ValidationListener;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangePwdActivity extends Activity implements ValidationListener {
	@NotEmpty(message="请输入您的账户号码")
	private EditText accountInput;
	
	@NotEmpty(message="请输入原密码")
	private EditText oldPasswordInput;
	
	@NotEmpty(message="请输入新密码")
	@Password
	private EditText newPasswordInput;
	
	@ConfirmPassword(message="两次输入的密码不匹配")
	private EditText confirmPasswordInput;
	
	private Validator validator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		
		HeaderView header = (HeaderView) findViewById(R.id.header);
		header.prepare();
		header.setTitle("账户详情");
		header.apply();
		
		// The annotated fields must be assigned before validate runs, since Saripaar reads the
		// views they point to.
		accountInput = (EditText) findViewById(R.id.id_txt_acct);
		oldPasswordInput = (EditText) findViewById(R.id.id_txt_old_pwd);
		newPasswordInput = (EditText) findViewById(R.id.id_txt_new_pwd1);
		confirmPasswordInput = (EditText) findViewById(R.id.id_txt_new_pwd2);
		
		UserAccount info = AjfApp.getInstance().accountInfo;
		// The account field is prefilled with the stored phone number.
		accountInput.setText(info.phoneNumber);
		
		validator = new Validator(this);
		validator.setValidationListener(this);
		
		findViewById(R.id.id_btn_call).setOnClickListener(new CallClickListener(this));
	}

	public void onOkClick(View v) {
		validator.validate();
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		// EditTexts get the collated message as an inline error; any other view falls back to a
		// long Toast.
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
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", AjfApp.getInstance().accountInfo.userId);
		// The hash must be at least 24 characters long, or the substring below throws
		// StringIndexOutOfBoundsException.
		String digest = AmountUtils.hash(oldPasswordInput.getText().toString());
		// The first 24 characters of the encoded old password are the key for both values
		String key = digest.substring(0, 24);
		params.put("oldPassword", AmountUtils.encrypt(digest, key));
		params.put("newPassword", AmountUtils.encrypt(AmountUtils.hash(newPasswordInput.getText().toString()), key));
		
		AgreementRequest request = new AgreementRequest(this, "https://service.example/app/accountsForAPP/changePassword", params, null);
		Dialog dialog = DialogUtils.showLoadingDialog(this);
		// The loading dialog is handed to ChangePwdCallback together with this activity.
		request.execute(new ChangePwdCallback(this, dialog));
	}
}
