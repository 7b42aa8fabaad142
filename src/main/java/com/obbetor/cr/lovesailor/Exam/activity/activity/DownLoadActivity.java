package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.adapter.MyFragmentPagerAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.DownLoadFragment;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.KemuListFragment;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.DownCategoryBean;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The question bank download: tab 0 DownLoadFragment (subjects downloading and downloaded), tab 1 KemuListFragment
 * (every subject, to queue). The download adapters reach it through the static update() and
 * changeData(), and DownsorceAdapter's "jump" event brings tab 0 forward after a subject is queued.
 */
public class DownLoadActivity extends FragmentActivity implements View.OnClickListener {
    /** The open screen, or null; the statics do nothing without one. */
    private static DownLoadActivity instance;
    /** The subject whose questions are being fetched, or 0 when none is. */
    private static int downloading;
    private ViewPager mPager;
    private View cursor, cursor2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_down_load);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("题库下载");
        findViewById(R.id.tv_guid1).setOnClickListener(this);
        findViewById(R.id.tv_guid2).setOnClickListener(this);
        cursor = findViewById(R.id.cursor);
        cursor2 = findViewById(R.id.cursor2);
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new DownLoadFragment());
        fragmentList.add(new KemuListFragment());
        mPager = (ViewPager) findViewById(R.id.viewpager);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                cursor.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                cursor2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        EventBus.getDefault().register(this);
        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "DownLoadActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Reloads both lists of the download tab from the local DownCategory table. */
    public static void update() {
        if (instance != null) {
            DownLoadFragment.update();
        }
    }

    /**
     * Whether the first waiting subject (DownLoadFragment.update) starts now: when no other is being
     * fetched. It is then the one being fetched.
     */
    public static boolean start(DownCategoryBean.CategoryListBean bean) {
        if (downloading != 0) {
            return false;
        }
        downloading = bean.getCategoryId();
        return true;
    }

    /**
     * A subject has finished downloading: the next waiting one starts, and when none waits the
     * flag is cleared.
     */
    public static void changeData(DownCategoryBean.CategoryListBean bean) {
        downloading = 0;
        MyApplication.downLoad = !TasksDao.findAllList1().isEmpty();
        if (instance != null) {
            ToastUtil.show(instance, bean.getCatName() + " 下载完成");
            DownLoadFragment.update();
        }
    }

    /** A subject's fetch has failed: none is being fetched, so the next start() may run. */
    public static void failed(DownCategoryBean.CategoryListBean bean) {
        if (downloading == bean.getCategoryId()) {
            downloading = 0;
        }
    }

    /** Posted by DownsorceAdapter when a subject is queued. */
    @Subscriber(tag = "jump")
    public void jump(String s) {
        mPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_guid1:
                mPager.setCurrentItem(0);
                break;
            case R.id.tv_guid2:
                mPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
