/*
 * Runs the login screen, which has two swipeable pages in a ViewPager: page 0 sets
 * MyApplication.loginFlag to 0 and page 1 sets it to 1, and each switch also swaps the screen
 * backgrounds. onCreate clears the shared MyApplication maps and lists before anything else, so
 * nothing from an earlier session survives. The login button reads the phone and password fields
 * and posts them with loginFlag as the "type" parameter. On success the reply fills shared state
 * and the "user" SharedPreferences, then opens one of three activities and finishes this one.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obbetor.cr.lovesailor.Activity.Sailor.SailorHome.CrewMainActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PerfectCrewMsgActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.MyPagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "JPush";

    private ViewPager viewPager;
    private MyPagerAdapter mAdapter;
    private ArrayList<View> viewList;
    private LinearLayout ll;
    private RelativeLayout rv;
    private TextView compLogin, tv_forgetpw, crewLogin, tv_registered;
    /**
     * Decoded once in initView and reused on every page switch, so swiping only wraps them in new
     * BitmapDrawables instead of decoding the images again.
     */
    private Bitmap bg_login_comp, bg_login_crew, comp_login, crew_login;
    private ViewFlipper vf;
    private ImageView iv;
    private View crewLoginView, companyLoginView;
    private EditText et_phone, et_pw;
    private Button bt_login;
    /**
     * Empty until the login button is clicked; the success handler later saves these same values
     * into MyApplication and SharedPreferences.
     */
    private String phone = "", password = "";
    private String position, positionCategory, userName;
    /**
     * Filled from the reply's "id" field; optInt gives 0 when that field is missing.
     */
    private int userId;
    /**
     * requestWindowFeature has to run before setContentView, because Android rejects window
     * features requested after content is set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From API 21, content is laid out under the status and navigation bars and both bars are
        // transparent, so the background set on the root layout fills the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        }
        setContentView(R.layout.activity_login);
        initView();
        clearData();
        // Reset to 0 because the pager opens on item 0, and onPageSelected does not fire for that
        // first page. Without this, a value left over from an earlier session would be sent as
        // "type".
        MyApplication.loginFlag = 0;
        //创建SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        //获取token
        token = sharedPreferences.getString("token","");
    }

    /**
     * 每次登录的时候先清空所有数据
     */
    private void clearData(){
        // Everything is emptied here because the success handler only writes some keys when the
        // reply contains them, for example jobStatus and id. Without clearing, values from an
        // earlier login would remain alongside the new ones.
        MyApplication.certList.clear();
        MyApplication.relesePosition.clear();
        MyApplication.editPosition.clear();
        MyApplication.crewInfo.clear();
        MyApplication.companyInfo.clear();
        MyApplication.editFlag.clear();
        MyApplication.loginCrewInfo.clear();
        MyApplication.loginCompanyInfo.clear();
        MyApplication.companyPosition.clear();
        MyApplication.crewOtherCert.clear();
        MyApplication.search.clear();
        MyApplication.crewNoticeNum.clear();
        MyApplication.compNoticeNum.clear();
        MyApplication.companyCrewInfo.clear();
    }

    /**
     * 初始化所有组件
     */
    private void initView() {
        // The two pages are inflated without a parent and handed to MyPagerAdapter. Their order in
        // viewList (crew first, company second) is what maps page index to the loginFlag value in
        // onPageSelected.
        viewPager = (ViewPager)findViewById(R.id.loginPager);
        LayoutInflater li=getLayoutInflater();
        crewLoginView = li.inflate(R.layout.crew_login, null);
        companyLoginView = li.inflate(R.layout.company_login, null);
        viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
        viewList.add(crewLoginView);
        viewList.add(companyLoginView);
        mAdapter = new MyPagerAdapter(viewList);
        viewPager.setAdapter(mAdapter);
        //获取整个布局
        ll = (LinearLayout) findViewById(R.id.login);
        //获取标题布局
        rv = (RelativeLayout) findViewById(R.id.crew_id);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        et_phone = (EditText) findViewById(R.id.login_name);
        // A phone-class input type brings up the numeric phone keypad for the login name.
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_pw = (EditText) findViewById(R.id.login_password);

        bt_login = (Button) findViewById(R.id.login_button);
        bt_login.setOnClickListener(this);
        tv_registered = (TextView) findViewById(R.id.tv_registered);
        tv_registered.setOnClickListener(this);
        tv_forgetpw = (TextView) findViewById(R.id.forget_pw);
        tv_forgetpw.setOnClickListener(this);
        //切换界面
        crewLogin = (TextView) findViewById(R.id.tv_crew_login);
        compLogin = (TextView) findViewById(R.id.tv_comp_login);
        //设置监听事件
        crewLogin.setOnClickListener(this);
        compLogin.setOnClickListener(this);
        // All four images are decoded up front through readBitMap, so later switches only reuse
        // the results.
        bg_login_crew = LoginActivity.readBitMap(this, R.drawable.bg_login);
        bg_login_comp = LoginActivity.readBitMap(this, R.drawable.bg_login_c);
        crew_login = LoginActivity.readBitMap(this, R.drawable.crew_login);
        comp_login = LoginActivity.readBitMap(this, R.drawable.company_login);
        // The initial backgrounds match page 0, which is consistent with loginFlag being reset to
        // 0 in onCreate.
        Drawable drawable_bg = new BitmapDrawable(bg_login_crew);
        ll.setBackgroundDrawable(drawable_bg);
        Drawable drawable = new BitmapDrawable(crew_login);
        rv.setBackgroundDrawable(drawable);

    }

    @Override
    public void onClick(View v) {
        // The two tab labels only call setCurrentItem. The background swap and the loginFlag
        // update then happen in GuidePageChangeListener.onPageSelected.
        switch (v.getId()) {
            case R.id.tv_crew_login:
                //切换到船员登录
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_comp_login:
                //切换到公司登录
                viewPager.setCurrentItem(1);
                break;
            case R.id.login_button:
                // Both values are trimmed and sent as they are; whether they are accepted is
                // decided by the server reply, which reaches either httpSuccessObject or
                // httpError.
                phone = et_phone.getText().toString().trim();
                password = et_pw.getText().toString().trim();
                //点击登录
                login();
                break;
            case R.id.forget_pw:
                //忘记密码
                Intent intentFor = new Intent(this, ForgetPwActivity.class);
                startActivity(intentFor);
                break;
            case R.id.tv_registered:
                //快速注册
                Intent intentReg = new Intent(this, RegisterActivity.class);
                startActivity(intentReg);
                break;
        }
    }

    /**
     * Decodes with RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888. A
     * 1080×1920 image therefore takes about 4.1 MB instead of 8.3 MB. The stream is closed in
     * finally whether or not decoding throws, and a failure in close is ignored. decodeStream
     * returns null for data it cannot decode.
     */
    public static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    public View addImageById(int id){
        iv.setImageResource(id);
        return iv;
    }

    /**
     * Only onPageSelected does anything here; the scroll callbacks are left empty.
     */
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // With two pages the index is 0 or 1. Index 0 selects the crew images and flag 0, and
            // any other index selects the company images and flag 1.
            if (position == 0){
                Drawable drawable_bg = new BitmapDrawable(bg_login_crew);
                ll.setBackgroundDrawable(drawable_bg);
                Drawable drawable = new BitmapDrawable(crew_login);
                rv.setBackgroundDrawable(drawable);
                MyApplication.loginFlag = 0;
            }else {
                Drawable drawable_bg = new BitmapDrawable(bg_login_comp);
                ll.setBackgroundDrawable(drawable_bg);
                Drawable drawable = new BitmapDrawable(comp_login);
                rv.setBackgroundDrawable(drawable);
                MyApplication.loginFlag = 1;
            }
        }
    }

    /**
     * Returning false means the touch is not consumed, so other handlers still receive it.
     */
    private View.OnTouchListener listener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };
    private String msg;
    private String token="";
    /**
     * Builds the form parameters and posts them through HttpHelper, which shows the progress text
     * while waiting. Results arrive through HttpCallInterface, and only the object callback and
     * the error callback act on them.
     */
    private void login(){
        //请求参数设置
        Map<String, String> param = new HashMap<String, String>();
        param.put("loginName",phone);
        param.put("password",password);
        // The flag is sent as text; for example, 1 + "" gives "1".
        param.put("type", MyApplication.loginFlag+"");
        param.put("jPushCode", MyApplication.phoneCode);
        param.put("mobile_type", "2");
        HttpHelper.post(LoginActivity.this,LoginActivity.this, "https://app-server.example/sailor/user/login", param, "正在登陆...", new HttpCallInterface() {
            @Override
            public void httpSuccess() {

            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpSuccessObject(JSONObject object) {
                // optBoolean gives false when "fillComplete" is missing, so such a reply sends a
                // crew login to the profile-completion screen.
                userId = object.optInt("id");
                boolean fillComplete = object.optBoolean("fillComplete");
                MyApplication.is_login = true;
                MyApplication.firstLogin = false;
                MyApplication.setUserId(String.valueOf(userId));
                MyApplication.phone = phone;
                MyApplication.setToken(object.optString("token"));
                //创建SharedPreferences
                SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("username", phone);
                editor.putString("userpass", password);
                editor.putString("loginFlag",MyApplication.loginFlag+"");
                editor.putString("token",object.optString("token"));
                editor.commit();
                // customerPhone in MyApplication is overwritten only when the reply contains it;
                // otherwise any earlier value stays.
                if(object.has("customerPhone")){
                    String customerPhone = object.optString("customerPhone");
                    MyApplication.customerPhone = customerPhone;
                }
                //判断加载哪个界面
                if (MyApplication.loginFlag==0){
                    //获取消息数量
                        MyApplication.crewNoticeNum.put("certNum", "");
                        MyApplication.crewNoticeNum.put("newsNum", "");
                        MyApplication.crewNoticeNum.put("msgPushNum", "");
                        MyApplication.crewNoticeNum.put("jobWantNum","");
                        MyApplication.crewNoticeNum.put("authNum", "");
                    // Most profile fields default to "" when absent, but jobStatus and id are left
                    // unset. Several keys are stored under names that differ from the reply:
                    // currentCity becomes "city", and aIdentityPhoto and bIdentityPhoto become
                    // "aPhotoUrl" and "bPhotoUrl".
                    if (object.has("crewDetailData")){
                        JSONObject data = object.optJSONObject("crewDetailData");
                        if (data.length()>0){
                            //名字
                            if (data.has("name")){
                                MyApplication.loginCrewInfo.put("name", data.optString("name"));
                            }else {
                                MyApplication.loginCrewInfo.put("name", "");
                            }
                            if (data.has("jobStatus")){
                                MyApplication.loginCrewInfo.put("jobStatus", data.optString("jobStatus"));
                            }
                            //头像
                            if (data.has("headUrl")){
                                MyApplication.loginCrewInfo.put("headUrl", data.optString("headUrl"));
                            }else {
                                MyApplication.loginCrewInfo.put("headUrl", "");
                            }
                            if (data.has("id")){
                                MyApplication.loginCrewInfo.put("id", data.optString("id"));
                            }
                            //证件编号
                            if (data.has("identityCard")){
                                MyApplication.loginCrewInfo.put("identityCard", data.optString("identityCard"));
                            }else {
                                MyApplication.loginCrewInfo.put("identityCard", "");
                            }
                            //性别
                            if (data.has("sex")){
                                MyApplication.loginCrewInfo.put("sex", data.optString("sex"));
                            }else {
                                MyApplication.loginCrewInfo.put("sex", "");
                            }
                            if (data.has("birthDate")){
                                MyApplication.loginCrewInfo.put("birthDate", data.optString("birthDate"));
                            }else {
                                MyApplication.loginCrewInfo.put("birthDate", "");
                            }
                            //当前城市
                            if (data.has("currentCity")){
                                MyApplication.loginCrewInfo.put("city", data.optString("currentCity"));
                            }else {
                                MyApplication.loginCrewInfo.put("city", "");
                            }
                            if (data.has("level")){
                                MyApplication.loginCrewInfo.put("level", data.optString("level"));
                            }else {
                                MyApplication.loginCrewInfo.put("level", "");
                            }
                            //证件照
                            if (data.has("aIdentityPhoto")){
                                MyApplication.loginCrewInfo.put("aPhotoUrl", data.optString("aIdentityPhoto"));
                            }else {
                                MyApplication.loginCrewInfo.put("aPhotoUrl", "");
                            }
                            //证件照
                            if (data.has("bIdentityPhoto")){
                                MyApplication.loginCrewInfo.put("bPhotoUrl", data.optString("bIdentityPhoto"));
                            }else {
                                MyApplication.loginCrewInfo.put("bPhotoUrl", "");
                            }
                            //认证状态
                            if (data.has("aIdentityStatus")){
                                MyApplication.loginCrewInfo.put("aIdentityStatus", data.optString("aIdentityStatus"));
                            }else {
                                MyApplication.loginCrewInfo.put("aIdentityStatus", "");
                            }
                        }

                        // This check sits outside the data.length() test, so it runs even when
                        // crewDetailData is an empty object. Keys are renamed on storage:
                        // certLevel to "cert", salaryRange to "salary", shipType to "type",
                        // shipArea to "area", aboardPlace to "place", and id to "jobWantId".
                        if (data.has("jobWant")){
                            JSONObject jobWant = data.optJSONObject("jobWant");
                            if (jobWant.length() > 0){
                                if (jobWant.has("position")){
                                    MyApplication.loginCrewInfo.put("position", jobWant.optString("position"));
                                }else {
                                    MyApplication.loginCrewInfo.put("position", jobWant.optString(""));
                                }
                                if (jobWant.has("positionCategory")){
                                    MyApplication.loginCrewInfo.put("positionCategory", jobWant.optString("positionCategory"));
                                }else {
                                    MyApplication.loginCrewInfo.put("positionCategory", jobWant.optString(""));
                                }
                                if (jobWant.has("certLevel")){
                                    MyApplication.loginCrewInfo.put("cert", jobWant.optString("certLevel"));
                                }else {
                                    MyApplication.loginCrewInfo.put("cert", jobWant.optString(""));
                                }
                                if (jobWant.has("salaryRange")){
                                    MyApplication.loginCrewInfo.put("salary", jobWant.optString("salaryRange"));
                                }else {
                                    MyApplication.loginCrewInfo.put("salary", jobWant.optString(""));
                                }
                                if (jobWant.has("shipType")){
                                    MyApplication.loginCrewInfo.put("type", jobWant.optString("shipType"));
                                }else {
                                    MyApplication.loginCrewInfo.put("type", jobWant.optString(""));
                                }
                                if (jobWant.has("shipArea")){
                                    MyApplication.loginCrewInfo.put("area", jobWant.optString("shipArea"));
                                }else {
                                    MyApplication.loginCrewInfo.put("area", jobWant.optString(""));
                                }
                                if (jobWant.has("aboardPlace")){
                                    MyApplication.loginCrewInfo.put("place", jobWant.optString("aboardPlace"));
                                }else {
                                    MyApplication.loginCrewInfo.put("place", jobWant.optString(""));
                                }
                                if (jobWant.has("id")){
                                    MyApplication.loginCrewInfo.put("jobWantId", jobWant.optString("id"));
                                }
                            }
                        }
                    }

                    // fillComplete chooses between the crew home screen and the profile-completion
                    // screen. Either way finish() removes this screen, so Back does not return to
                    // the login form.
                    if (fillComplete){
                        //已经登录过，资料填写完整
                        //存储信息
                        MyApplication.isComplete = true;
                        //跳转首页
                        Intent intent = new Intent(LoginActivity.this, CrewMainActivity.class);
                        startActivity(intent);
                        LoginActivity.this.finish();
                    }else {
                        MyApplication.isComplete = false;
                        //如果没有完善资料，跳转完善资料页面
                        Intent intent = new Intent(LoginActivity.this, PerfectCrewMsgActivity.class);
                        startActivity(intent);
                        LoginActivity.this.finish();
                    }
                }else if (MyApplication.loginFlag == 1){
                    //公司
                    //消息数量
                    MyApplication.compNoticeNum.put("certNum", "");
                    MyApplication.compNoticeNum.put("newsNum", "");
                    MyApplication.compNoticeNum.put("msgPushNum", "");
                    MyApplication.compNoticeNum.put("jobWantNum","");
                    MyApplication.compNoticeNum.put("dispatchNum", "");
                    MyApplication.compNoticeNum.put("authNum", "");
                    //公司数据
                    JSONObject data = object.optJSONObject("companyDetailData");
                    if (data.has("authStatus")){
                        MyApplication.companyInfo.put("authStatus", data.optString("authStatus"));
                    }else {
                        MyApplication.companyInfo.put("authStatus", "");
                    }
                    if (data.has("businessReason")){
                        MyApplication.companyInfo.put("businessReason", data.optString("businessReason"));
                    }else {
                        MyApplication.companyInfo.put("businessReason", "");
                    }
                    //公司职位数据
                    if (object.has("positionData")){
                        JSONArray array = object.optJSONArray("positionData");
                        if (array.length() > 0){
                            for (int i = 0; i < array.length(); i++){
                                JSONObject objectPosition = array.optJSONObject(i);
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("position", objectPosition.optString("position"));
                                map.put("positionCategory", objectPosition.optString("positionCategory"));
                                MyApplication.companyPosition.add(map);
                            }
                        }
                    }
                    //跳转公司页面
                    Intent intent = new Intent(LoginActivity.this, CompMainActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            }

            @Override
            public void httpError(String error) {
                Toast.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
