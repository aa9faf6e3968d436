/*
 * Full-screen WebView built in code that loads the URL from the "link" extra with JavaScript
 * enabled; the view is set as content before loading starts.
 */
package com.sollevik.yangdfzl.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//网页: 打开 extra link
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());//链接在本页打开
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
