/*
 * Ship evaluation screen with a header, entry rows that lead to detail screens, and a comment list
 * inside a swipe layout. onCreate requests a window without a title, sets the layout and binds
 * views with ButterKnife. initView then fills the header text, wires the three entry rows to
 * onClick and attaches a comment adapter that starts empty. initSwipe registers this activity as
 * the layout's refresh and load listener. onClick maps the tapped row's id to
 * ShipBaseInfoActivity, ShipPositionActivity or ShipDataActivity and starts that screen.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.ShipCommentAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentAndrReplayBean;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SwipeRefreshLayout;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.utils.StarBar;
import com.obbetor.cr.lovesailor.view.MyListview;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click, refresh and load listener, so every registration below passes
 * this instead of separate listener objects.
 */
public class ShipEvaluateActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.im_title)
    ImageView imTitle;
    @InjectView(R.id.tv_score)
    TextView tvScore;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.tv_ship_name)
    TextView tvShipName;
    @InjectView(R.id.starBar)
    StarBar starBar;
    @InjectView(R.id.tv_ship_type)
    TextView tvShipType;
    @InjectView(R.id.tv_number)
    TextView tvNumber;
    @InjectView(R.id.tv_comment_title)
    TextView tvCommentTitle;
    @InjectView(R.id.ship_all_evaluate)
    TextView shipAllEvaluate;
    @InjectView(R.id.lin_basic_info)
    LinearLayout linBasicInfo;
    @InjectView(R.id.lin_ship_position)
    LinearLayout linShipPosition;
    @InjectView(R.id.lin_ship_data)
    LinearLayout linShipData;
    @InjectView(R.id.lv_comment)
    MyListview lvComment;
    @InjectView(R.id.swipe_container)
    SimpleSwipeRefreshLayout mSwipeLayout;
    @InjectView(R.id.edit_input)
    EditText editInput;
    @InjectView(R.id.activity_ship_evaluate)
    LinearLayout activityShipEvaluate;    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1500);


            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setLoading(false);
            }

        }
    };

    /**
     * Assigned only in initView, where it is built over an empty backing list.
     */
    private ShipCommentAdapter shipCommentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ship_evaluate);
        ButterKnife.inject(this);
        // Both setup steps use fields bound by the inject call just above, so they must follow it.
        initView();
        initSwipe();
    }

    private void initView() {
        title.setText("船舶评价");
        starBar.setClickable(false);

        // All three rows report to the same onClick, which tells them apart by view id, so an id
        // renamed in the layout needs the matching case changed too.
        linBasicInfo.setOnClickListener(this);
        linShipPosition.setOnClickListener(this);
        linShipData.setOnClickListener(this);

        // The adapter starts from an empty list, so the comment list shows no rows when the screen
        // opens.
        List<CommentAndrReplayBean.CommentListBean> list = new ArrayList<>();
        shipCommentAdapter = new ShipCommentAdapter(mContext, list);
        lvComment.setAdapter(shipCommentAdapter);
        lvComment.setFocusable(false);
    }

    private void initSwipe() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);

        // The arguments are color resource ids from the platform, not resolved color values.
        mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mSwipeLayout.setLoadNoFull(true);
    }

    /**
     * 关闭加载点
     */
    private void closeSwipe() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoading(false);
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        // An id with no case leaves the switch with no action. Each case starts its screen with a
        // plain Intent that carries no extras.
        switch (v.getId()) {
            case R.id.lin_basic_info://基础信息
                startActivity(new Intent(mContext, ShipBaseInfoActivity.class));
                break;
            case R.id.lin_ship_position://船位数据
                startActivity(new Intent(mContext, ShipPositionActivity.class));
                break;
            case R.id.lin_ship_data://船位数据
                startActivity(new Intent(mContext, ShipDataActivity.class));
                break;
        }
    }
}
