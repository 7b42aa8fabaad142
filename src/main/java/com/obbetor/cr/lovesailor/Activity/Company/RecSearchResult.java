/*
 * Shows search results built from filters passed in the launching Intent, in one of two modes
 * chosen by the shared MyApplication.searchFlag. onCreate reads the extras and binds the views
 * through initView, then posts the filters to one of two list endpoints: mode 0 fills sendlist
 * with SendPosition rows, and any other value fills viewlist with PositionItem rows. The request
 * callback parses the returned "list" array and, on the UI thread, either shows the ListView with
 * a fresh adapter or hides it and shows the no-data layout. Tapping a row reads searchFlag again
 * to pick the detail screen and the list to index, so both reads must agree for the row index to
 * match the shown list.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.CompRecAdapter;
import com.obbetor.cr.lovesailor.adapter.SendAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.PositionItem;
import com.obbetor.cr.lovesailor.bean.SendPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecSearchResult extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Rows for any non-zero searchFlag mode; the adapter is built on this same list, so a ListView
     * row index indexes it directly.
     */
    private List<PositionItem> viewlist = new ArrayList<>();
    /**
     * Rows for searchFlag 0, indexed the same way by the item click handler.
     */
    private List<SendPosition> sendlist = new ArrayList<>();
    /**
     * Search filters copied from the Intent extras in initView and sent unchanged as request
     * parameters; the empty defaults are replaced by null when an extra is absent.
     */
    private String position = "";
    private String type = "";
    private String area = "";
    private String certification = "";
    private String contect = "";
    private ListView lv;
    private LinearLayout ll_nodata;
    private CompRecAdapter adapter;
    private SendAdapter sendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
        // the custom title layout to apply; requesting the feature after content is set throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//设置窗口特征
        setContentView(R.layout.activity_rec_search_result);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);

        // initView must run first: it fills the filter fields used as request parameters and binds
        // lv and ll_nodata, which the request callbacks touch.
        initView();

        // Mode 0 loads position rows through getSendData; any other value loads crew rows through
        // getData. The same test is repeated in the row click handler.
        if( MyApplication.searchFlag == 0){
            getSendData();
        } else {
            getData();
        }

    }

    private void initView(){
        // getStringExtra returns null for a missing extra, and that null then goes into the
        // parameter map.
        position = getIntent().getStringExtra("position");
        type = getIntent().getStringExtra("type");
        area = getIntent().getStringExtra("area");
        certification = getIntent().getStringExtra("certification");
        contect = getIntent().getStringExtra("contect");

        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("搜索结果");

        lv = (ListView)findViewById(R.id.lv_result);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Example: with searchFlag 0 and the third row tapped, sendlist.get(2).id is
                // passed as positionId to PositionDetailActivity.
                if( MyApplication.searchFlag == 0) {
                    intent = new Intent(RecSearchResult.this, PositionDetailActivity.class);
                    intent.putExtra("positionId", sendlist.get(position).id);
                } else {
                    intent = new Intent(RecSearchResult.this, CrewDetailActivity.class);
                    intent.putExtra("crewId", viewlist.get(position).id);
                }

                startActivity(intent);
            }
        });

        ll_nodata =(LinearLayout)findViewById(R.id.ll_nodata);

    }

    private void getSendData(){
        // Cleared before the request so rows from an earlier call are not kept; the adapter is
        // replaced only when the new response arrives.
        sendlist.clear();
        Map<String , String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("position", position);
        param.put("positionCategory", "");
        param.put("salaryRange", "");
        param.put("certLevel", certification);
        param.put("shipType",  type);
        param.put("shipArea", area);
        // The boarding place filter comes from the shared search map, not from this screen's
        // extras.
        param.put("aboardPlace", MyApplication.search.get("city"));
        param.put("contractDuration", "");
        param.put("content", contect);
        // Only the first page is requested; this screen does no paging.
        param.put("page", "0");

        HttpHelper.post(this, RecSearchResult.this, "https://api.example/sailor/company/getList",
                param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                try {
                    // A missing "list" key throws JSONException, which is only printed, so the
                    // views keep their current visibility.
                    JSONArray jsonArray = data.getJSONArray("list");

                    if (jsonArray.length() > 0){
                        // Rows are appended in response order, so list position i matches JSON
                        // element i.
                        for (int i =0; i<jsonArray.length(); i++){
                            SendPosition position = SendPosition.createFromJson(jsonArray.getJSONObject(i));
                            sendlist.add(position);
                        }

                        // View changes are wrapped in runOnUiThread so they run on the main
                        // thread, whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv.setVisibility(View.VISIBLE);
                                ll_nodata.setVisibility(View.GONE);

                                // A new adapter is created for every successful load and given the
                                // same sendlist reference that the click handler indexes.
                                sendAdapter = new SendAdapter(RecSearchResult.this, sendlist, R.layout.list_position);
                                lv.setAdapter(sendAdapter);
                                sendAdapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        // An empty array hides the list and shows the no-data layout instead.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {

            }

            @Override
            public void httpError(String error) {
                // Request errors are only logged; the screen shows no message.
                Log.i("msg", error);
            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    private void getData(){
        // Same flow as getSendData, but for the crew endpoint, filling viewlist with PositionItem
        // rows shown through CompRecAdapter.
        viewlist.clear();
        Map<String , String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("position", position);
        param.put("positionCategory", "");
        param.put("salaryRange", "");
        param.put("certLevel", certification);
        param.put("shipType",  type);
        param.put("shipArea", area);
        param.put("aboardPlace", MyApplication.search.get("city"));
        param.put("contractDuration", "");
        param.put("content", contect);
        param.put("page", "0");
        HttpHelper.post(this, RecSearchResult.this, "http://api.example/sailor/crew/getList",
                param, "加载中...", new HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject data) {
                        try {
                            JSONArray jsonArray = data.getJSONArray("list");

                            if (jsonArray.length() > 0){
                                for (int i =0; i<jsonArray.length(); i++){
                                    PositionItem position = PositionItem.createFromJson(jsonArray.getJSONObject(i));
                                    viewlist.add(position);
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lv.setVisibility(View.VISIBLE);
                                        ll_nodata.setVisibility(View.GONE);
                                        adapter = new CompRecAdapter(RecSearchResult.this, viewlist, R.layout.item_recruitment_list);
                                        lv.setAdapter(adapter);
                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lv.setVisibility(View.GONE);
                                        ll_nodata.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void httpSuccessArray(JSONArray jsonArray) {

                    }

                    // Errors in this mode are ignored, leaving the list and the no-data view as
                    // they were.
                    @Override
                    public void httpError(String error) {

                    }

                    @Override
                    public void httpSuccess() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it closes the screen.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
