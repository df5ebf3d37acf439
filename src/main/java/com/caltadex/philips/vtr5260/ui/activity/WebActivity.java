/*
 * A BaseActivity subclass that supplies its layout id and fills its views in initViewData.
 */
package com.caltadex.philips.vtr5260.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.ui.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra, with a back button.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViewData() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // Back closes the activity rather than stepping back through the page history.
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
