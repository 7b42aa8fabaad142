/*
 * Opens the points mall in the shared web screen. The base class's onCreate first loads a blank
 * page. onCreate then posts the user id and the type extra to getUrl, and when the reply carries a
 * non-empty url it loads that into the same WebView. An error shows the server message and leaves
 * the page blank.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.port.URL_P;
import com.obbetor.cr.lovesailor.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The points mall, whose signed address for this user the server gives (getUrl, with the
 * extra type; MyPointActivity passes 1).
 */
public class DuiBaActivity extends WebCommontActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking up the same id returns the WebView the base class's onCreate configured, so the
        // loaded address keeps its settings and client.
        final WebView web_view = (WebView) findViewById(R.id.web_view);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        // Without the extra the type is 1, sent as the string "1".
        param.put("type", "" + getIntent().getIntExtra("type", 1));
        HttpHelper.post(this, this, URL_P.getUrl, param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                if (!TextUtils.isEmpty(data.optString("url"))) {
                    web_view.loadUrl(data.optString("url"));
                }
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {
                ToastUtil.show(DuiBaActivity.this, message);
            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    /** Blank until getUrl answers. */
    @Override
    protected String pageUrl() {
        return "about:blank";
    }

    @Override
    protected String pageTitle() {
        return "积分商城";
    }
}
