/*
 * Builds the signed-in sailor's profile screen and routes its menu rows to other screens. It shows
 * name, position, level, job status, avatar and identity-check state from the shared
 * `MyApplication.loginCrewInfo` map, and repaints them on every resume. On each resume it also
 * posts to the server for the user's grade, which may pop an upgrade dialog and reveal the
 * gift-code row. Every tap first needs a network connection and then a successful
 * `LoginUtil.login` callback before the matching screen opens. The exit button wipes the saved
 * credentials and stored grade and returns to the login screen.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.CertSearchActivity;
import com.obbetor.cr.lovesailor.Activity.Company.AboutUsActivity;
import com.obbetor.cr.lovesailor.Activity.Company.BindPhoneActivity;
import com.obbetor.cr.lovesailor.Activity.Company.RevisePwdActivity;
import com.obbetor.cr.lovesailor.Activity.CompanySearchActivity;
import com.obbetor.cr.lovesailor.Activity.GivePhoneFeeActivity;
import com.obbetor.cr.lovesailor.Activity.SalarySearchActivity;
import com.obbetor.cr.lovesailor.Activity.ScoreSearchActivity;
import com.obbetor.cr.lovesailor.Activity.SeniorSearchActivity;
import com.obbetor.cr.lovesailor.Activity.ShipPositionActivity;
import com.obbetor.cr.lovesailor.Activity.TideSearchActivity;
import com.obbetor.cr.lovesailor.Activity.TyphoonActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.GradeActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.InvitationCodeMainActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.LoginNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.LotteryActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MyPointActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MyVedioActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MyWalletActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MyjyActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.ImageLoader;
import com.obbetor.cr.lovesailor.utils.LoginUtil;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.utils.SharedPreferencesUtil;
import com.obbetor.cr.lovesailor.view.CircularImage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references filled once by initView; getData, getGrade and onClick all assume they are
     * non-null, so initView must run before any of them.
     */
    private TextView tv_level;
    private TextView tv_name;
    private TextView tv_position;
    private TextView tv_status;
    private TextView tv_authenticaion;
    private ImageView iv_logo;
    private ImageView iv_authenticaion;
    private RelativeLayout rl_lottery;
    private RelativeLayout rl_wallet;
    private RelativeLayout rl_Vedio;
    private LinearLayout rl_jy;
    private LinearLayout rl_point;
    private LinearLayout rl_grade;
    private RelativeLayout rl_revise;
    private RelativeLayout rl_cert_manage;
    private RelativeLayout rl_bind;
    private RelativeLayout rl_give_phone;
    private RelativeLayout rl_about_us;
    private Button bt_exit;
    private TextView versionCode;
    private RelativeLayout rl_jh_code;
    /**
     * Gift-code row: shown only when the grade response has hasCode true, and no shown code hides
     * it again afterwards.
     */
    private RelativeLayout rl_zs_code;
    private TextView tv_edit;
    private ImageLoader imageLoader;
    /**
     * Displays the grade text set by getGrade; it is also registered as a click target in
     * initView.
     */
    private TextView tv_grade;
    /**
     * Shortcut tiles to the search and lookup screens; each is matched by its layout id in
     * onClick.
     */
    private LinearLayout ll_ship_position;
    private LinearLayout ll_typhoon;
    private LinearLayout ll_senior_search;
    private LinearLayout ll_salary_search;
    private LinearLayout ll_cert_search;
    private LinearLayout ll_score_search;
    private LinearLayout ll_comapny_search;
    private LinearLayout ll_tide_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine);
        // initView has to run before getData because getData writes into the views it looks up.
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repainting on every return lets changes made to loginCrewInfo by other screens show
        // without recreating this one; the grade is fetched again each time as well.
        getData();
        getGrade();
    }

    /**
     * Looks up every view from activity_mine and registers this activity as the click listener for
     * each tappable row. Any row added to the layout needs both a listener here and a case in
     * onClick.
     */
    private void initView() {
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_authenticaion = (TextView) findViewById(R.id.tv_authenticaion);
        // The view is cast to CircularImage but held as an ImageView, so Glide can load into it
        // through the plain ImageView type.
        iv_logo = (CircularImage)findViewById(R.id.user_image);
        iv_authenticaion = (ImageView) findViewById(R.id.iv_authenticaion);
        versionCode = (TextView)findViewById(R.id.versionCode);
        tv_edit=(TextView)findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        rl_lottery = (RelativeLayout) findViewById(R.id.rl_lottery);
        rl_lottery.setOnClickListener(this);
        rl_wallet = (RelativeLayout) findViewById(R.id.rl_wallet);
        rl_wallet.setOnClickListener(this);
        rl_Vedio = (RelativeLayout) findViewById(R.id.rl_Vedio);
        rl_Vedio.setOnClickListener(this);
        rl_jy = (LinearLayout) findViewById(R.id.rl_jy);
        rl_jy.setOnClickListener(this);
        rl_point = (LinearLayout) findViewById(R.id.rl_point);
        rl_point.setOnClickListener(this);
        rl_grade = (LinearLayout)findViewById(R.id.rl_grade);
        rl_grade.setOnClickListener(this);
        rl_revise = (RelativeLayout) findViewById(R.id.rl_revise);
        rl_revise.setOnClickListener(this);
        rl_cert_manage = (RelativeLayout) findViewById(R.id.rl_cert_manage);
        rl_cert_manage.setOnClickListener(this);
        rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);
        rl_bind.setOnClickListener(this);
        rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
        rl_about_us.setOnClickListener(this);
        rl_give_phone = (RelativeLayout) findViewById(R.id.rl_give_phone);
        rl_give_phone.setOnClickListener(this);
        // The layout id is spelled ll_ship_postion, and onClick switches on that same spelling, so
        // the two must change together.
        ll_ship_position=(LinearLayout)findViewById(R.id.ll_ship_postion);
        ll_typhoon=(LinearLayout)findViewById(R.id.ll_typhoon);
        ll_senior_search=(LinearLayout)findViewById(R.id.ll_qualifications_query);
        ll_salary_search=(LinearLayout)findViewById(R.id.ll_wages_query);
        ll_cert_search=(LinearLayout)findViewById(R.id.ll_certificate_query);
        ll_score_search=(LinearLayout)findViewById(R.id.ll_performamce_query);
        ll_comapny_search=(LinearLayout)findViewById(R.id.ll_enterprise_query);
        ll_tide_search=(LinearLayout)findViewById(R.id.ll_tides);
        ll_ship_position.setOnClickListener(this);
        ll_typhoon.setOnClickListener(this);
        ll_cert_search.setOnClickListener(this);
        ll_senior_search.setOnClickListener(this);
        ll_salary_search.setOnClickListener(this);
        ll_score_search.setOnClickListener(this);
        ll_comapny_search.setOnClickListener(this);
        ll_tide_search.setOnClickListener(this);
        bt_exit = (Button) findViewById(R.id.bt_exit);
        bt_exit.setOnClickListener(this);
        tv_grade=(TextView)findViewById(R.id.tv_grade);
        tv_grade.setOnClickListener(this);
        // Shows the installed version name; if the package lookup throws NameNotFoundException,
        // the label keeps whatever text the layout gives it.
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(getPackageName(),0);
            versionCode.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The invitation-code and gift-code rows are wired last; the gift-code row's visibility is
        // decided later by getGrade.
        rl_jh_code=(RelativeLayout)findViewById(R.id.rl_jh_code);
        rl_jh_code.setOnClickListener(this);
        rl_zs_code=(RelativeLayout)findViewById(R.id.rl_zs_code);
        rl_zs_code.setOnClickListener(this);
    }
    /**
     * Copies fields from the static loginCrewInfo map into the header views. It has no local
     * state, so it can run any number of times and gives the same screen for the same map.
     */
    private void getData(){
        tv_name.setText(MyApplication.loginCrewInfo.get("name"));
        tv_position.setText(MyApplication.loginCrewInfo.get("position"));
        tv_level.setText(MyApplication.loginCrewInfo.get("level"));
        // A missing or empty job status falls back to the same label as "2". Any other unknown
        // value keeps whatever text is already shown.
        if (MyApplication.loginCrewInfo.get("jobStatus") != null && !"".equals(MyApplication.loginCrewInfo.get("jobStatus"))) {
            if (MyApplication.loginCrewInfo.get("jobStatus").equals("0")) {
                tv_status.setText("求职中");
            } else if (MyApplication.loginCrewInfo.get("jobStatus").equals("2")) {
                tv_status.setText("休假中");
            } else if (MyApplication.loginCrewInfo.get("jobStatus").equals("3")) {
                tv_status.setText("已上船");
            }
        }else {
            tv_status.setText("休假中");
        }
        // The avatar is loaded only when headUrl is non-empty. The stored path gets a host prefix
        // and a size suffix to form the image address, and with no headUrl the view keeps its
        // current image.
        if (!TextUtils.isEmpty((String)MyApplication.loginCrewInfo.get("headUrl"))) {
            Glide.with(this)
                    .load("http://crew-media.example/"+MyApplication.loginCrewInfo.get("headUrl")+"-s.0.jpg")
                    .fitCenter()
                    .centerCrop()
                    .into(iv_logo);
        }
        // Only status "2" also shows the verification icon. Nothing in this method hides the icon
        // again, so after a "2" a later "0" changes the text while the icon stays visible on this
        // instance.
        if (MyApplication.loginCrewInfo.get("aIdentityStatus")!=null&&MyApplication.loginCrewInfo.get("aIdentityStatus")!="") {
            if (MyApplication.loginCrewInfo.get("aIdentityStatus").equals("0")) {
                tv_authenticaion.setText("审核中");
            }else if (MyApplication.loginCrewInfo.get("aIdentityStatus").equals("1")) {
                tv_authenticaion.setText("未认证");
            }else if (MyApplication.loginCrewInfo.get("aIdentityStatus").equals("2")) {
                iv_authenticaion.setVisibility(View.VISIBLE);
                tv_authenticaion.setText("已认证");
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // When offline, only the no-network dialog appears and no screen opens.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            DialogWithList.showNoNeteork(mContext);
        }else {
            // Navigation runs only in the success callback of LoginUtil.login, so every row needs
            // a valid login first; error() does nothing, so a failed login leaves the user on this
            // screen.
            LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                @Override
                public void success() {
                    Intent intent;
                    // Chooses the target screen by the tapped view's id. An id with no case, such
                    // as tv_grade, passes the network and login checks and then does nothing.
                    switch (v.getId()) {
                        case R.id.tv_edit:{
                            intent = new Intent(MineActivity.this,MyDataActivity.class);
                            // The profile screen receives the crew id from loginCrewInfo under the
                            // key crewId.
                            intent.putExtra("crewId", MyApplication.loginCrewInfo.get("id"));
                            startActivity(intent);
                            break;
                        }

                        case R.id.rl_point :
                            intent = new Intent(MineActivity.this, MyPointActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.rl_grade:
                            intent = new Intent(MineActivity.this, GradeActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.rl_jy:
                            intent = new Intent(MineActivity.this,MyjyActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.ll_ship_postion:
                            intent = new Intent(MineActivity.this,ShipPositionActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.ll_typhoon:
                            intent = new Intent(MineActivity.this,TyphoonActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.ll_qualifications_query:
                            intent = new Intent(MineActivity.this,SeniorSearchActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.ll_wages_query:
                            intent = new Intent(MineActivity.this,SalarySearchActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.ll_certificate_query:
                            intent = new Intent(MineActivity.this,CertSearchActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.ll_performamce_query:
                            intent = new Intent(MineActivity.this,ScoreSearchActivity.class);
                            startActivity(intent);
                            break;

                        case R.id.ll_enterprise_query:
                            intent = new Intent(MineActivity.this,CompanySearchActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.ll_tides:
                            intent = new Intent(MineActivity.this,TideSearchActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.rl_lottery://兑吧积分
                            intent = new Intent(MineActivity.this, LotteryActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.rl_jh_code://我的邀请码
                            intent = new Intent(MineActivity.this, InvitationCodeMainActivity.class);
                            // Both code rows open the same activity; the integer extra type, 2
                            // here and 1 for the gift-code row below, is the only thing that tells
                            // it which mode to use.
                            intent.putExtra("type",2);
                            startActivity(intent);
                            break;
                        case R.id.rl_zs_code://我的赠送码
                            intent = new Intent(MineActivity.this, InvitationCodeMainActivity.class);
                            intent.putExtra("type",1);
                            startActivity(intent);
                            break;

                        case R.id.rl_wallet:
                            intent = new Intent(MineActivity.this, MyWalletActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.rl_Vedio:
                            intent=new Intent(MineActivity.this,MyVedioActivity.class);
                            startActivity(intent);
                            break;

                        case R.id.rl_cert_manage:
                            intent = new Intent(MineActivity.this, CertManageActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.rl_revise:
                            intent = new Intent(MineActivity.this, RevisePwdActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.rl_bind:
                            intent = new Intent(MineActivity.this, BindPhoneActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.rl_give_phone:
                            intent = new Intent(MineActivity.this, GivePhoneFeeActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.rl_about_us:
                            intent = new Intent(MineActivity.this, AboutUsActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.bt_exit:
                            //退出登录
                            SharedPreferences settings = getSharedPreferences(
                                    "user",
                                    Activity.MODE_PRIVATE);
                            // Overwrites the saved username and password in the private "user"
                            // preferences with empty strings. commit() writes synchronously, so
                            // the cleared values are stored before the login screen starts.
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("username", "");
                            editor.putString("userpass", "");
                            editor.commit();

                            // Clearing the stored grade means the first grade fetch after the next
                            // login finds an empty value, so getGrade records the grade and shows
                            // no upgrade dialog.
                            MyApplication.is_login = false;
                            SharedPreferencesUtil.saveData(mContext,"grade","");
                            Intent quitIntent = new Intent(MineActivity.this, LoginNewActivity.class);
                            startActivity(quitIntent);
                            // finish() drops this screen so the back key from the login screen
                            // cannot return to it.
                            finish();
                            break;
                    }
                }

                @Override
                public void error() {

                }
            });

        }
    }


    /**
     * 等级信息获取
     */
    private void getGrade() {
        // The request's only parameter is userId, taken from MyApplication.getUserId_2().
        Map<String,String> param=new HashMap<String,String>();
        param.put("userId", MyApplication.getUserId_2());
        // HttpHelper.post receives a loading message; only the object and error callbacks do
        // anything here.
        HttpHelper.post(mContext, this, "http://crew-api.example/sailor/duiba/myGrade",param, "加载中",new HttpCallInterface() {

            @Override
            public void httpSuccess() {

            }

            @Override
            public void httpSuccessObject(JSONObject data) {
                // optString returns an empty string when grade is missing, so the label then reads
                // just the prefix.
                tv_grade.setText("等级：" + data.optString("grade"));
                // The upgrade dialog appears only if a grade was already stored and differs from
                // the server's. With nothing stored, the grade is just recorded. Stored "3" and
                // server "4" shows the dialog with "4". A lower server value also counts as a
                // difference, and an equal value shows nothing.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getData(mContext, "grade","").toString())) {
                    if (!SharedPreferencesUtil.getData(mContext, "grade","").toString().equals(data.optString("grade"))) {
                        DialogWithList.showUpgradeDialog(mContext, data.optString("grade"));
                    }
                }
                // Saving must come after the comparison; saving first would make the values always
                // match and the dialog would never appear.
                SharedPreferencesUtil.saveData(mContext, "grade", data.optString("grade"));
                // optBoolean gives false when hasCode is absent, so the row keeps its existing
                // visibility.
                if (data.optBoolean("hasCode")) {//是否显示赠送码
                    rl_zs_code.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String msg) {
                // Failures are only logged; the grade label and gift-code row keep their previous
                // state.
                Log.i("msg",msg);
            }
        });
    }
}
