/*
 * Shows the signed-in user's point total and a one-column list of point entries, and reloads both
 * from the server each time the screen resumes. onCreate binds the views and hands the adapter the
 * shared `list`. onResume posts a request; its object callback parses the JSON into a
 * PointListBean, writes the total, refills `list` in place and then notifies the adapter. A click
 * on tv_duihuan opens DuiBaActivity with an int extra "type" of 1.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.obbetor.cr.lovesailor.utils.FullyGridLayoutManager;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPointActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.tv_point)
    TextView tvPoint;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_duihuan)
    TextView tvDuihuan;
    @InjectView(R.id.activity_my_point)
    LinearLayout activityMyPoint;
    private PointAdapter pointAdapter;
    /**
     * The adapter keeps this same list object, so new data must be cleared and added into it.
     * Assigning a new list to the field would leave the adapter showing the old entries.
     */
    private List<PointListBean.ListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_point);
        // inject must follow setContentView so the ids can be found, and initView must follow
        // inject because it uses the bound fields.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Being offline only raises a toast; the request below is still sent.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, "当前没有网络！");
        }
        // Because the fetch runs in onResume, the total and the list refresh whenever the user
        // comes back to this screen, for example from DuiBaActivity.
        getPointList();
    }

    private void initView() {
        title.setText("我的积分");
        tvDuihuan.setOnClickListener(this);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 1);
        // Turns off nested scrolling, so the RecyclerView does not take part in nested scrolling
        // with an enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        pointAdapter = new PointAdapter(this, 1, list);
        recyclerView.setAdapter(pointAdapter);

    }

    private void getPointList() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        // The request sends the user id and a fixed type of "1".
        param.put("type", "1");
        HttpHelper.post(this, this, "http://api.example/sailor/duiba/my", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                Gson gson = new Gson();
                PointListBean pointListBean = gson.fromJson(object.toString(), PointListBean.class);
                // Prefixing "" turns the total into a String, so setText never takes a number as a
                // resource id.
                tvPoint.setText("" + pointListBean.getTotalScore());
                list.clear();
                list.addAll(pointListBean.getList());
                // notifyDataSetChanged is needed because the list was changed in place without the
                // adapter knowing.
                pointAdapter.notifyDataSetChanged();

            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");

            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_duihuan:
                Intent intent = new Intent(mContext, DuiBaActivity.class);
                // The extra is an int, so the receiver must read it as an int rather than a
                // String.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }
}
