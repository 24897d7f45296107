/*
 * Receives the borrow-agreement text that onBorrowAgreementClick requests. It closes the loading
 * dialog, URL-decodes the text as UTF-8 and opens ContractActivity with a fixed title and the
 * decoded body. On error it only dismisses the dialog and shows a toast.
 */
package com.qualano.android.ui.invest;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class BorrowAgreementCallback implements ApiCallback {
    final ProductDetailActivity activity;
    final Dialog dialog;

    BorrowAgreementCallback(ProductDetailActivity activity, Dialog dialog) {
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
        String content = (String)result;
        dialog.dismiss();
        try {
            // Decoding turns "+" into spaces and %XX escapes into UTF-8 bytes; a malformed escape
            // makes decode throw IllegalArgumentException. UTF-8 is a charset every Java platform
            // must support, so the catch branch below is not reached in practice.
            String c = URLDecoder.decode(content, "UTF-8");
            Intent intent = new Intent(activity, ContractActivity.class);
            intent.putExtra("title", "借款合同");
            intent.putExtra("content", c);
            activity.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
