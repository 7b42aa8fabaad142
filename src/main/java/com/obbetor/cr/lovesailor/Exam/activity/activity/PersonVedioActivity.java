/*
 * Shows another user's video page: a header with name, video title and head image fetched from the
 * server, and two swipeable tabs backed by MianFragment and ClassFragment. onCreate binds views,
 * reads otherUserId from the intent and starts the request. It then wires the tab clicks, sizes
 * the underline bar to half the screen, builds the pager and registers the activity with
 * AppManager. The page-change listener keeps currIndex in step with the selected page and shifts
 * the bar's left margin while the pager scrolls. MobclickAgent is told of each resume and pause,
 * and logs an event on resume.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.MyFragmentPagerAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.VedioHomeBean;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.ClassFragment;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.MianFragment;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.AppManager;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人视频直播页面
 */
public class PersonVedioActivity extends FragmentActivity {

    @InjectView(R.id.viewpager)
    ViewPager mPager;
    @InjectView(R.id.tv_guid1)
    TextView view1;
    @InjectView(R.id.tv_guid2)
    TextView view2;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.cursor)
    TextView barText;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.im_head)
    CircularImage im_head;
    @InjectView(R.id.tv_title)
    TextView tv_title;

    /**
     * Fragment列表
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Position of the last selected page, written by onPageSelected and read by onPageScrolled to
     * tell which way the bar is moving; it starts at 0 to match setCurrentItem(0).
     */
    private int currIndex;
    private VedioHomeBean vedioHomeBean;
    /**
     * Static, so it holds the id from the most recently created instance; getVideoHome reads it,
     * so ininView must assign it before the request map is built.
     */
    public static String otherUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_vedio);
        ButterKnife.inject(this);
        ininView();
        InitTextView();/*初始化文字标签*/
        InitTextBar();/*初始化文字下方的bar*/
        InitViewPager();/*初始化ViewPager，对应的有两个Fragment*/
        AppManager.getAppManager().addActivity(this);
    }

    private void ininView() {
        // Null when the launching intent carries no otherUserId extra, and in that case it is sent
        // in the request map as null.
        otherUserId=getIntent().getStringExtra("otherUserId");
        getVideoHome();
        title.setText("视频直播");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "PersonVedioActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化文字标签
     */
    public void InitTextView() {
        //修改fragment个数的时候注意修改这里
        view1.setOnClickListener(new txListener(0));
        // Each label's index must match its fragment's position in fragmentList: 0 is MianFragment
        // and 1 is ClassFragment.
        view2.setOnClickListener(new txListener(1));
    }

    /**
     * 点击顶部文字更换页面
     */
    public class txListener implements View.OnClickListener {
        /**
         * Pager position this label jumps to; it is fixed when the listener is constructed.
         */
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Moving the pager also fires the page-change listener, so the bar follows a tap just
            // as it follows a swipe.
            mPager.setCurrentItem(index);
        }
    }

    /**
     * 初始化文字下方的bar
     */
    public void InitTextBar() {
        Display currDisplay = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        currDisplay.getMetrics(displayMetrics);

        //平分整个横屏
        int displayWidth = displayMetrics.widthPixels / 2;
        // The bar becomes half the screen wide because there are two tabs; on a 1080-pixel display
        // it is 540. The cast assumes the bar's parent is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barText.getLayoutParams();
        lp.width = displayWidth;
        barText.setLayoutParams(lp);/*LayoutParams称为布局参数，作用是获得或设置布局中的某些属性，例如ImageView的LayoutParams */
    }

    /**
     * 初始化ViewPager，对应的有两个Fragment
     */
    public void InitViewPager() {
        fragmentList = new ArrayList<Fragment>();
        Fragment classInformationFragment = new MianFragment();
        Fragment onlineExaminationFragment = new ClassFragment();
        // The order of the adds fixes the pager positions, so MianFragment is page 0 and
        // ClassFragment is page 1, matching the txListener indices.
        fragmentList.add(classInformationFragment);
        fragmentList.add(onlineExaminationFragment);/*传递fragment列表*/
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));/*传递fragment管理*/
        mPager.setCurrentItem(0);
        // Registered after setCurrentItem(0), so that first selection never reaches the listener
        // and currIndex keeps its default of 0.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // The margin is recomputed from currIndex and the scroll offset on every callback; the
            // cast assumes a LinearLayout parent, as in InitTextBar.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) barText.getLayoutParams();
            // A reported position equal to currIndex means dragging toward the next page. With
            // currIndex 0, bar width 540 and offset 0.5, the margin is 0*540 + 540*0.5 = 270.
            if (currIndex == arg0) {//0-1（滑动过程中）
                ll.leftMargin = (int) ((currIndex) * barText.getWidth() + barText.getWidth() * arg1);
            } else if (currIndex > arg0) {//1-0 slide to left
                // A lower position means dragging back. With currIndex 1, position 0, offset 0.7
                // and width 540, the margin is 540 - 0.3*540 = 378, and it falls to 0 as the
                // offset reaches 0.
                ll.leftMargin = (int) ((currIndex) * barText.getWidth() - (1 - arg1) * barText.getWidth());
            }
            barText.setLayoutParams(ll);
        }

        @Override
        public void onPageSelected(int arg0) {
            // The new selection becomes the reference for later scroll calculations.
            currIndex = arg0;
            int nextIndex = currIndex + 1;
        }
    }

    private void getVideoHome() {
        Map<String, String> param = new HashMap<>();
        param.put("otherUserId", otherUserId);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "https://api.sample.example/sailor/video/home",
                param,
                "加载中...",
                new HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject json) {
                        MyLog.d("--------------------->>>", "httpSuccessObject");
                        Gson gson = new Gson();
                        // Kept in a field; the header below reads the name, video title, course
                        // count and head URL from it.
                        vedioHomeBean = gson.fromJson(json.toString(), VedioHomeBean.class);
                        tv_name.setText(vedioHomeBean.getName());
                        tv_title.setText(vedioHomeBean.getVideoTitle());
                        // The second tab label shows the course count, so a count of 3 reads
                        // 课程（3).
                        view2.setText("课程（" + vedioHomeBean.getCourseNum() + ")");
                        // The image is requested only when a head URL is present; otherwise
                        // im_head keeps its layout default.
                        if (!TextUtils.isEmpty(vedioHomeBean.getHeadUrl())) {
                            // The address is the files host, then headUrl, then the suffix
                            // -s.0.jpg.
                            Glide.with(PersonVedioActivity.this).load("http://files.sample.example/" + vedioHomeBean.getHeadUrl() + "-s.0.jpg").into(im_head);
                        }
                    }

                    @Override
                    public void httpSuccessArray(JSONArray json) {
                        MyLog.d("--------------------->>>", "httpSuccessArray");
                    }

                    @Override
                    public void httpError(String str) {
                        MyLog.d("--------------------->>>", "httpError" + str);
                    }

                    @Override
                    public void httpSuccess() {
                        MyLog.d("--------------------->>>", "httpSuccess");
                    }
                });
    }
}
