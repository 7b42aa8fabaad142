/*
 * Lists certificate notices for the current user. On creation it posts the user id and turns each
 * entry of the reply's "certificateHandles" array into a CertNotice shown in a ListView. When
 * there are none or the request fails, it shows the empty-state layout instead. A header link
 * opens CertHandleActivity and the back icon closes the screen.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.CertNoticeAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.CertNotice;
import com.obbetor.cr.lovesailor.view.MyLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertNoticeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_handle;
    private ListView lv_cert;
    private LinearLayout ll_nodata;
    private MyLoadingDialog mDialog;
    private CertNoticeAdapter certAdapter;
    /**
     * Backing list for the adapter; getData clears it first so a reload does not append to old
     * entries.
     */
    private List<CertNotice> viewList = new ArrayList<>();

    private JSONObject jsonObject;
    //OkHttpClient对象
    private OkHttpClient mOkHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cert_notice);
        initView();
        getData();
    }

    /**
     * Sends the user id from MyApplication.getUserId_2() and reads the notices only in the object
     * callback. httpSuccess and httpSuccessArray ignore the reply, so a response reaching either
     * leaves the views as laid out.
     */
    private void getData() {
        viewList.clear();
        Map<String,String> param = new HashMap<String,String>();
        param.put("userId", MyApplication.getUserId_2());
        String url = "http://api.example/sailor/notify/certNotifyList";
        HttpHelper.post(this,this,url,param,"加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccess() {
            }

            @Override
            public void httpSuccessObject(JSONObject object) {
                // Parsing fills viewList on the callback's thread, and only the view changes are
                // posted with runOnUiThread. If the key is missing or an entry is not an object,
                // the JSONException is only printed. The visibility of the list and the empty
                // layout then stays as it was.
                try {
                    JSONArray jsonArray = object.getJSONArray("certificateHandles");
                    if(jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            CertNotice cert = CertNotice.createFromJson(jsonObject);
                            viewList.add(cert);
                        }
                        CertNoticeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_cert.setVisibility(View.VISIBLE);
                                ll_nodata.setVisibility(View.GONE);
                                // A new adapter over viewList, using item_cert_notice_list for
                                // each row, is built on each successful load and set on the list.
                                certAdapter=new CertNoticeAdapter(CertNoticeActivity.this,viewList,R.layout.item_cert_notice_list);
                                lv_cert.setAdapter(certAdapter);
                                certAdapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        // An empty array hides the list and shows ll_nodata, the same state
                        // httpError sets.
                        CertNoticeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_cert.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
            }

            @Override
            public void httpError(String error_message) {
                lv_cert.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_cert = (ListView) findViewById(R.id.lv_cert);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_handle = (TextView) findViewById(R.id.tv_cert_handle);
        tv_handle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // getData runs only from onCreate, so the list is not refreshed when the user comes
            // back from CertHandleActivity.
            case R.id.tv_cert_handle:
                Intent intent = new Intent(CertNoticeActivity.this,CertHandleActivity.class);
                startActivity(intent);
                break;
        }
    }
}
