package com.lanvalor.ywb.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvalor.ywb.R;

/**
 * 网页/视频查看（extra "title"、"url"）
 */
public class NoWebActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_web;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        setBarTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
