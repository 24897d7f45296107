/*
 * Shows one agreement. The header title and the HTML body come from the "title" and "content"
 * extras set by the two agreement callbacks, and the body is wrapped in a minimal UTF-8 page that
 * a WebView renders.
 */
package com.qualano.android.ui.invest;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.qualano.android.R;
import com.qualano.android.views.HeaderView;

public class ContractActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        
        HeaderView header = (HeaderView)findViewById(R.id.header);
        header.prepare();
        header.setTitle(getIntent().getStringExtra("title"));
        header.apply();
        
        String content = getIntent().getStringExtra("content");
        WebView webView = (WebView) findViewById(R.id.id_webview);
        // The content is inserted without escaping, so any markup in it renders as HTML. A missing
        // "content" extra puts the literal text "null" into the body.
        String html = "<html>" +
                         "<head>" +
                         "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">" +
                         "</head>" +
                         "<body>" +
                         content +
                         "</body>" +
                         "</html>";
        // The base URL and history URL are null, so the page is built from this string alone.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
