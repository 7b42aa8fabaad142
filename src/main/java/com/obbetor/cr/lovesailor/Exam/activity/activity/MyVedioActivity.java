/*
 * Two-tab video screen: a ViewPager holding two list fragments, two header text views that switch
 * pages, and a cursor view half the screen wide that slides under the headers. onCreate binds the
 * views and then runs the setup steps in a fixed order. Page-change callbacks record the selected
 * page in currIndex and move the cursor by changing its left margin. onResume and onPause report
 * the screen to MobclickAgent.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Exam.activity.adapter.MyFragmentPagerAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.VedioList2Fragment;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.VedioListFragment;
import com.obbetor.cr.lovesailor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyVedioActivity extends FragmentActivity {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.viewpager)
    ViewPager mPager;// 页卡内容
    @InjectView(R.id.tv_guid1)
    TextView view1;
    @InjectView(R.id.tv_guid2)
    TextView view2;
    @InjectView(R.id.cursor)
    TextView barText;// 滑动线

    private ArrayList<Fragment> fragmentList;
    /**
     * Only onPageSelected sets this; onPageScrolled reads it to tell which way the swipe is going.
     */
    private int currIndex;// 当前页卡编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_vedio);
        ButterKnife.inject(this);
        // Each of these setup steps uses bound views, so they must run after inject.
        InitTextView();//初始化顶部两个按钮
        InitTextBar();
        InitViewPager();//初始化主页的两个页面
        ininView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This call is paired with MobclickAgent.onPause in onPause, so the time spent on this
        // screen is tracked; the event is tagged with the activity's name.
        MobclickAgent.onResume(this);//友盟添加 点击统计
        MobclickAgent.onEvent(this, "MyVedioActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void ininView() {
        title.setText("我的视频");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 初始化头标
     */
    public void InitTextView() {
        // Indexes 0 and 1 match the order of the fragments added in InitViewPager.
        view1.setOnClickListener(new txListener(0));
        view2.setOnClickListener(new txListener(1));
    }

    /**
     * 初始化滑动线宽度
     */
    public void InitTextBar() {
        // 获取屏幕的宽度
        Display localDisplay = getWindow().getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        localDisplay.getMetrics(dm);
        int displayWidth = dm.widthPixels;
        // 根据页数割分展示的宽度
        int tabLineLength = displayWidth / 2; // 页卡宽度
        // The cast holds only while barText sits directly inside a LinearLayout; any other parent
        // makes this line throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barText
                .getLayoutParams();
        lp.width = tabLineLength;
        barText.setLayoutParams(lp);

    }

    public void InitViewPager() {

        fragmentList = new ArrayList<Fragment>();
        Fragment classInformationFragment = new VedioListFragment();
        Fragment onlineExaminationFragment = new VedioList2Fragment();
        // The order of adding sets the page index: VedioListFragment is page 0 and
        // VedioList2Fragment is page 1.
        fragmentList.add(classInformationFragment);
        fragmentList.add(onlineExaminationFragment);
        // 给ViewPager设置适配器
        mPager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        // 设置viewpager当前item标签为0
        mPager.setCurrentItem(0);
        // 设置viewpager页面滑动监听
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 头标点击监听
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        /**
         * Holds the page index that this header shows when clicked.
         */
        public txListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Stores the newly selected page, so later scroll callbacks measure from it.
         */
        public void onPageSelected(int arg0) {
            currIndex = arg0;
            int i = currIndex + 1;
        }

        /**
         * arg0 is the position of the leftmost visible page, arg1 is how far it has scrolled as a
         * fraction from 0 to 1, and arg2 is that same offset in pixels.
         */
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // 随滑动移动滑动线
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) barText
                    .getLayoutParams();

            // Swiping forward from the current page: with currIndex 0, a cursor 540 px wide and
            // arg1 0.5, the left margin is 0*540 + 540*0.5 = 270.
            if (currIndex == arg0) {
                ll.leftMargin = (int) (currIndex * barText.getWidth() + barText.getWidth()
                        * arg1);
            } else if (currIndex > arg0) {
                ll.leftMargin = (int) (currIndex * barText.getWidth() - (1 - arg1)
                        * barText.getWidth());
            }
            // Setting the params again asks for a new layout, so the changed margin shows on
            // screen.
            barText.setLayoutParams(ll); // 显示动画移动块

        }

        public void onPageScrollStateChanged(int arg0) {

        }
    }

}
