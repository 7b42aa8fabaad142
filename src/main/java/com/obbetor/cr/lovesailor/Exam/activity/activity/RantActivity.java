/*
 * Lets the user send a correction for one question. onCreate reads the question text and id from
 * the intent, shows the text, and wires the back and submit buttons. Submitting refuses content
 * that is empty after trimming; otherwise it posts the user id, question id, question text and
 * content to rant. Success thanks the user and closes the page. An error keeps the page open with
 * the server's message, so the text can be sent again.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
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
 * Reports a mistake in one exam question. ViewReadNewFragment passes the question text
 * ("question") and its id ("objectId").
 */
public class RantActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_content;
    private String question, objectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_rant);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        // Either extra may be absent and is then null; the text view then shows nothing, and
        // submit sends empty strings in its place.
        question = getIntent().getStringExtra("question");
        objectId = getIntent().getStringExtra("objectId");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("纠错");
        ((TextView) findViewById(R.id.tv_question)).setText(question);
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    private void submit(String content) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        // Null values are replaced with "" so the parameter map always carries every key.
        param.put("objectId", objectId == null ? "" : objectId);
        param.put("question", question == null ? "" : question);
        param.put("content", content);
        // A data-object reply is treated as plain success, so either reply form thanks the user
        // and closes the page.
        HttpHelper.post(this, this, URL_P.rant, param, "提交中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                httpSuccess();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {
                ToastUtil.show(RantActivity.this, message);
            }

            @Override
            public void httpSuccess() {
                ToastUtil.show(RantActivity.this, "提交成功，感谢您的纠错");
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Whitespace-only input trims to "" and is refused with a prompt, so no request is
                // sent.
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请填写纠错内容");
                } else {
                    submit(content);
                }
                break;
            default:
                break;
        }
    }
}
