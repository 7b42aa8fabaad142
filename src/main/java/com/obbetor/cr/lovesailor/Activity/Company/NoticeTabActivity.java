/*
 * Shows six notice rows, each with a badge. Four parallel arrays are matched by index: entry i of
 * KEYS, ROWS, NUMS and SCREENS gives one row's count key, row view, badge view and target screen.
 * The arrays must keep the same length and order. Badges are repainted from compNoticeNum on every
 * resume, so a count cleared by a tap is gone when the user comes back.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.AuthNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.Notice.MessagePushActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DataSynEvent;

import org.simple.eventbus.EventBus;

/**
 * 公司的通知标签页：招聘、派遣、证书、动态、推送、认证通知，各带未读数（MyApplication.compNoticeNum）。
 * 点开一项时从总数中减去该项，并通知CompMainActivity更新角标。
 */
public class NoticeTabActivity extends BaseActivity implements View.OnClickListener {
    private static final String[] KEYS = {"recruitNum", "dispatchNum", "certNum", "newsNum", "msgPushNum", "authNum"};
    private static final int[] ROWS = {R.id.rl_rec_notice, R.id.rl_send_notice, R.id.rl_cert_notice,
            R.id.rl_dynamic_news, R.id.rl_info_push, R.id.rl_auth_notice};
    private static final int[] NUMS = {R.id.rec_num, R.id.send_num, R.id.cert_num,
            R.id.news_num, R.id.push_num, R.id.auth_num};
    private static final Class<?>[] SCREENS = {RecNoticeActivity.class, SendNoticeActivity.class,
            CertNoticeActivity.class, NewsActivity.class, MessagePushActivity.class, AuthNoticeActivity.class};
    /**
     * Badge views, in the same index order as KEYS.
     */
    private TextView[] nums = new TextView[KEYS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notice_tab);
        for (int i = 0; i < KEYS.length; i++) {
            nums[i] = (TextView) findViewById(NUMS[i]);
            findViewById(ROWS[i]).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    private void setData() {
        for (int i = 0; i < KEYS.length; i++) {
            Object num = MyApplication.compNoticeNum.get(KEYS[i]);
            // A badge shows only for a count that is neither null, nor empty text, nor 0. For
            // example, an Integer 0 or an empty string hides it, while 5 shows "5".
            if (num != null && !num.toString().equals("") && !num.toString().equals("0")) {
                nums[i].setVisibility(View.VISIBLE);
                nums[i].setText(num.toString());
            } else {
                nums[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ROWS.length; i++) {
            if (v.getId() == ROWS[i]) {
                Object num = MyApplication.compNoticeNum.get(KEYS[i]);
                Object total = MyApplication.compNoticeNum.get("total");
                // Subtracts this row's count from the total, stores the result and posts it under
                // the TOTALNUM tag. For example, total 7 with certNum 3 leaves 4. Both values must
                // parse as integers.
                if (num != null && !TextUtils.isEmpty(num.toString()) && total != null) {
                    int left = Integer.parseInt(total.toString()) - Integer.parseInt(num.toString());
                    MyApplication.compNoticeNum.put("total", left);
                    EventBus.getDefault().post(new DataSynEvent(left), "TOTALNUM");
                }
                // Set to an empty string rather than removed, so setData hides the badge and a
                // second tap on the row skips the subtraction.
                MyApplication.compNoticeNum.put(KEYS[i], "");
                startActivity(new Intent(this, SCREENS[i]));
                // A view id matches at most one row, so the loop stops at the first match.
                break;
            }
        }
    }
}
