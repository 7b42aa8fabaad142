/*
 * Hub screen that lists five notice categories, each with a badge count read from the shared
 * MyApplication.crewNoticeNum map. onResume redraws the badges, so a count cleared by a tap stays
 * hidden when the user comes back. Tapping a row subtracts that category's count from the "total"
 * entry, stores the result and posts it on EventBus under the "TOTALNUM" tag. It then blanks that
 * category's count and opens the matching screen. The activity registers itself with EventBus in
 * onCreate.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.Notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.AuthNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CertNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.Company.NewsActivity;
import com.obbetor.cr.lovesailor.Activity.Company.SendNoticeActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DataSynEvent;

import org.simple.eventbus.EventBus;

public class SailorNoticeActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout cert_notice,dynamic_news,jobwanted_notice,info_push,auth_notice;
    /**
     * Badges, each fed by one map key: certNum, authNum, newsNum, jobWantNum for recNum, and
     * msgPushNum for pushtNum.
     */
    private TextView certNum,authNum,newsNum,recNum,pushtNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sailor_notice);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so that counts changed while another screen
        // was in front are shown.
        setData();
    }

    private void initView(){
        certNum=(TextView)findViewById(R.id.cert_num);
        authNum=(TextView)findViewById(R.id.auth_num);
        newsNum=(TextView)findViewById(R.id.news_num);
        recNum=(TextView)findViewById(R.id.rec_num);
        pushtNum=(TextView)findViewById(R.id.push_num);
        cert_notice=(RelativeLayout)findViewById(R.id.rl_cert_notice);
        dynamic_news=(RelativeLayout)findViewById(R.id.rl_dynamic_news);
        jobwanted_notice=(RelativeLayout)findViewById(R.id.rl_job_wanted);
        info_push=(RelativeLayout)findViewById(R.id.rl_info_push);
        auth_notice=(RelativeLayout)findViewById(R.id.rl_auth_notice);
        cert_notice.setOnClickListener(this);
        dynamic_news.setOnClickListener(this);
        jobwanted_notice.setOnClickListener(this);
        info_push.setOnClickListener(this);
        auth_notice.setOnClickListener(this);
    }

    /**
     * Each block shows its badge with the stored value only when that value is neither "" nor "0",
     * and hides it otherwise; for example certNum "3" shows a badge reading 3, while the "" left
     * by a tap hides it.
     */
    private void setData(){

        if(!MyApplication.crewNoticeNum.get("certNum").equals("") &&
                !MyApplication.crewNoticeNum.get("certNum").equals(null)&&
                !MyApplication.crewNoticeNum.get("certNum").equals("0")){
            certNum.setVisibility(View.VISIBLE);
            certNum.setText(MyApplication.crewNoticeNum.get("certNum").toString());
        } else {
            certNum.setVisibility(View.GONE);
        }

        if(!MyApplication.crewNoticeNum.get("authNum").equals("") &&
                !MyApplication.crewNoticeNum.get("authNum").equals(null)&&
                !MyApplication.crewNoticeNum.get("authNum").equals("0")){
            authNum.setVisibility(View.VISIBLE);
            authNum.setText(MyApplication.crewNoticeNum.get("authNum").toString());
        } else {
            authNum.setVisibility(View.GONE);
        }

        if(!MyApplication.crewNoticeNum.get("newsNum").equals("") &&
                !MyApplication.crewNoticeNum.get("newsNum").equals(null)&&
                !MyApplication.crewNoticeNum.get("newsNum").equals("0")){
            newsNum.setVisibility(View.VISIBLE);
            newsNum.setText(MyApplication.crewNoticeNum.get("newsNum").toString());
        } else {
            newsNum.setVisibility(View.GONE);
        }

        // The jobWantNum key drives the recNum badge.
        if(!MyApplication.crewNoticeNum.get("jobWantNum").equals("") &&
                !MyApplication.crewNoticeNum.get("jobWantNum").equals(null)&&
                !MyApplication.crewNoticeNum.get("jobWantNum").equals("0")){
            recNum.setVisibility(View.VISIBLE);
            recNum.setText(MyApplication.crewNoticeNum.get("jobWantNum").toString());
        } else {
            recNum.setVisibility(View.GONE);
        }

        // The msgPushNum key drives the pushtNum badge.
        if(!MyApplication.crewNoticeNum.get("msgPushNum").equals("") &&
                !MyApplication.crewNoticeNum.get("msgPushNum").equals(null)&&
                !MyApplication.crewNoticeNum.get("msgPushNum").equals("0")){
            pushtNum.setVisibility(View.VISIBLE);
            pushtNum.setText(MyApplication.crewNoticeNum.get("msgPushNum").toString());
        } else {
            pushtNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_job_wanted: {
                // Example: total "10" and jobWantNum "3" give total 7. A blank count skips the
                // subtraction, and a non-numeric value makes parseInt throw NumberFormatException.
                if(!TextUtils.isEmpty(MyApplication.crewNoticeNum.get("jobWantNum").toString())){
                    int total=Integer.parseInt(MyApplication.crewNoticeNum.get("total").toString())-
                            Integer.parseInt(MyApplication.crewNoticeNum.get("jobWantNum").toString());
                    // The total is stored back as an Integer; later reads go through toString
                    // before parseInt, so both String and Integer values parse.
                    MyApplication.crewNoticeNum.put("total",total);
                    // Subscribers registered under the "TOTALNUM" tag receive the new total in a
                    // DataSynEvent.
                    EventBus.getDefault().post(new DataSynEvent(total),"TOTALNUM");
                }
                // Blanked to "" rather than "0" so that a second tap fails the isEmpty check and
                // does not subtract the same count from total twice; setData then hides the badge.
                MyApplication.crewNoticeNum.put("jobWantNum","");
                Intent intent=new Intent(SailorNoticeActivity.this,SendNoticeActivity.class);
                startActivity(intent);
                break;
            }
            // Same sequence with certNum, then opens CertNoticeActivity.
            case R.id.rl_cert_notice: {
                if(!TextUtils.isEmpty(MyApplication.crewNoticeNum.get("certNum").toString())){
                    int total=Integer.parseInt(MyApplication.crewNoticeNum.get("total").toString())-
                            Integer.parseInt(MyApplication.crewNoticeNum.get("certNum").toString());
                    MyApplication.crewNoticeNum.put("total",total);
                    EventBus.getDefault().post(new DataSynEvent(total),"TOTALNUM");
                }
                MyApplication.crewNoticeNum.put("certNum","");
                Intent intent1=new Intent(SailorNoticeActivity.this,CertNoticeActivity.class);
                startActivity(intent1);
                break;
            }
            // Same sequence with authNum, then opens AuthNoticeActivity.
            case R.id.rl_auth_notice: {
                if(!TextUtils.isEmpty(MyApplication.crewNoticeNum.get("authNum").toString())){
                    int total=Integer.parseInt(MyApplication.crewNoticeNum.get("total").toString())-
                            Integer.parseInt(MyApplication.crewNoticeNum.get("authNum").toString());
                    MyApplication.crewNoticeNum.put("total",total);
                    EventBus.getDefault().post(new DataSynEvent(total),"TOTALNUM");
                }
                MyApplication.crewNoticeNum.put("authNum","");
                Intent intent2=new Intent(SailorNoticeActivity.this,AuthNoticeActivity.class);
                startActivity(intent2);
                break;
            }
            // Same sequence with newsNum, then opens NewsActivity.
            case R.id.rl_dynamic_news: {
                if(!TextUtils.isEmpty(MyApplication.crewNoticeNum.get("newsNum").toString())){
                    int total=Integer.parseInt(MyApplication.crewNoticeNum.get("total").toString())-
                            Integer.parseInt(MyApplication.crewNoticeNum.get("newsNum").toString());
                    MyApplication.crewNoticeNum.put("total",total);
                    EventBus.getDefault().post(new DataSynEvent(total),"TOTALNUM");
                }
                MyApplication.crewNoticeNum.put("newsNum","");
                Intent intent3=new Intent(SailorNoticeActivity.this,NewsActivity.class);
                startActivity(intent3);
                break;
            }
            // Same sequence with msgPushNum, then opens MessagePushActivity, which loads the
            // pushed messages and bind records.
            case R.id.rl_info_push: {
                if(!TextUtils.isEmpty(MyApplication.crewNoticeNum.get("msgPushNum").toString())){
                    int total=Integer.parseInt(MyApplication.crewNoticeNum.get("total").toString())-
                            Integer.parseInt(MyApplication.crewNoticeNum.get("msgPushNum").toString());
                    MyApplication.crewNoticeNum.put("total",total);
                    EventBus.getDefault().post(new DataSynEvent(total),"TOTALNUM");
                }
                MyApplication.crewNoticeNum.put("msgPushNum","");
                Intent intent4=new Intent(SailorNoticeActivity.this,MessagePushActivity.class);
                startActivity(intent4);
                break;
            }
            default:
                break;
        }
    }
}
