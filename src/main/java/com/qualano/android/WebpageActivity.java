/*
 * Shows the page from the url extra in a WebView with JavaScript on and a header titled by the
 * title extra. It clears cache and history each time it opens. WebChromeHandler and WebViewHandler
 * both receive this activity, and WebViewHandler also gets the title and header.
 */
package com.qualano.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qualano.android.views.HeaderView;

public class WebpageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        headerView.showBackButton();
        String title = getIntent().getStringExtra("title");
        headerView.setTitle(title);
        WebView webView = (WebView) findViewById(R.id.id_webview);

        // reset cache, history
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings mWebSettings = webView.getSettings(); // Get settings
        mWebSettings.setJavaScriptEnabled(true); // set javascript support

        webView.setWebChromeClient(new WebChromeHandler(this,
                this));
        webView.setWebViewClient(new WebViewHandler(this,
                this, title, headerView));

        // Load and show the web page
        String url = getIntent().getStringExtra("url");
        // Falls back to a fixed URL when no url extra is given.
        if (url == null) {
            url = "http://www.baidu.com";
        }
        webView.loadUrl(url);
    }
}
