/*
 * Receives URL-encoded contract text for MyInvestDetailActivity, decodes it and opens
 * ContractActivity with the text and a fixed title.
 */
package com.qualano.android.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;
import com.qualano.android.ui.invest.ContractActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class MyInvestDetailCallback implements ApiCallback {
    final MyInvestDetailActivity activity;
    final Dialog dialog;
    
    MyInvestDetailCallback(MyInvestDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onError(ApiError error) {
        dialog.dismiss();
        Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast expects the request to have been made with a String result type; any other type
        // throws ClassCastException.
        String str = (String) result;
        dialog.dismiss();
        String decode;
        try {
            // URLDecoder turns %XX sequences into UTF-8 characters and '+' into a space, so
            // "a+b%20c" becomes "a b c". Java always supports UTF-8, so the catch only satisfies
            // the checked exception.
            decode = URLDecoder.decode(str, "UTF-8");
            Intent intent = new Intent(activity, ContractActivity.class);
            intent.putExtra("title", "借款合同");
            intent.putExtra("content", decode);
            activity.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
