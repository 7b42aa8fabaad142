/*
 * Runs the launch screen: it restores the saved login from SharedPreferences, sets up the JPush
 * and MagicWindow SDKs, registers the MLink deep-link keys, and then picks the first real screen.
 * onCreate sends an incoming deep-link URI to MLink.router. Without one it calls goHome, which
 * chooses among the guide page, an offline crew shortcut, a server login via login(), or the login
 * screen. login() posts the saved credentials and copies the reply into static MyApplication
 * state. It then opens the crew or company home, or the login screen if the request fails. Every
 * deep-link callback first runs goHome. One second later it opens its target page, but only if
 * MyApplication.is_login is true by then.
 */
package com.obbetor.cr.lovesailor.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.magicwindow.MLink;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.mlink.MLinkCallback;

import com.obbetor.cr.lovesailor.Activity.Company.CompMainActivity;
import com.obbetor.cr.lovesailor.Activity.Company.PositionDetailActivity;
import com.obbetor.cr.lovesailor.Activity.Company.TrainDetailActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.SailorHome.CrewMainActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PerfectCrewMsgActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PreviewResumeActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.HistoryScoreNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.InvitationCodeMainActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.LoginNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.VedioDetailActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.Jpush.MyJpushUtil;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
    //引导页
    private final static String SHAREDPREFERENCES_NAME = "my_pref";
    /**
     * Preferences key that onCreate sets to "false" on every launch; isFirstEnter reads it to tell
     * a first launch from later ones.
     */
    private final static String KEY_GUIDE_ACTIVITY = "guide_activity";
    private static final long SPLASH_DELAY_MILLIS = 3000;

    /**
     * Created and registered in onCreate through registerMessageReceiver and unregistered in
     * onDestroy, so the two calls stay paired over the activity's life.
     */
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "cn.edu.sjzc.student.broadcasterceiver.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * phone, password and flag hold the saved "username", "userpass" and "loginFlag" values;
     * goHome tests phone for a saved account and login() sends all three.
     */
    private String phone = "";
    private String password = "";
    private String flag = "";
    /**
     * Filled from the "id" field of a successful login reply and then stored globally through
     * MyApplication.setUserId.
     */
    private int userId;
    private String token = "";
    private String regId = "";
    /**
     * Static, so other classes can read it; it is true only between this activity's onResume and
     * onPause.
     */
    public static boolean isForeground = false;
    /**
     * Result of isFirstEnter, read in goHome; it is computed before onCreate writes the guide key,
     * so it reflects the state left by earlier launches.
     */
    boolean mFirst;
    private LinearLayout lin_welcome;


    /**
     * Registers a default handler and one MLinkCallback per link key with the MLink singleton;
     * MLink.router in onCreate later calls whichever callback matches the incoming URI.
     */
    private void registerLinks(final Context context){
        //default URL
        MLink.getInstance(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri uri,Context context) {
                // Links whose key has no handler of their own just take the normal startup route.
                goHome();
            }
        });

        //register key.
        MLink.getInstance(context).register("ClassDetailsKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                // Starts the normal startup route first (guide, login or home), so the target page
                // can open on top of the home screen that login brings up.
                goHome();
                // A one-shot Timer delays the target page by 1000 ms; this gives the asynchronous
                // login started by goHome time to set MyApplication.is_login.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling inside run ends the Timer's background thread once its single
                        // task has fired.
                        timer.cancel();
                        // If login has not finished within the second, or the user has no saved
                        // account, no target page opens and the user stays on whatever goHome
                        // showed.
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, TrainDetailActivity.class);
                            // Requires the link's parameters to include "classID"; toString is
                            // called on the looked-up value directly.
                            in.putExtra("id", paramMap.get("classID").toString());
                            // NEW_TASK lets startActivity run from the callback's context even
                            // when that context is not an Activity; CLEAR_TOP removes any screens
                            // stacked above an existing instance of the target.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });

        // Video links pass their "videoId" parameter through under the same extra name.
        MLink.getInstance(context).register("VideoKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, VedioDetailActivity.class);
                            in.putExtra("videoId", paramMap.get("videoId").toString());
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });

        // Exam links carry no parameters and open the score history page.
        MLink.getInstance(context).register("ExamKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, HistoryScoreNewActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });

        // Resume links need a "crewID" parameter, passed on under the same extra name.
        MLink.getInstance(context).register("ResumeKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, PreviewResumeActivity.class);
                            in.putExtra("crewID", paramMap.get("crewID").toString());
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });

        // The link's "jobID" parameter is renamed to the "positionId" extra.
        MLink.getInstance(context).register("PositionKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, PositionDetailActivity.class);
                            in.putExtra("positionId", paramMap.get("jobID").toString());
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });

        // The invitation-code page gets an integer extra "type" of 2 rather than a value taken
        // from the link.
        MLink.getInstance(context).register("InviteCodeKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in1 = new Intent(context, InvitationCodeMainActivity.class);
                            in1.putExtra("type", 2);
                            in1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in1);

                        }
                    }
                }, 1000);
            }
        });

        // The keys from here to the end (tide, company, score, certificate, seniority, typhoon,
        // ship position) carry no parameters; each one only opens its search or display page after
        // the same one-second login check.
        MLink.getInstance(context).register("tideKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, TideSearchActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });

        MLink.getInstance(context).register("companyKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, CompanySearchActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });

        MLink.getInstance(context).register("scoreKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, ScoreSearchActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });
        MLink.getInstance(context).register("certificateKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, CertSearchActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });
        MLink.getInstance(context).register("seniorityKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, SeniorSearchActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });
        MLink.getInstance(context).register("typhoonKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, TyphoonActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });
        MLink.getInstance(context).register("shipPositionKey", new MLinkCallback() {
            @Override
            public void execute(final Map paramMap, Uri uri,final Context context) {
                goHome();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (MyApplication.is_login) {
                            Intent in = new Intent(context, ShipPositionActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        }
                    }
                }, 1000);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses to change window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_welcome);
        // Runs JPush init and the storage permission request before the receiver and the
        // preferences are set up.
        init();

        registerMessageReceiver();
        // Read before the guide key is written a few lines below. On a fresh install the key is
        // absent, the read gives "", and mFirst is true; every later launch reads "false" and gets
        // false.
        mFirst = isFirstEnter(this, this.getClass().getName());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, SPLASH_DELAY_MILLIS);

        SharedPreferences  sp = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // commit writes synchronously, so the "false" marker is already stored when this activity
        // or the next launch reads it.
        sp.edit().putString(KEY_GUIDE_ACTIVITY, "false").commit();
        // The "user" preferences hold the credentials that goHome and login() use; missing keys
        // give empty strings.
        SharedPreferences settings = getSharedPreferences("user",0);
        phone = settings.getString("username","");
        password = settings.getString("userpass","");
        flag = settings.getString("loginFlag","");
        // An empty flag leaves MyApplication.loginFlag unchanged; otherwise the stored text must
        // be a number. For example "1" sets loginFlag to 1, which later selects the company branch
        // in login().
        if (!flag.equals(""))
        {
            MyApplication.loginFlag = Integer.parseInt(flag);
        }
        token = settings.getString("token","");
        regId = settings.getString("regId","");
        // The saved push registration id goes into MyApplication.phoneCode, which login() sends as
        // "jPushCode".
        MyApplication.phoneCode = regId;

        /**
         * 1、init SDK
         */
        MWConfiguration config = new MWConfiguration(this);
        /**
         * 2、set channel
         */
        config.setChannel("你的渠道名称")
                /**
                 * 3.set debug model
                 * when release app, please set false
                 */
                .setDebugModel(true)
                /**
                 * 4.open auto page tracker
                 */
                .setPageTrackWithFragment(true)
                /**
                 * 5.set share platform
                 */
                .setSharePlatform(0);
        /**
         * 6. init
         */
        MagicWindowSDK.initSDK(config);

        /**
         * 延迟深度链接路由
         */
        MLinkAPIFactory.createAPI(WelcomeActivity.this).deferredRouter();

        // Must run before MLink.router below, or the router would find no callbacks for the link's
        // key.
        registerLinks(this);

        /**
         * 接收deeplink，有链接时交给MLink路由，否则进入主页面
         */
        Uri mlink = getIntent().getData();
        // A launch from a deep link hands routing to MLink, and the matching callback then calls
        // goHome itself; a plain launch goes straight to goHome.
        if (mlink != null) {
            MLink.getInstance(this).router(this, mlink);
            // The matching callback's goHome also calls finish; the welcome screen closes either
            // way.
            finish();
        } else {
            goHome();
        }
    }
    /**
     * 判断是否是第一次开启应用
     *
     * @return 是否第一次开启应用
     */
    private boolean isFirstEnter(Context context, String className) {
        // A null context or an empty or null class name counts as "not first", so the guide page
        // is skipped.
        if (context == null || className == null || "".equalsIgnoreCase(className))
            return false;

        String mResultActivity = "" +
                context.getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_WORLD_READABLE).getString(KEY_GUIDE_ACTIVITY, "");
        // Only the exact stored text "false", in any letter case, means the welcome screen has run
        // before; any other value, including none at all, counts as a first launch.
        if (mResultActivity.equalsIgnoreCase("false"))
            return false;
        else
            return true;
    }

    private BitmapDrawable setBackground() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = this.getResources().openRawResource(R.raw.welcome);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(getResources(), bitmap);
    }

    private void init() {
        // Application context is passed so the push service is not tied to this short-lived
        // activity.
        JPushInterface.init(this.getApplicationContext()); // 初始化JPush
        lin_welcome = (LinearLayout) findViewById(R.id.lin_welcome);
            lin_welcome.setBackgroundResource(R.drawable.welcome_new);

        //申请sd卡读写权限
        perssionCheckAndDo(new MyCallBack() {
            @Override
            public void callback() {

            }

            @Override
            public void cancel() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    @Override
    protected void onResume() {
        // Sets the static foreground flag and reports resume to JPush before the superclass runs.
        isForeground = true;
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call made in every onCreate; skipping it would leak the
        // receiver past the activity.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Reacts only to broadcasts with MESSAGE_RECEIVED_ACTION and reads their "message" and
     * "extras" string extras.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                // The extras part is added only when MyJpushUtil.isEmpty reports the extras string
                // as non-empty.
                if (!MyJpushUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }
    //for receive customer msg from jpush server
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // 1000 is the highest ordinary priority, so this receiver is among the first to get
        // ordered broadcasts for the action.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Picks the next screen. A first launch opens GuideActivity. A saved phone number leads to
     * either the offline crew shortcut or login(). With no saved account it opens
     * LoginNewActivity. Every branch that starts an activity here also finishes this one.
     */
    private void goHome()
    {
        if (mFirst) {
            Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {


            if (!phone.equals(""))
            {
                // With no network and loginFlag 0, the server is skipped and the crew home opens
                // directly with isComplete set. For example, a saved crew account launched offline
                // lands on CrewMainActivity without a login request. An offline company account
                // (loginFlag 1) still goes through login().
                if (!NetWorkUtils.isNetworkConnected(mContext)&&MyApplication.loginFlag==0){
                    //TODO 无网络却执行自动登录
                    MyApplication.isComplete = true;
                    Intent intent = new Intent(WelcomeActivity.this, CrewMainActivity.class);
                    startActivity(intent);
                    finish();
                }else
                {
                    login();
                }
            } else {
                Intent i = new Intent(WelcomeActivity.this, LoginNewActivity.class);
                startActivity(i);
                finish();
            }
        }
    }

    /**
     * Posts the saved credentials, the stored loginFlag text as "type", the push id and a fixed
     * "mobile_type" of "2". The callback then routes by the reply and by MyApplication.loginFlag.
     */
    private void login() {

        Map<String,String> param = new HashMap<String,String>();
        param.put("loginName", phone);
        param.put("password", password);
        param.put("type", flag);
        param.put("jPushCode", MyApplication.phoneCode);
        param.put("mobile_type", "2");

        HttpHelper.post(this,this, "https://sailor-app.example/sailor/user/login",param, "", new HttpCallInterface() {
            @Override
            public void httpSuccess() {

            }

            @Override
            public void httpSuccessObject(JSONObject jsonObj) {
                // optInt gives 0 when the reply has no "id", so userId and the global user id
                // become "0" in that case.
                userId = jsonObj.optInt("id");
                // optBoolean gives false for a missing "fillComplete", which sends a crew user to
                // the profile-completion page.
                boolean fillComplete = jsonObj.optBoolean("fillComplete");
                // Setting is_login here is what lets a pending deep-link timer open its target
                // page.
                MyApplication.is_login = true;
                MyApplication.firstLogin = false;
                MyApplication.setUserId(String.valueOf(userId));
                MyApplication.phone = phone;
                MyApplication.setToken(jsonObj.optString("token"));
                if (jsonObj.has("customerPhone")) {
                    String customerPhone = jsonObj.optString("customerPhone");
                    MyApplication.customerPhone = customerPhone;
                }
                // loginFlag 0 takes the crew branch and 1 the company branch; any other value
                // starts no activity, and the welcome screen stays open.
                if (MyApplication.loginFlag==0) //船员
                {
                    // Each crew notice counter is reset to an empty string on login.
                    MyApplication.crewNoticeNum.put("certNum", "");
                    MyApplication.crewNoticeNum.put("newsNum", "");
                    MyApplication.crewNoticeNum.put("msgPushNum", "");
                    MyApplication.crewNoticeNum.put("jobWantNum", "");
                    MyApplication.crewNoticeNum.put("authNum", "");

                    if (jsonObj.has("crewDetailData"))
                    {
                        JSONObject object = jsonObj.optJSONObject("crewDetailData");
                        // Profile fields are copied only when crewDetailData has at least one key.
                        // Most missing fields are stored as "", but "jobStatus" and "id" are
                        // written only when present.
                        if (object.length()>0)
                        {
                            if (object.has("name"))
                            {
                                MyApplication.loginCrewInfo.put("name", object.optString("name"));
                            }else
                            {
                                MyApplication.loginCrewInfo.put("name", "");
                            }

                            if (object.has("jobStatus"))
                            {
                                MyApplication.loginCrewInfo.put("jobStatus", object.optString("jobStatus"));
                            }

                            if (object.has("headUrl"))
                            {
                                MyApplication.loginCrewInfo.put("headUrl", object.optString("headUrl"));
                            }else
                            {
                                MyApplication.loginCrewInfo.put("headUrl", "");
                            }

                            if (object.has("id"))
                            {
                                MyApplication.loginCrewInfo.put("id", object.optString("id"));
                            }

                            if (object.has("identityCard"))
                            {
                                MyApplication.loginCrewInfo.put("identityCard", object.optString("identityCard"));
                            }else
                            {
                                MyApplication.loginCrewInfo.put("identityCard", "");
                            }

                            if (object.has("sex"))
                            {
                                MyApplication.loginCrewInfo.put("sex", object.optString("sex"));
                            }else
                            {
                                MyApplication.loginCrewInfo.put("sex", "");
                            }

                            if (object.has("birthDate"))
                            {
                                MyApplication.loginCrewInfo.put("birthDate", object.optString("birthDate"));
                            }else
                            {
                                MyApplication.loginCrewInfo.put("birthDate", "");
                            }

                            if (object.has("currentCity"))
                            {
                                // Several reply keys are renamed on the way into loginCrewInfo:
                                // currentCity becomes "city", and the two identity photos become
                                // "aPhotoUrl" and "bPhotoUrl".
                                MyApplication.loginCrewInfo.put("city", object.optString("currentCity"));
                            }else
                            {
                                MyApplication.loginCrewInfo.put("city", "");
                            }

                            if (object.has("level"))
                            {
                                MyApplication.loginCrewInfo.put("level", object.optString("level"));
                            }else
                            {
                                MyApplication.loginCrewInfo.put("level", "");
                            }

                            if (object.has("aIdentityPhoto"))
                            {
                                MyApplication.loginCrewInfo.put("aPhotoUrl", object.optString("aIdentityPhoto"));
                            }else
                            {
                                MyApplication.loginCrewInfo.put("aPhotoUrl", "");
                            }

                            if (object.has("bIdentityPhoto"))
                            {
                                MyApplication.loginCrewInfo.put("bPhotoUrl", object.optString("bIdentityPhoto"));
                            }else
                            {
                                MyApplication.loginCrewInfo.put("bPhotoUrl", "");
                            }

                            if (object.has("aIdentityStatus"))
                            {
                                MyApplication.loginCrewInfo.put("aIdentityStatus", object.optString("aIdentityStatus"));
                            }else
                            {
                                MyApplication.loginCrewInfo.put("aIdentityStatus", "");
                            }
                        }

                        // The job-wish block is checked whether or not the profile fields above
                        // were copied, as long as crewDetailData itself exists.
                        if (object.has("jobWant"))
                        {
                            JSONObject object1 =object.optJSONObject("jobWant");
                            if (object1.length()>0)
                            {
                                if (object1.has("position"))
                                {
                                    MyApplication.loginCrewInfo.put("position", object1.optString("position"));
                                }else
                                {
                                    // optString("") looks up an empty key, so the fallback is ""
                                    // unless the object has such a key.
                                    MyApplication.loginCrewInfo.put("position", object1.optString(""));
                                }
                                if (object1.has("positionCategory"))
                                {
                                    MyApplication.loginCrewInfo.put("positionCategory", object1.optString("positionCategory"));
                                }else
                                {
                                    MyApplication.loginCrewInfo.put("positionCategory", object1.optString(""));
                                }
                                if (object1.has("certLevel"))
                                {
                                    // More renames: certLevel becomes "cert", salaryRange
                                    // "salary", shipType "type", shipArea "area" and aboardPlace
                                    // "place", and the job-wish id is stored as "jobWantId".
                                    MyApplication.loginCrewInfo.put("cert", object1.optString("certLevel"));
                                }else
                                {
                                    MyApplication.loginCrewInfo.put("cert", object1.optString(""));
                                }
                                if (object1.has("salaryRange"))
                                {
                                    MyApplication.loginCrewInfo.put("salary", object1.optString("salaryRange"));
                                }else
                                {
                                    MyApplication.loginCrewInfo.put("salary", object1.optString(""));
                                }
                                if (object1.has("shipType"))
                                {
                                    MyApplication.loginCrewInfo.put("type", object1.optString("shipType"));
                                }else
                                {
                                    MyApplication.loginCrewInfo.put("type", object1.optString(""));
                                }
                                if (object1.has("shipArea"))
                                {
                                    MyApplication.loginCrewInfo.put("area", object1.optString("shipArea"));
                                }else
                                {
                                    MyApplication.loginCrewInfo.put("area", object1.optString(""));
                                }
                                if (object1.has("aboardPlace"))
                                {
                                    MyApplication.loginCrewInfo.put("place", object1.optString("aboardPlace"));
                                }else
                                {
                                    MyApplication.loginCrewInfo.put("place", object1.optString(""));
                                }
                                if (object1.has("id"))
                                {
                                    MyApplication.loginCrewInfo.put("jobWantId", object1.optString("id"));
                                }
                            }
                        }
                    }

                    // Example: a reply with "fillComplete": true opens CrewMainActivity with
                    // isComplete true. A false or absent flag opens PerfectCrewMsgActivity with
                    // isComplete false.
                    if (fillComplete) {
                        MyApplication.isComplete = true;
                        Intent intent = new Intent(WelcomeActivity.this, CrewMainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        MyApplication.isComplete = false;
                        Intent intent = new Intent(WelcomeActivity.this, PerfectCrewMsgActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else
                if (MyApplication.loginFlag==1) //航运
                {
                    // The company notice counters, including the extra "dispatchNum", are reset to
                    // empty strings.
                    MyApplication.compNoticeNum.put("certNum", "");
                    MyApplication.compNoticeNum.put("newsNum", "");
                    MyApplication.compNoticeNum.put("msgPushNum", "");
                    MyApplication.compNoticeNum.put("jobWantNum", "");
                    MyApplication.compNoticeNum.put("dispatchNum", "");
                    MyApplication.compNoticeNum.put("authNum", "");

                    // The company branch reads "companyDetailData" without a has() check, so the
                    // reply is expected to contain it.
                    JSONObject object = jsonObj.optJSONObject("companyDetailData");
                    if (object.has("authStatus"))
                    {
                        MyApplication.companyInfo.put("authStatus", object.optString("authStatus"));
                    }else
                    {
                        MyApplication.companyInfo.put("authStatus", "");
                    }
                    if (object.has("businessReason"))
                    {
                        MyApplication.companyInfo.put("businessReason", object.optString("businessReason"));
                    }else
                    {
                        MyApplication.companyInfo.put("businessReason", "");
                    }

                    if (jsonObj.has("positionData"))
                    {
                        JSONArray positionArray = jsonObj.optJSONArray("positionData");
                        if (positionArray.length()>0)
                        {
                            // Each entry of "positionData" becomes a map with its "position" and
                            // "positionCategory" text, appended to the shared
                            // MyApplication.companyPosition list.
                            for (int i = 0; i <positionArray.length() ; i++) {
                                JSONObject jsonObjectPosition = positionArray.optJSONObject(i);
                                Map<String,Object> map = new HashMap<>();
                                map.put("position",jsonObjectPosition.optString("position"));
                                map.put("positionCategory", jsonObjectPosition.optString("positionCategory"));
                                MyApplication.companyPosition.add(map);
                            }
                        }
                    }

                    // A company login always ends on CompMainActivity; no completeness check is
                    // made here.
                    Intent intent = new Intent(WelcomeActivity.this, CompMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {

            }

            @Override
            public void httpError(String errorMsg) {
                // Any failed login, whether from the network or the server, drops the user on the
                // login screen and closes the welcome screen.
                Intent i = new Intent(WelcomeActivity.this, LoginNewActivity.class);
                startActivity(i);
                finish();
            }
        });

    }

}
