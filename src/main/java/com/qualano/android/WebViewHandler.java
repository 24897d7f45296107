package com.qualano.android;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualano.android.views.HeaderView;

/**
 * Keeps links inside the web view, and titles the header with the page's title when the screen
 * was opened without one.
 */
final class WebViewHandler extends WebViewClient {

    final WebpageActivity activity;
    final Activity window;
    final String title;
    final HeaderView headerView;

    WebViewHandler(WebpageActivity activity, Activity window, String title, HeaderView headerView) {
        this.activity = activity;
        this.window = window;
        this.title = title;
        this.headerView = headerView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (TextUtils.isEmpty(title) && view.getTitle() != null) {
            headerView.setTitle(view.getTitle());
        }
    }
}
