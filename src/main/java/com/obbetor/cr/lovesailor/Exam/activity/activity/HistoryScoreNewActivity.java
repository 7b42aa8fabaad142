/*
 * Lists the current user's stored exam results. onCreate wires the title bar and a RecyclerView
 * whose adapter holds this activity's own list object. onResume refills that list in place and
 * notifies the adapter, so the adapter never needs a new list. The notice shows only when the list
 * is empty.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.HistoryScoreNewAdapter;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.daobean.ExamResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's mock exams stored in the local result table, newest first. A row
 * opens ScoreNewActivity (HistoryScoreNewAdapter).
 */
public class HistoryScoreNewActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_notice;
    private HistoryScoreNewAdapter adapter;
    /**
     * The adapter shares this list by reference, so it must be cleared and refilled, not replaced,
     * or the adapter would keep showing the old object.
     */
    private List<ExamResultBean> list = new ArrayList<ExamResultBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_history_score_new);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("历史成绩");
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryScoreNewAdapter(this, list);
        recycler_view.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on each return, so results uploaded meanwhile show their server ids.
        list.clear();
        String userId = MyApplication.getUserId_2();
        // The stored user id is a string. Only a non-empty, all-digit id is parsed, so an empty or
        // non-numeric id leaves the list empty instead of throwing NumberFormatException.
        if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
            list.addAll(TasksDao.findbyUserId(Integer.parseInt(userId)));
        }
        adapter.notifyDataSetChanged();
        // With no results, the notice appears and the recycler shows nothing.
        tv_notice.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
