/*
 * Hosts three pages in a NoScrollViewPager. Page 0 is LiveVideoFragment, page 1 is
 * OnlineExaminationFragment and page 2 is ClassInformationFragment. Three tab labels switch pages
 * on click, and a cursor one third of the screen wide slides under them as pages scroll. The
 * search icon is shown on page 0 and hidden on the others, and tapping it opens
 * VedioSearchActivity. onCreate binds the views before the init methods that use them, then
 * registers with EventBus so tagged events can switch to the exam or video page; onDestroy
 * unregisters.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.MyFragmentPagerAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.ClassInformationFragment;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.LiveVideoFragment;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.OnlineExaminationFragment;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.AppManager;
import com.obbetor.cr.lovesailor.utils.ImageLoader;
import com.obbetor.cr.lovesailor.utils.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TrainActivity extends FragmentActivity {


    @InjectView(R.id.viewpager)
    NoScrollViewPager mPager;
    private ArrayList<Fragment> fragmentList;
    @InjectView(R.id.tv_guid1)
    TextView view1;
    @InjectView(R.id.tv_guid2)
    TextView view2;
    @InjectView(R.id.tv_guid3)
    TextView view3;
    @InjectView(R.id.cursor)
    TextView barText;
    @InjectView(R.id.user_image)
    ImageView user_image;
    private ImageLoader imageLoader;
    @InjectView(R.id.im_search)
    ImageView ic_searh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_train2);
        // Must run before InitTextView, InitTextBar, InitViewPager and initView, all of which
        // dereference injected fields.
        ButterKnife.inject(this);
        //设置标签点击
        InitTextView();
        //初始化滑动条宽度
        InitTextBar();
        InitViewPager();
        initView();
       // Pairs with unregister in onDestroy; clickExam and clickVEDIO receive events only while
       // the activity is registered.
       EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this,"TrainActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // Loads the avatar only when the headUrl entry is present and non-empty. The URL is the
        // media host, then the stored path, then a '-s.0.jpg' suffix.
        if (MyApplication.loginCrewInfo.get("headUrl")!=null&&!MyApplication.loginCrewInfo.get("headUrl").equals("")) {
            Glide.with(this)
                    .load("http://media.example/" + (String) MyApplication.loginCrewInfo.get("headUrl") + "-s.0.jpg")
                    .fitCenter()
                    .centerCrop()
                    .into(user_image);
        }
        ic_searh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TrainActivity.this, VedioSearchActivity.class));
            }
        });
        mPager.setCanScrollble(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /*设置标签点击事件*/
    public void InitTextView() {

        // Indexes 0 to 2 follow the order of fragmentList, so view1 opens live video, view2 the
        // exam page and view3 class information.
        view1.setOnClickListener(new txListener(0));
        view2.setOnClickListener(new txListener(1));
        view3.setOnClickListener(new txListener(2));

    }


    /**
     * Each instance keeps the page index it was built with. A click moves the pager to that page
     * and shows the search icon only for index 0.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
                if (index == 0) {
                    ic_searh.setVisibility(View.VISIBLE);
                } else {
                    ic_searh.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Last page reported by onPageSelected, starting at 0. onPageScrolled compares it with the
     * scrolled position to choose how to place the cursor.
     */
    private int currIndex;//当前页卡编号

    /*初始化滑动条*/
    public void InitTextBar() {
        Display currDisplay = getWindow().getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        currDisplay.getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) barText.getLayoutParams();
        // On a 1080-pixel-wide screen the cursor is 360 pixels wide, one tab's width, so a left
        // margin of index × width puts it under that tab.
        para.width = displayWidth / 3;//设置动画条的宽度为屏幕的1/3
        barText.setLayoutParams(para);
    }


    /*初始化viewpager*/
    public void InitViewPager() {
        fragmentList = new ArrayList<Fragment>();
        Fragment fg1 = new ClassInformationFragment();
        Fragment fg2 = new OnlineExaminationFragment();
        Fragment fg3 = new LiveVideoFragment();
        // Added in reverse order of creation, so position 0 is live video, 1 is the exam page and
        // 2 is class information; clickExam and clickVEDIO depend on positions 1 and 0.
        fragmentList.add(fg3);
        fragmentList.add(fg2);
        fragmentList.add(fg1);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {


        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) barText.getLayoutParams();
            // Moving forward from currIndex, arg0 equals currIndex and the margin grows with the
            // offset arg1. For example, width 360, currIndex 0 and offset 0.5 give 180.
            if (currIndex == arg0) {
                if (arg0 == 0) {
                    ic_searh.setVisibility(View.VISIBLE);
                } else {
                    ic_searh.setVisibility(View.GONE);
                }
                ll.leftMargin = (int) (currIndex * barText.getWidth() + barText.getWidth() * arg1);
            } else if (currIndex > arg0) {
                // Moving back, arg0 is below currIndex and the offset falls toward 0. For example,
                // currIndex 2, width 360 and offset 0.25 give 720 − 270 = 450. In any other case
                // the margin is left unchanged.
                ll.leftMargin = (int) (currIndex * barText.getWidth() - barText.getWidth() * (1 - arg1));
            }
            barText.setLayoutParams(ll);

        }

        @Override
        public void onPageSelected(int arg0) {
            // Updating currIndex here is what switches onPageScrolled between its two branches.
            currIndex = arg0;
            int i = currIndex + 1;

        }
    }


    /**
     * The EXAMACITVITY tag selects page 1, the exam page; the string payload is ignored.
     */
    @Subscriber(tag = "EXAMACITVITY")
    public void clickExam(String s){
        mPager.setCurrentItem(1);
    }


    /**
     * The VEDIO tag selects page 0, the live video page; the payload is ignored.
     */
    @Subscriber(tag = "VEDIO")
    public void clickVEDIO(String s){
        mPager.setCurrentItem(0);
    }
}
