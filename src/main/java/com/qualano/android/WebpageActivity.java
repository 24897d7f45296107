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
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        headerView.showBackButton();
        String title = getIntent().getStringExtra("title");
        headerView.setTitle(title);
        WebView webView = (WebView) findViewById(R.id.id_webview);

        // reset cache, history
        WebView mWebView = webView;
        mWebView.clearCache(true);
        mWebView.clearHistory();

        WebSettings mWebSettings = mWebView.getSettings(); // Get settings
        mWebSettings.setJavaScriptEnabled(true); // set javascript support

        mWebView.setWebChromeClient(new WebChromeHandler(this,
                this));
        mWebView.setWebViewClient(new WebViewHandler(this,
                this, title, headerView));

        // Load and show the web page
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = "http://www.baidu.com";
        }
        mWebView.loadUrl(url);
    }
}
