/*
 * Forwards a WebView's load progress to the feature progress bar of the given window activity.
 */
package com.qualano.android;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the window's progress bar.
 */
final class WebChromeHandler extends WebChromeClient {

    final WebpageActivity activity;
    final Activity window;

    WebChromeHandler(WebpageActivity activity, Activity window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // WebView reports 0 to 100, while the window progress runs 0 to 10000, so 45 becomes 4500.
        window.setProgress(newProgress * 100);
    }
}
