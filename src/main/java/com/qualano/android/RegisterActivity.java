/*
 * Registration form. onCreate generates one requestId that serves as the captcha request id, as
 * the verifyCodeId and as the source of the password encryption key, and it fetches a captcha at
 * once. The register button runs the Saripaar Validator. On success the form fields are gathered,
 * and the phone number is sent as both acctName and phoneNumber. The password is hashed and then
 * encrypted with a key cut from requestId, and the request carries the lowercased code.
 * RegisterCallback receives the loading dialog and the digest.
 */
package com.qualano.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.qualano.android.api.AgreementRequest;
import com.qualano.android.api.ApiRequest;
import com.qualano.android.api.ModelRequest;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.util.DialogUtils;
import com.qualano.android.views.HeaderView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RegisterActivity extends Activity implements Validator.ValidationListener {

    private static String   TAG = "APP-RegisterActivity";

    @NotEmpty(message = "请输入密码")
    @Password
    private EditText        passwordInput;
    @ConfirmPassword
    private EditText        confirmPasswordInput;
    @NotEmpty(message = "必填项")
    @Pattern(message = "电话号码格式不符合要求", regex = "1[358][0-9]{9}")
    private EditText        phoneInput;

    /**
     * Has no validation annotation, so it is optional and is sent as an empty string when blank.
     */
    private EditText        inviterInput;

    @Email(message = "邮件格式不符合要求")
    @NotEmpty(message = "请输入邮箱")
    private EditText        emailInput;
    @NotEmpty(message = "必填项")
    private EditText        nameInput;
    @NotEmpty(message = "请输入身份证号")
    private EditText        idNumberInput;
    @NotEmpty(message = "请输入验证码")
    private EditText        verifyCodeInput;
    Button verifyCodeButton;

    @Checked(message = "请您接受《示例理财协议》")
    private CheckBox        agreementCheckBox;

    private Validator       validator;
    /**
     * Created once per activity instance and reused for every captcha refresh, which keeps the
     * captcha, verifyCodeId and encryption key tied together. A recreated activity gets a new id
     * and fetches a new captcha.
     */
    private String          requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        HeaderView headerView = (HeaderView) this.findViewById(R.id.header);
        headerView.prepare();
        headerView.setTitle(R.string.register);
        headerView.showBackButton();
        this.passwordInput = (EditText) this.findViewById(R.id.id_txt_pwd1);
        this.confirmPasswordInput = (EditText) this.findViewById(R.id.id_tx_pwd2);
        this.phoneInput = (EditText) this.findViewById(R.id.id_tx_phone);
        this.emailInput = (EditText) this.findViewById(R.id.id_tx_email);
        this.nameInput = (EditText) this.findViewById(R.id.id_tx_name);
        this.idNumberInput = (EditText) this.findViewById(R.id.id_tx_id);
        this.inviterInput = (EditText) this.findViewById(R.id.id_recommendation_code);
        this.verifyCodeInput = (EditText) this.findViewById(R.id.id_tx_verification_code);
        this.verifyCodeButton = (Button) this.findViewById(R.id.id_btn_verification_code);
        this.agreementCheckBox = (CheckBox) this.findViewById(R.id.id_checkbox_accept_terms);

        // The agreement text link has its own listener, separate from the @Checked box that the
        // Validator checks.
        findViewById(R.id.id_register_agreement).setOnClickListener(new AgreementClickListener(this));

        validator = new Validator(this);
        validator.setValidationListener(this);

        // Must be set before the captcha fetch below, which sends it.
        requestId = UUID.randomUUID().toString();

        // get verification image code
        onGetVerificationCodeClick(null);
    }


    public void onGetVerificationCodeClick(View view) {

        // Clears any typed code, because the captcha about to load replaces the previous one.
        verifyCodeInput.setText("");
        Map<String,String> params = new HashMap<>();
        params.put("requestId", requestId);

        // The reply is handled asynchronously by VerifyCodeCallback, so the captcha appears after
        // onCreate returns.
        new AgreementRequest(this, "https://app.lender.example/app/captcha", params, "content").send(new VerifyCodeCallback(this));
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        // Logs the new extras and stores the intent so later getIntent calls see it.
        AmountUtils.logBundle(newIntent.getExtras());
        this.setIntent(newIntent);
    }

    public void onRegisterClick(View view) {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {

        Map<String,String> params = new HashMap<>();
        // The phone number doubles as the account name.
        params.put("acctName", phoneInput.getText().toString());
        params.put("phoneNumber", phoneInput.getText().toString());

        // 密码的加密：先哈希，再加密
        String digest = AmountUtils.hash(passwordInput.getText().toString());
        // UUID strings are 36 characters, so the 24-character key is always available. For
        // example, 123e4567-e89b-12d3-a456-426614174000 yields the key 123e4567-e89b-12d3-a456-
        // here.
        String encode = AmountUtils.encrypt(digest, requestId.substring(0, 24));
        params.put("password", encode);

        params.put("email", TextUtils.isEmpty(emailInput.getText()) ? "" : emailInput.getText().toString());
        params.put("realName", nameInput.getText().toString());
        params.put("idNumber", idNumberInput.getText().toString());
        params.put("inviterId", TextUtils.isEmpty(inviterInput.getText()) ? "" : inviterInput.getText().toString());
        params.put("verifyCodeId", requestId);
        params.put("verifyCode", verifyCodeInput.getText().toString());

        ApiRequest apiRequest = new ModelRequest(this, "https://app.lender.example/app/accountsForAPP/createAccount", params, UserAccount.class);
        // The lowercased code goes on the request object, while the verifyCode parameter keeps the
        // case the user typed.
        apiRequest.verifyCode = verifyCodeInput.getText().toString().toLowerCase();
        Dialog dialog = DialogUtils.showLoadingDialog(this);
        // The callback gets the dialog to dismiss and the unencrypted digest.
        apiRequest.send(new RegisterCallback(this, dialog, digest)) ;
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
                // Used for views that are not EditText, such as the agreement checkbox, which
                // cannot show setError.
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

}
