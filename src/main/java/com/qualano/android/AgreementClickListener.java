/*
 * Opens WebpageActivity on the registration agreement when the bound view is clicked, passing a
 * fixed title and the agreement address as the "title" and "url" extras.
 */
package com.qualano.android;

import android.content.Intent;
import android.view.View;

import com.qualano.android.api.ApiRequest;

/**
 * Opens the registration agreement in a web page.
 */
final class AgreementClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    AgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, WebpageActivity.class);
        intent.putExtra("title", "示例理财协议");
        // serverUrl keeps only the path of the written address and puts the server_url resource in
        // front of it.
        intent.putExtra("url", ApiRequest.serverUrl(activity, "https://app.lender.example/app/agreements/registerAgreement"));
        activity.startActivity(intent);
    }
}
