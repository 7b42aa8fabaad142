/*
 * Shows the authentication notices for the user id taken from MyApplication.getUserId_2().
 * onCreate installs the custom title bar, binds the views in initView, then calls getData to post
 * that id. When the reply is a JSON array, each element becomes an AuthNotice in authList and the
 * list is shown. An empty array shows the no-data layout instead. The back arrow only finishes the
 * activity.
 */
package com.obbetor.cr.lovesailor.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.AuthNoticeAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.AuthNotice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthNoticeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private ListView mListView;
    private AuthNoticeAdapter authNoticeAdapter;
    private LinearLayout ll_nodata;
    private List<AuthNotice> authList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView or the platform throws.
        // setFeatureInt must come after it, and it fills the custom title area with layout_title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_auth_notice);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        initView();
        // getData runs once per onCreate, so authList starts empty and the callback appends to it
        // without clearing.
        getData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("认证通知");
        mListView = (ListView) findViewById(R.id.lv_auth_notice);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/notify/auth", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject response) {

            }

            @Override
            public void httpSuccessArray(JSONArray response) {
                // An array with no elements, such as a user with no notices, hides the list and
                // shows ll_nodata. Only this callback changes the views: the object, error and
                // plain-success callbacks have empty bodies.
                if (response.length() > 0) {
                    for (int i = 0; i < response.length(); i++) {
                        AuthNotice auth = AuthNotice.createFromJson(response.optJSONObject(i));
                        authList.add(auth);
                    }
                    mListView.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                    // The adapter is built over authList only after every element has been added.
                    // The list therefore shows the full reply at once.
                    authNoticeAdapter = new AuthNoticeAdapter(AuthNoticeActivity.this, authList, R.layout.item_auth_notice);
                    mListView.setAdapter(authNoticeAdapter);
                    authNoticeAdapter.notifyDataSetChanged();
                } else {
                    mListView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void httpError(String error) {
            }

            @Override
            public void httpSuccess() {

            }
        });
    }
}
