/*
 * Shows a title bar above a WebView. onCreate calls the overridable pageTitle and pageUrl once
 * each, so a subclass changes the page only by overriding them; the defaults give the wallet rule
 * page. Back first steps through the WebView's history and leaves the screen only when there is
 * none.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 网页页面：标题栏加一个WebView。本页显示钱包的规则说明，
 * 工具查询、关于我们、用户协议等页面继承本页，只换地址和标题。
 */
public class WebCommontActivity extends BaseActivity implements View.OnClickListener {
    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_web_commont);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(pageTitle());
        web_view = (WebView) findViewById(R.id.web_view);
        // JavaScript and DOM storage are turned on for every page shown here, including the
        // subclasses' pages.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        //页面内的链接留在本页打开
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(pageUrl());
    }

    /**
     * This runs inside super.onCreate, before a subclass's own onCreate code that follows super,
     * so an override must not depend on fields that code sets.
     */
    protected String pageUrl() {
        return URL_P.video_rule;
    }

    protected String pageTitle() {
        return "规则说明";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
