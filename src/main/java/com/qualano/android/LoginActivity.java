/*
 * Login screen that collects an account name and password and checks them with a Saripaar
 * Validator, which calls back onValidationSucceeded or onValidationFailed. On success the password
 * is hashed, the hash is encrypted with a key cut from its own first 24 characters, and a
 * ModelRequest posts both fields to the login endpoint, expecting a UserAccount. LoginCallback
 * receives the loading dialog and the digest. Side buttons open registration, which replaces this
 * screen, or password reset, which stacks above it.
 */
package com.qualano.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qualano.android.api.ApiRequest;
import com.qualano.android.api.ModelRequest;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.util.DialogUtils;
import com.qualano.android.views.HeaderView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends Activity implements Validator.ValidationListener {

    /**
     * Validator reads these annotations from the fields, so the fields must be assigned in
     * onCreate before validate() runs.
     */
    @NotEmpty(message = "请输入账号")
    private EditText        accountInput;
    @NotEmpty(message = "请输入密码")
    @Password
    private EditText        passwordInput;

    private Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        HeaderView headerView = (HeaderView) this.findViewById(R.id.header);
        headerView.prepare();
        headerView.setTitle(R.string.login);

        this.accountInput  = (EditText) this.findViewById(R.id.id_txt_card_id);
        this.passwordInput = (EditText) this.findViewById(R.id.id_txt_password);

        // The activity is both the object scanned for annotations and the listener, so
        // onLoginClick's validate() is the only path that reaches the login request.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    public void onCreateNewAccount(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);

        // Finishing here means Back from registration does not return to login.
        this.finish();
    }

    public void onForgetPassword(View view) {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        // Login is not finished, so Back from reset returns to this screen.
        startActivity(intent);
    }

    public void onLoginClick(View view) {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {

        Map<String,String> params = new HashMap<>();
        params.put("acctName", this.accountInput.getText().toString());
        String digest = AmountUtils.hash(this.passwordInput.getText().toString());
        // The key is the first 24 characters of the digest, so substring throws if
        // AmountUtils.hash ever returns fewer than 24 characters.
        String encode = AmountUtils.encrypt(digest, digest.substring(0, 24));
        params.put("password", encode);

        ApiRequest apiRequest = new ModelRequest(this, "https://app.lender.example/app/accountsForAPP/login", params, UserAccount.class);
        Dialog dialog = DialogUtils.showLoadingDialog(this);
        // The callback gets the dialog so it can close it when the reply arrives, and it gets the
        // unencrypted digest for later use.
        apiRequest.send(new LoginCallback(this, dialog, digest)) ;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed rule is shown inline via setError when its view is an EditText, and as a
        // long toast otherwise.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

}
