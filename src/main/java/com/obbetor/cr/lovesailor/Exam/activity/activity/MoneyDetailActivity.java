/*
 * Shows the user's paged wallet transaction history in a list with pull-down refresh and pull-up
 * load. Both gestures adjust the page counter pag and call getWalletDetail, which posts the page
 * and user id. On success it replaces the shared list for page 1, or appends to it for later
 * pages, then notifies the adapter. An empty page turns canLoadMore off, so the next load attempt
 * only closes the indicators and shows a toast. The indicators are hidden by a runnable posted 1.5
 * seconds after each request starts, not by the response.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.MyMoneyAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.WalletDetailBean;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SwipeRefreshLayout;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.recycler_view)
    RecyclerView recycler_view;
    @InjectView(R.id.swipe_container)
    SimpleSwipeRefreshLayout mSwipeLayout;
    private MyMoneyAdapter myMoneyAdapter;
    /**
     * Same instance handed to MyMoneyAdapter, so the request callback edits it in place and only
     * needs notifyDataSetChanged.
     */
    List<WalletDetailBean.TradeWaterListBean> list = new ArrayList<>();
    /**
     * Set from the last response: true after a non-empty page, false after an empty one.
     */
    private boolean canLoadMore = true;
    /**
     * One-based page number sent with the next request.
     */
    private int pag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_money_detail);
        // Injection must run before initView and initSwipe, which touch title, recycler_view and
        // mSwipeLayout.
        ButterKnife.inject(this);
        initView();
        initSwipe();
    }

    private void initView() {
        title.setText("零钱明细");
        getWalletDetail();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        myMoneyAdapter = new MyMoneyAdapter(this, list);
        recycler_view.setAdapter(myMoneyAdapter);
    }

    private void initSwipe() {
        // 设置下拉刷新的按钮的颜色
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Together with the two listeners set above, this mode lets the layout call both onRefresh
        // and onLoad.
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mSwipeLayout.setLoadNoFull(true);
    }
    /**
     * Stops both indicators at once; it is used when no request is sent, so nothing else would
     * clear them.
     */
    private void closeSwipe() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoading(false);
            mSwipeLayout.setRefreshing(false);
        }
    }
    @Override
    public void onLoad() {
        // Example: at pag 2 a load raises it to 3 and requests page 3; if that fails, httpError
        // brings it back to 2, so the next pull asks for 3 again.
        if (canLoadMore) {
            pag++;
            handler.postDelayed(runnable, 1500);
            getWalletDetail();
        } else {
            closeSwipe();
            ToastUtil.show(this, "没有更多数据了！");
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback clear the list before adding the fresh first
        // page.
        pag = 1;
        handler.postDelayed(runnable, 1500);
        getWalletDetail();
    }

    Handler handler = new Handler();
    /**
     * Hides both indicators when posted 1.5 seconds after a request starts, whatever the response;
     * the null checks cover a run after the views are reset.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setLoading(false);
            }
        }
    };

    private void getWalletDetail() {
        Map<String, String> param = new HashMap<>();
        // The page number is sent as a decimal string, e.g. "3".
        param.put("page", "" + pag);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/wallet/detail", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                Gson gson = new Gson();
                WalletDetailBean walletDetailBean = gson.fromJson(object.toString(), WalletDetailBean.class);

                // Page 1 replaces the list; later pages append to it.
                if (pag == 1) {
                    list.clear();
                }
                // An empty page marks the end, and a non-empty one re-enables loading, e.g. after
                // a refresh.
                if (walletDetailBean.getTradeWaterList().size() > 0) {
                    canLoadMore = true;
                    list.addAll(walletDetailBean.getTradeWaterList());
                } else {
                    canLoadMore = false;
                }
                myMoneyAdapter.notifyDataSetChanged();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
                // Undoes the increment from onLoad so the failed page is requested again; page 1
                // is never lowered.
                if (pag > 1) {
                    pag--;
                }
                ToastUtil.show(MoneyDetailActivity.this, message);


            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });


    }
}
