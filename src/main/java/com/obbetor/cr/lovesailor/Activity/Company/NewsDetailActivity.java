/*
 * Loads one news item by its id extra from URL_P.newsDetail and shows its title, time and body. It
 * also keeps a collect toggle. The toggle shows the extra's state before the response arrives. A
 * successful collect or uncollect flips it at once, then reloads the detail so the state and
 * collectionId come from the server again. Back steps through the web view's history before it
 * leaves the screen.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.port.URL_P;
import com.obbetor.cr.lovesailor.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One news item (extra id), with collect and uncollect. The isCollection extra gives the
 * first state; the detail response, which also carries the collectionId that uncollecting sends,
 * replaces it.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_news_title, tv_time, tv_collect;
    private ImageView iv_collect;
    private WebView web_view;
    /**
     * Taken from the id extra; getStringExtra gives null when the extra is absent.
     */
    private String id = "";
    private boolean isCollection;
    /**
     * Empty until the first detail response sets it; it is the id that an uncollect request sends.
     */
    private String collectionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_news_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        id = getIntent().getStringExtra("id");
        // Defaults to not collected when the extra is absent.
        isCollection = getIntent().getBooleanExtra("isCollection", false);
        initView();
        getData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("动态详情");
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        findViewById(R.id.ll_collect).setOnClickListener(this);
        web_view = (WebView) findViewById(R.id.web_view);
        // JavaScript is enabled for the article. A plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to a browser.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        // Shows the extra's state at once, so the toggle is filled before the detail request
        // answers.
        showCollect();
    }

    private void showCollect() {
        tv_collect.setText(isCollection ? "您已收藏" : "加入收藏");
        iv_collect.setImageResource(isCollection ? R.drawable.collect_pressed : R.drawable.collect);
    }

    private void getData() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id", id);
        HttpHelper.post(this, this, URL_P.newsDetail, param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                tv_news_title.setText(data.optString("shareTitle"));
                String createAt = data.optString("createAt");
                // A createAt made only of digits is treated as a timestamp and formatted by
                // DateUtils. Any other text, or an empty value, is shown as it stands.
                if (!TextUtils.isEmpty(createAt) && TextUtils.isDigitsOnly(createAt)) {
                    tv_time.setText(DateUtils.dateToString(createAt));
                } else {
                    tv_time.setText(createAt);
                }
                // content is the article, as HTML or as the address of its page.
                String content = data.optString("content");
                // A body starting with http is loaded as a page address. Anything else is rendered
                // as HTML with ImageBasePath as its base, so relative image paths in the HTML
                // resolve against that base.
                if (content.startsWith("http")) {
                    web_view.loadUrl(content);
                } else {
                    web_view.loadDataWithBaseURL(URL_P.ImageBasePath, content, "text/html", "utf-8", null);
                }
                // Overwritten only when the response has the field, so otherwise the extra's state
                // or the last local flip stays.
                if (data.has("isCollection")) {
                    isCollection = data.optBoolean("isCollection");
                }
                // Overwritten on every response; an absent field leaves it empty.
                collectionId = data.optString("collectionId");
                showCollect();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {
                Toast.makeText(NewsDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    /**
     * Collects (type 2, news) or deletes the collection; the detail is then loaded again for the
     * new collectionId.
     */
    private void collect() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        // The branches differ in address, id and success text. Uncollect sends collectionId, while
        // collect sends the news id with type 2.
        String url;
        final String done;
        if (isCollection) {
            param.put("id", collectionId);
            url = URL_P.deleteCollect;
            done = "取消收藏成功";
        } else {
            param.put("id", id);
            param.put("type", "2");
            url = URL_P.collect;
            done = "收藏成功";
        }
        // No loading text is passed for this request, unlike the detail load.
        HttpHelper.post(this, this, url, param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                httpSuccess();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {
                Toast.makeText(NewsDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {
                Toast.makeText(NewsDetailActivity.this, done, Toast.LENGTH_SHORT).show();
                // Flipped locally so the label changes at once, before the reload that follows
                // answers.
                isCollection = !isCollection;
                showCollect();
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_collect:
                collect();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Pages opened from links inside the article are left one at a time before the screen
        // itself closes.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
