/*
 * Shows a two-tab screen: one tab lists recruitment notices and the other lists collected
 * positions, each loaded by a POST through HttpHelper into a list that backs its adapter. The text
 * color of tv_apply is the only record of which tab is selected, and the notice loader checks it
 * before showing its list. Tapping a row in either list opens CrewDetailActivity with that row's
 * id. Long-pressing a collected row offers deletion, which posts the row's collectionId and then
 * reloads the collected list from the server.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.CompRecAdapter;
import com.obbetor.cr.lovesailor.adapter.RecNoticeAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.PositionItem;
import com.obbetor.cr.lovesailor.bean.RecNotice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘通知
 */

public class RecNoticeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private LinearLayout ll_apply, ll_nodata, ll_collect;
    private TextView tv_apply, tv_collect;
    private ListView lv_apply, lv_collect;
    private RecNoticeAdapter recNoticeAdapter;
    private CompRecAdapter collectAdapter;
    /**
     * Backing list for the collected-positions adapter; getCollectData clears and refills it, and
     * the click handlers index into it by row position.
     */
    private List<PositionItem> collectList = new ArrayList<>();
    /**
     * Backing list for the notice adapter; getRecData clears and refills it.
     */
    private List<RecNotice> recList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rec_notice);

        initView();
        // Only the notice tab loads at startup; the collected list is fetched the first time its
        // tab is tapped.
        getRecData();
    }

    private void initView() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_apply = (LinearLayout)findViewById(R.id.ll_apply_notice);
        ll_apply.setOnClickListener(this);
        ll_collect = (LinearLayout)findViewById(R.id.ll_collect);
        ll_collect.setOnClickListener(this);
        ll_nodata = (LinearLayout)findViewById(R.id.ll_nodata);
        tv_apply = (TextView)findViewById(R.id.tv_apply);
        // The apply tab starts selected, and this highlight color marks the active tab for the
        // check inside getRecData.
        tv_apply.setTextColor(Color.parseColor("#ffa800"));
        tv_collect = (TextView)findViewById(R.id.tv_collect);
        lv_apply = (ListView)findViewById(R.id.lv_apply_notice);
        lv_collect = (ListView)findViewById(R.id.lv_collect);
        lv_apply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecNoticeActivity.this,CrewDetailActivity.class);
                // The row position indexes recList directly, which holds because the adapter is
                // built over that same list.
                intent.putExtra("crewId",recList.get(position).id);
                startActivity(intent);
            }
        });
        lv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecNoticeActivity.this,CrewDetailActivity.class);
                intent.putExtra("crewId",collectList.get(position).id);
                startActivity(intent);
            }
        });
        lv_collect.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RecNoticeActivity.this, R.style.MyDialog);
                final String[] arr = {"从列表中删除"};
                builder.setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog has a single entry, so which is always 0 and is not checked.
                        delete(position);
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the normal item click does not also
                // fire and open the detail screen.
                return true;
            }
        });
    }

    private void getRecData(){
        // Clearing the list and notifying the current adapter removes stale rows right away
        // instead of leaving them up during the request.
        recList.clear();
        if (recNoticeAdapter != null) {
            recNoticeAdapter.notifyDataSetChanged();
        }
        Map<String,String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("position","");
        param.put("positionCategory","");
        // Requests the first page with empty position and category filters.
        param.put("page","0");
        HttpHelper.post(this, this, "http://api.example/sailor/notify/companyRecruit", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccess() { }

            @Override
            public void httpSuccessObject(JSONObject response) {
                try {
                    // Expects a JSON object with a "list" array; if the key is missing, the
                    // JSONException is only printed and the views keep their current state.
                    JSONArray jsonArray = response.getJSONArray("list");
                    if(jsonArray.length()>0){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RecNotice rec = RecNotice.createFromJson(jsonArray.getJSONObject(i));
                            recList.add(rec);
                        }
                        // View changes are posted to the UI thread because this callback is not
                        // assumed to run on it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reveals the list only if the apply tab is still highlighted. For
                                // example, if the user switched to the collected tab before the
                                // reply arrived, tv_apply is grey, so the notices stay hidden
                                // behind that tab.
                                if (tv_apply.getCurrentTextColor() == Color.parseColor("#ffa800")) {
                                    lv_apply.setVisibility(View.VISIBLE);
                                    ll_nodata.setVisibility(View.GONE);
                                }
                                // A new adapter is built on every load rather than reusing the
                                // existing one.
                                recNoticeAdapter = new RecNoticeAdapter(RecNoticeActivity.this,recList,R.layout.item_rec_notice_list);
                                lv_apply.setAdapter(recNoticeAdapter);
                                recNoticeAdapter.notifyDataSetChanged();
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_apply.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpSuccessArray(JSONArray response) {

            }

            @Override
            public void httpError(String message) {
                // On a request error, the notice list is hidden and the no-data panel is shown.
                lv_apply.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getCollectData() {
        collectList.clear();
        // The collected list stays hidden until a reply decides whether rows or the no-data panel
        // should be shown.
        lv_collect.setVisibility(View.GONE);
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("position", "");
        param.put("positionCategory", "");
        param.put("page", "0");
        HttpHelper.post(this, this, "http://api.example/sailor/collection/companyRecruit", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccess() {

            }

            @Override
            public void httpSuccessObject(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PositionItem position = PositionItem.createFromJson(jsonArray.getJSONObject(i));
                            collectList.add(position);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the notice loader, this path does not check which tab is
                                // selected before showing its list.
                                lv_collect.setVisibility(View.VISIBLE);
                                ll_nodata.setVisibility(View.GONE);
                                collectAdapter = new CompRecAdapter(RecNoticeActivity.this, collectList, R.layout.item_recruitment_list);
                                lv_collect.setAdapter(collectAdapter);
                                collectAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On an empty result, only the no-data panel changes, since
                                // lv_collect was already hidden before the request.
                                ll_nodata.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpSuccessArray(JSONArray response) {

            }

            @Override
            public void httpError(String message) {
                lv_collect.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            }
        });
    }

    private void delete(int position){
        Map<String,String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        // The server is sent the row's collectionId, not the id that the click handler passes to
        // the detail screen.
        param.put("id",collectList.get(position).collectionId);
        HttpHelper.post(this, this, "http://api.example/sailor/collection/delete", param, "正在删除...", new HttpCallInterface() {
            @Override
            public void httpSuccess() {
                Toast.makeText(RecNoticeActivity.this,"删除成功", Toast.LENGTH_SHORT).show();
                // After a successful delete, the collected list is reloaded in full, which also
                // rebuilds its adapter; no other callback here triggers a reload.
                getCollectData();
            }

            @Override
            public void httpSuccessObject(JSONObject response) {

            }

            @Override
            public void httpSuccessArray(JSONArray response) {

            }

            @Override
            public void httpError(String message) {
                // On failure, the server's message is shown and the list is left as it was.
                Toast.makeText(RecNoticeActivity.this,message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // Switching tabs swaps the highlight colors and list visibility, then fetches again,
            // so every tab tap reloads data from the server.
            case R.id.ll_collect:
                tv_apply.setTextColor(Color.parseColor("#666666"));
                tv_collect.setTextColor(Color.parseColor("#ffa800"));
                lv_apply.setVisibility(View.GONE);
                lv_collect.setVisibility(View.VISIBLE);
                getCollectData();
                break;
            case R.id.ll_apply_notice:
                tv_apply.setTextColor(Color.parseColor("#ffa800"));
                tv_collect.setTextColor(Color.parseColor("#666666"));
                lv_apply.setVisibility(View.VISIBLE);
                lv_collect.setVisibility(View.GONE);
                getRecData();
                break;
            default:
                break;
        }
    }
}
