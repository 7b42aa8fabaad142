/*
 * Shows the current user's point record: a score line and a scrolling list of entries. onCreate
 * inflates the layout and binds views through Butter Knife, then initView sets the title, starts a
 * POST request and attaches a PointAdapter over the activity's list to the RecyclerView. When the
 * server answers with a JSON object, the callback parses it with Gson into PointListBean, writes
 * the score line, swaps the list contents and notifies the adapter. Array, error and bare-success
 * callbacks only log.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.PointAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.PointListBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的经验页面
 */

public class MyjyActivity extends BaseActivity {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.activity_myjy)
    LinearLayout activityMyjy;
    @InjectView(R.id.tv_point)
    TextView tvPoint;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * PointAdapter is given this same instance, and the response callback refills it in place, so
     * replacing the field with a new list would leave the adapter showing the old rows.
     */
    private List<PointListBean.ListBean> list = new ArrayList<>();
    private PointAdapter pointAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myjy);
        // Must follow setContentView because injection searches the inflated layout; every
        // @InjectView field is null until this call returns.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        title.setText("我的经验");
        getPointList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pointAdapter=new PointAdapter(this,2,list);
        recyclerView.setAdapter(pointAdapter);
    }

    //获取积分记录接口
    private void getPointList() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("type", "2");
        // Only the HttpCallInterface methods below see the outcome of the request; the user id
        // comes from MyApplication and type is sent as the fixed string 2.
        HttpHelper.post(this, this, "https://api.sample.example/sailor/duiba/my",
                param,
                "加载中...",
                new HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject json) {
                        MyLog.d("--------------------->>>", "httpSuccessObject"+json.toString());
                        Gson gson = new Gson();
                        PointListBean pointListBean = gson.fromJson(json.toString(), PointListBean.class);
                        // The score shows the total, a slash, then the upgrade score, so
                        // totalScore 120 and upgradeScore 500 display as 120/500.
                        tvPoint.setText(pointListBean.getTotalScore() + "/" + pointListBean.getUpgradeScore());
                        // Clearing first keeps a repeated response from doubling the rows; if
                        // getList() returned null, ArrayList.addAll would throw a
                        // NullPointerException.
                        list.clear();
                        list.addAll(pointListBean.getList());
                        // The whole list was replaced rather than edited item by item, so the
                        // adapter is told to redraw every row.
                        pointAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void httpSuccessArray(JSONArray json) {
                        MyLog.d("--------------------->>>", "httpSuccessArray");
                    }

                    @Override
                    public void httpError(String str) {
                        MyLog.d("--------------------->>>", "httpError"+str);
                    }

                    @Override
                    public void httpSuccess() {
                        MyLog.d("--------------------->>>", "httpSuccess");
                    }
                });
    }
}
