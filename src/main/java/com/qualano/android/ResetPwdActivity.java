/*
 * Password reset form. The get-code button requires an email address, starts a ResendCodeTimer on
 * that button, and posts the email with requestId to the forgot-password endpoint. Submitting runs
 * the Saripaar Validator. On success the new password is hashed and then encrypted with a key cut
 * from requestId, and it is sent with the email, requestId as verifyCodeId, and the code.
 * ResetPasswordCallback receives only the loading dialog.
 */
package com.qualano.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qualano.android.api.AgreementRequest;
import com.qualano.android.api.ApiRequest;
import com.qualano.android.api.ModelRequest;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.util.DialogUtils;
import com.qualano.android.util.ResendCodeTimer;
import com.qualano.android.views.HeaderView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ResetPwdActivity extends Activity implements Validator.ValidationListener {

    private static String TAG = "APP-ResetPwdActivity";

    @NotEmpty(message = "请输入密码")
    @Password
    private EditText        passwordInput;
    @ConfirmPassword
    private EditText        confirmPasswordInput;
    @Email(message = "邮件格式不符合要求")
    @NotEmpty(message = "请输入邮箱")
    private EditText        emailInput;
    @NotEmpty(message = "请输入验证码")
    private EditText        verifyCodeInput;
    /**
     * Handed to ResendCodeTimer each time a code is requested.
     */
    private Button          verifyCodeButton;

    private Validator validator;
    private String          requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_pwd);

        HeaderView headerView = (HeaderView) this.findViewById(R.id.header);
        headerView.prepare();
        headerView.setTitle("重设密码");
        headerView.showBackButton();

        this.emailInput = (EditText) this.findViewById(R.id.id_tx_email);
        this.verifyCodeButton = (Button) this.findViewById(R.id.id_btn_get_code);
        this.passwordInput = (EditText) this.findViewById(R.id.id_txt_pwd1);
        this.confirmPasswordInput = (EditText) this.findViewById(R.id.id_tx_pwd2);
        this.verifyCodeInput = (EditText) this.findViewById(R.id.id_tx_verification_code);

        validator = new Validator(this);
        validator.setValidationListener(this);

        // One id per activity instance links the code request to the reset request. If the
        // activity is recreated, a new id is made and the code must be requested again.
        requestId = UUID.randomUUID().toString();
    }

    public void onGetVerificationCodeClick(View view) {

        // Any typed code is cleared even when the email check below fails.
        verifyCodeInput.setText("");
        CharSequence text = emailInput.getText();
        // The timer starts only on this path, so an empty email never locks the button.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入您的邮箱！", Toast.LENGTH_LONG).show();
        } else {
            // A new timer is created on every successful click.
            ResendCodeTimer timer = new ResendCodeTimer(this, verifyCodeButton);
            timer.start();
            Map<String,String> params = new HashMap<>();
            params.put("requestId", requestId);
            params.put("email", text.toString());

            // ForgotPasswordCallback handles the reply, and the last argument is null here where
            // registration passes "content".
            new AgreementRequest(this, "https://app.lender.example/app/accountsForAPP/forgotPassword", params, null)
                    .send(new ForgotPasswordCallback(this));
        }
    }

    public void onRegisterClick(View view) {
        // Runs validation, and only a pass leads to the reset request.
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {

        Map<String,String> params = new HashMap<>();
        // 密码的加密：先哈希，再加密
        String digest = AmountUtils.hash(passwordInput.getText().toString());
        // requestId is a 36-character UUID string, so substring(0, 24) cannot throw.
        String encode = AmountUtils.encrypt(digest, requestId.substring(0, 24));

        params.put("email", TextUtils.isEmpty(emailInput.getText()) ? "" : emailInput.getText().toString());
        params.put("password", encode);
        params.put("verifyCodeId", requestId);
        params.put("verifyCode", verifyCodeInput.getText().toString());

        ApiRequest apiRequest = new ModelRequest(this, "https://app.lender.example/app/accountsForAPP/resetPassword", params, UserAccount.class);
        // As in registration, only the copy on the request object is lowercased.
        apiRequest.verifyCode = verifyCodeInput.getText().toString().toLowerCase();
        Dialog dialog = DialogUtils.showLoadingDialog(this);
        apiRequest.send(new ResetPasswordCallback(this, dialog)) ;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                // Only non-EditText views get a toast, and every field in this form is an
                // EditText.
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

}
