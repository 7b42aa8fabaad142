/*
 * Shows two tabs for the signed-in user: a notice list and a list of collected positions, each
 * loaded from the server and shown in its own ListView, with one shared no-data view as the empty
 * state. MyApplication.loginFlag picks the mode: 0 uses the crewJob endpoints and JobWantAdapter
 * for notices, and any other value uses the companyDispatch endpoints and SendNoticeAdapter. Each
 * loader clears its backing list, posts userId with page "0" through HttpHelper, and fills the
 * list from the response's "list" array. It then builds a fresh adapter on the UI thread, or shows
 * the no-data view if the array is empty. Item clicks index into sendList or collectList, and
 * deleting a collected item reloads the collection tab rather than editing the list locally.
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
import com.obbetor.cr.lovesailor.adapter.SendAdapter;
import com.obbetor.cr.lovesailor.adapter.SendNoticeAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.InterviewNotice;
import com.obbetor.cr.lovesailor.bean.JobWantAdapter;
import com.obbetor.cr.lovesailor.bean.SendPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendNoticeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    /**
     * ll_nodata is the one empty-state view shared by both tabs, so whichever loader finishes last
     * decides whether it is visible.
     */
    private LinearLayout ll_interview, ll_collect, ll_nodata;
    private TextView tv_interview, tv_collect, tv_title;
    private ListView lv_interview, lv_collect;
    /**
     * Rebuilt on every successful collection load; it and lv_collect's item handlers both work
     * from collectList.
     */
    private SendAdapter collectAdapter;
    /**
     * Filled by getCollectData or getJobWantCollectData and read by position in the click,
     * long-click and delete paths, so its order must match what collectAdapter is showing.
     */
    private List<SendPosition> collectList = new ArrayList<SendPosition>();
    /**
     * Shared by both notice loaders; the lv_interview click handler reads entries from it by row
     * position.
     */
    private List<InterviewNotice> sendList = new ArrayList<InterviewNotice>();
    /**
     * Only one of sendNoticeAdapter and jobWantAdapter is ever created in a given mode, because
     * the loader that builds each one is chosen by loginFlag.
     */
    private SendNoticeAdapter sendNoticeAdapter;
    private JobWantAdapter jobWantAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_send_notice);
        // initView must come first because both loaders immediately touch lv_interview and
        // ll_nodata.
        initView();
        // The notice tab is the default, so its data is loaded here; the collection tab loads only
        // when tapped.
        if (MyApplication.loginFlag == 0) {
            getJobWant();
        } else {
            getSendData();
        }

    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_interview = (LinearLayout) findViewById(R.id.ll_interview_notice);
        ll_interview.setOnClickListener(this);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        ll_collect.setOnClickListener(this);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_interview = (TextView) findViewById(R.id.tv_interview);
        // Marks the notice tab as the active one at start; onClick swaps this highlight colour
        // with the grey one when tabs change.
        tv_interview.setTextColor(Color.parseColor("#ffa800"));
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Title and notice-tab labels differ by mode; loginFlag 0 gets one pair of strings and any
        // other value gets the other.
        if (MyApplication.loginFlag == 0) {
            tv_title.setText("求职");
            tv_interview.setText("求职通知");
        } else {
            tv_title.setText("派遣");
            tv_interview.setText("派遣通知");
        }
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        lv_interview = (ListView) findViewById(R.id.lv_interview_notice);
        lv_collect = (ListView) findViewById(R.id.lv_collect);
        // Copies each field of the tapped InterviewNotice into extras for SendNoticeDetail;
        // position is used directly as an index into sendList, so the list must hold exactly the
        // rows the current adapter displays.
        lv_interview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SendNoticeActivity.this, SendNoticeDetail.class);
                intent.putExtra("id", sendList.get(position).id);
                intent.putExtra("interviewId", sendList.get(position).interviewId);
                intent.putExtra("photo", sendList.get(position).crewIcon);
                intent.putExtra("name", sendList.get(position).name);
                intent.putExtra("position", sendList.get(position).position);
                intent.putExtra("aboardPlace", sendList.get(position).aboardPlace);
                intent.putExtra("salaryRange",sendList.get(position).salaryRange);
                intent.putExtra("level",sendList.get(position).level);
                intent.putExtra("shipType",sendList.get(position).shipType);
                intent.putExtra("shipArea",sendList.get(position).shipArea);
                intent.putExtra("jobYear", sendList.get(position).jobYear);
                startActivity(intent);
            }
        });
        // Opens PositionDetailActivity for the tapped collected position, passing its id as
        // positionId.
        lv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SendNoticeActivity.this,PositionDetailActivity.class);
                intent.putExtra("positionId",collectList.get(i).id);
                // positionDetailFlag is a global set just before starting the detail screen: 0
                // when loginFlag is 0, otherwise 1.
                if (MyApplication.loginFlag == 0) {
                    MyApplication.positionDetailFlag = 0;
                }else{
                    MyApplication.positionDetailFlag = 1;
                }
                startActivity(intent);
            }
        });
        // A long press offers a one-item menu whose only action deletes that collected entry.
        lv_collect.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SendNoticeActivity.this, R.style.MyDialog);
                String[] arr = {"从列表中删除"};
                builder.setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(position);

                    }
                });

                builder.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire and open the detail screen.
                return true;
            }
        });

    }

    /**
     * Loads notices for loginFlag 0 from the crewJob notify endpoint into sendList.
     */
    private void getJobWant () {
        // Clearing first means a reload replaces rather than appends; notifying the old adapter
        // tells the ListView its data changed before the request goes out.
        sendList.clear();
        if (jobWantAdapter != null) {
            jobWantAdapter.notifyDataSetChanged();
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        // Page is always "0", so only the first page the server returns is ever shown; this screen
        // has no paging.
        param.put("page","0");
        HttpHelper.post(this, this, "https://app.example/sailor/notify/crewJob", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                try {
                    // getJSONArray throws JSONException when "list" is absent, which is caught and
                    // only printed, leaving the views in their current state.
                    JSONArray jsonArray = object.getJSONArray("list");
                    // Example: a "list" of 3 objects adds 3 notices to sendList and shows
                    // lv_interview, while a "list" of 0 shows the no-data view instead.
                    if (jsonArray.length()>0) {
                        for (int i = 0;i < jsonArray.length();i++) {
                            InterviewNotice interview = InterviewNotice.createFromJson(jsonArray.getJSONObject(i));
                            sendList.add(interview);
                        }
                        // runOnUiThread runs the block at once if already on the main thread,
                        // otherwise posts it there, so the view changes are made on the UI thread
                        // either way.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_interview.setVisibility(View.VISIBLE);
                                ll_nodata.setVisibility(View.GONE);
                                // A new JobWantAdapter is built over sendList on each successful
                                // load, replacing any earlier one.
                                jobWantAdapter = new JobWantAdapter(SendNoticeActivity.this, sendList);
                                lv_interview.setAdapter(jobWantAdapter);
                                jobWantAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_interview.setVisibility(View.GONE);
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
            public void httpError(String message) {
                // A request error shows the same empty state as an empty result.
                lv_interview.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);

            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    /**
     * Same flow as getJobWant, but fetches dispatch notices for other loginFlag values and
     * displays them with SendNoticeAdapter.
     */
    private void getSendData() {
        sendList.clear();
        if (sendNoticeAdapter != null) {
            sendNoticeAdapter.notifyDataSetChanged();
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("page","0");
        HttpHelper.post(this, this, "https://app.example/sailor/notify/companyDispatch", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                try {
                    // A missing "list" key is caught below and only printed, so the notice tab's
                    // views keep whatever state they had.
                    JSONArray jsonArray = object.getJSONArray("list");
                    if (jsonArray.length()>0) {
                        for (int i = 0;i < jsonArray.length();i++) {
                            InterviewNotice interview = InterviewNotice.createFromJson(jsonArray.getJSONObject(i));
                            sendList.add(interview);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_interview.setVisibility(View.VISIBLE);
                                ll_nodata.setVisibility(View.GONE);
                                // The new SendNoticeAdapter is stored so the next getSendData call
                                // can notify it after clearing sendList.
                                sendNoticeAdapter = new SendNoticeAdapter(SendNoticeActivity.this, sendList);
                                lv_interview.setAdapter(sendNoticeAdapter);
                                sendNoticeAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_interview.setVisibility(View.GONE);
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
            public void httpError(String message) {
                // As in getJobWant, an error hides the notice list and shows the no-data view.
                lv_interview.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);

            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    /**
     * Loads collected positions for non-zero loginFlag from the companyDispatch collection
     * endpoint into collectList.
     */
    private void getCollectData () {
        collectList.clear();
        // The list stays hidden until the response arrives, even though onClick has just made it
        // visible.
        lv_collect.setVisibility(View.GONE);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("page","0");
        HttpHelper.post(this, this, "https://app.example/sailor/collection/companyDispatch", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                try {
                    JSONArray jsonArray = object.getJSONArray("list");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i<jsonArray.length();i++) {
                            // Each array element becomes a SendPosition, whose id opens details
                            // and whose collectionId is used for deletion.
                            SendPosition position = SendPosition.createFromJson(jsonArray.getJSONObject(i));
                            collectList.add(position);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_collect.setVisibility(View.VISIBLE);
                                ll_nodata.setVisibility(View.GONE);
                                // Each collection load creates a fresh SendAdapter over
                                // collectList using the list_position row layout.
                                collectAdapter = new SendAdapter(SendNoticeActivity.this, collectList, R.layout.list_position);
                                lv_collect.setAdapter(collectAdapter);
                                collectAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_collect.setVisibility(View.GONE);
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
            public void httpError(String message) {
                // A failed request hides the collection list and shows the shared no-data view.
                lv_collect.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);

            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    /**
     * Same flow as getCollectData, but for loginFlag 0, reading from the crewJob collection
     * endpoint.
     */
    private void getJobWantCollectData () {
        collectList.clear();
        lv_collect.setVisibility(View.GONE);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("page", "0");
        HttpHelper.post(this, this, "https://app.example/sailor/collection/crewJob", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                try {
                    JSONArray jsonArray = object.getJSONArray("list");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i<jsonArray.length();i++) {
                            SendPosition position = SendPosition.createFromJson(jsonArray.getJSONObject(i));
                            // Rows appended here line up with the indexes that the click,
                            // long-click and delete handlers read from collectList.
                            collectList.add(position);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_collect.setVisibility(View.VISIBLE);
                                ll_nodata.setVisibility(View.GONE);
                                collectAdapter = new SendAdapter(SendNoticeActivity.this, collectList, R.layout.list_position);
                                lv_collect.setAdapter(collectAdapter);
                                collectAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty "list" shows the no-data view instead of an empty
                                // ListView.
                                lv_collect.setVisibility(View.GONE);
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
            public void httpError(String message) {
                lv_collect.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);

            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    /**
     * Deletes one collected entry on the server, identified by its collectionId rather than the
     * position id used for details.
     */
    private void delete(int position) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        // Example: with loginFlag 0 and 3 collected rows, a long press on the third row calls
        // delete(2), which sends collectList.get(2).collectionId.
        param.put("id",collectList.get(position).collectionId);
        HttpHelper.post(this, this, "https://app.example/sailor/collection/delete", param, "正在删除...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {

            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {
                // On failure the server's message is shown, and the list is left as it was.
                Toast.makeText(SendNoticeActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            // Only this callback reloads the collection list; the other success callbacks are
            // empty.
            @Override
            public void httpSuccess() {
                Toast.makeText(SendNoticeActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                // A successful delete refetches the whole collection list for the current mode, so
                // the removed row disappears and the indexes are rebuilt.
                if (MyApplication.loginFlag == 0) {
                    getJobWantCollectData();
                } else {
                    getCollectData();
                }

            }
        });
    }

    /**
     * Handles the back button and the two tab headers; each tab tap swaps the highlight colours
     * and list visibility, then reloads that tab from the server.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Shows the collection list right away, but the loader it calls hides it again until
            // data arrives.
            case R.id.ll_collect:
                tv_interview.setTextColor(Color.parseColor("#666666"));
                tv_collect.setTextColor(Color.parseColor("#ffa800"));
                lv_interview.setVisibility(View.GONE);
                lv_collect.setVisibility(View.VISIBLE);
                if (MyApplication.loginFlag == 0) {
                    getJobWantCollectData();
                } else {
                    getCollectData();
                }

                break;
            // Switching back to notices always refetches them instead of reusing the sendList
            // already loaded.
            case R.id.ll_interview_notice:
                tv_interview.setTextColor(Color.parseColor("#ffa800"));
                tv_collect.setTextColor(Color.parseColor("#666666"));
                lv_collect.setVisibility(View.GONE);
                lv_interview.setVisibility(View.VISIBLE);
                if (MyApplication.loginFlag == 0) {
                    getJobWant();
                } else {
                    getSendData();
                }
                break;
        }
    }
}
