/*
 * Lists the user's application records page by page and opens a record's position detail when it
 * is tapped. getSendData posts the current page number and fills sendlist, which the adapter
 * displays. Pulling down resets to page 1; pulling up moves to the next page while it stays below
 * the server's lastPage. A shared handler runnable clears the swipe indicators 1.5 s after each
 * refresh or load.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.Company.PositionDetailActivity;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SwipeRefreshLayout;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.SendAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.SendPosition;
import com.obbetor.cr.lovesailor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShenqingRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshLayout.OnLoadListener {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.sendPosition)
    ListView lv_send;
    @InjectView(R.id.swipe_container)
    SimpleSwipeRefreshLayout mSwipeLayout;
    private List<SendPosition> sendlist = new ArrayList<>();
    private SendAdapter sendAdapter;
    /**
     * The last page number reported by the server. While it is still 0, the check 1 < 0 fails, so
     * pulling up before the first response only shows the toast.
     */
    private int lastPage = 0;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;
    private boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqing_record);
        ButterKnife.inject(this);
        initSwipe();
        getSendData();
        ininView();
    }

    private void ininView() {
        title.setText("申请记录");
        sendAdapter = new SendAdapter(mContext, sendlist, R.layout.list_position);
        lv_send.setAdapter(sendAdapter);
        lv_send.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PositionDetailActivity.class);
                // The tapped row's id is passed as positionId. positionDetailFlag is reset to 0
                // after the detail screen is started.
                intent.putExtra("positionId", sendlist.get(position).id);
                startActivity(intent);
                MyApplication.positionDetailFlag = 0;
            }
        });
    }

    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run posts itself again 1500 ms later, so once started it keeps clearing both
            // indicators every 1.5 s. A refresh or load restarts the single chain; it is removed at
            // destroy.
            handler.postDelayed(this, 1500);
            if (mSwipeLayout != null)
                mSwipeLayout.setRefreshing(false);
            if (mSwipeLayout != null)
                mSwipeLayout.setLoading(false);

        }
    };

    private void initSwipe() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // BOTH turns on pull-down refresh and pull-up load, which lead to onRefresh and onLoad.
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mSwipeLayout.setLoadNoFull(true);

    }

    private void closeSwipe() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoading(false);
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoad() {
        // With lastPage 3, pulls load pages 2 and 3, and the next pull only shows the toast. page
        // is increased before the request and is rolled back on error.
        if (page < lastPage) {
            page++;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1500);
            getSendData();
        } else {
            ToastUtil.show(mContext, "没有更多数据了");
        }
    }

    @Override
    public void onRefresh() {
        // Old rows are cleared whenever page 1 returns, even with an empty list.
        page = 1;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1500);
        getSendData();
    }

    private void getSendData() {
        String getSendUrl = "http://api.example/sailor/notify/crewRecord";
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(mContext, this, getSendUrl, param, "加载中", new HttpCallInterface() {

            @Override
            public void httpSuccess() {
            }

            @Override
            public void httpSuccessObject(JSONObject data) {
                // lastPage keeps its old value when the response has no such key.
                if (data.has("lastPage")) {
                    lastPage = data.optInt("lastPage");
                }
                JSONArray jsonArray;
                try {
                    // A missing or non-array list throws JSONException. The exception is printed
                    // and the adapter is not notified.
                    jsonArray = data.getJSONArray("list");
                    // Page 1 replaces the list and later pages append to it; for example, page 2's
                    // rows go after page 1's.
                    if (page == 1) {
                        sendlist.clear();
                    }
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SendPosition sendPosition = SendPosition.createFromJson(jsonArray.getJSONObject(i));
                            sendlist.add(sendPosition);
                        }
                    }
                    sendAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void httpSuccessArray(JSONArray array) {
            }

            @Override
            public void httpError(String message) {
                Log.i("msg", message);
                // After a failed load past page 1, the next pull-up asks for the same page again.
                // A failed page 1 keeps the current rows.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable here stops it from reposting itself and touching mSwipeLayout
        // after the screen is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
