/*
 * Builds the guide pages in code, one per string of screens_a_guide_pages, each a centred text,
 * and pages through them with MyPagerAdapter. Only the last page gets a start button. That button
 * opens LoginNewActivity and finishes the guide.
 */
package com.obbetor.cr.lovesailor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.activity.LoginNewActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.utils.MyPagerAdapter;

import java.util.ArrayList;

/**
 * 首次启动的引导页：几页说明，最后一页的按钮进入登录页。
 * 是否已看过引导由WelcomeActivity记在"my_pref"的"guide_activity"里。
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        String[] pages = getResources().getStringArray(R.array.screens_a_guide_pages);
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < pages.length; i++) {
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            TextView tv = new TextView(this);
            tv.setText(pages[i]);
            tv.setTextSize(22);
            tv.setTextColor(getResources().getColor(R.color.screens_a_on_accent));
            tv.setGravity(Gravity.CENTER);
            page.addView(tv);
            // The button goes only on the last page; an empty string array builds neither pages
            // nor a button.
            if (i == pages.length - 1) {
                Button bt_start = new Button(this);
                // The button is created in code, so it is given the bt_start id that onClick
                // checks for.
                bt_start.setId(R.id.bt_start);
                bt_start.setText("立即体验");
                bt_start.setOnClickListener(this);
                page.addView(bt_start);
            }
            views.add(page);
        }
        ViewPager guide_pager = (ViewPager) findViewById(R.id.guide_pager);
        guide_pager.setAdapter(new MyPagerAdapter(views));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_start) {
            startActivity(new Intent(this, LoginNewActivity.class));
            // Finishing removes the guide from the back stack, so back from the login screen does
            // not return here.
            finish();
        }
    }
}
