/*
 * Web page screen: the title comes from the "TITLE" extra, the page from the intent's data, and
 * the left title button closes the screen.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.wlzl.dongjianchuxing.R;

/**
 * Shows the page at the intent's address under the title in the "TITLE" extra.
 */
public class WebActivity extends BaseActivity {

    @Override
    public int setTitleLayout() {
        return R.layout.base_title;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("TITLE"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Setting a WebViewClient keeps link taps inside this WebView instead of passing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The address comes from the intent's data uri, not from an extra, so the starter must set
        // it with setData.
        webView.loadUrl(getIntent().getDataString());
    }

    @Override
    public void initListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
