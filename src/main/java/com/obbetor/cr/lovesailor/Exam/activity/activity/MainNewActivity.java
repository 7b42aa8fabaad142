/*
 * Runs the app's home screen. onCreate binds the layout's views, registers with EventBus, requests
 * a notification count and starts a background version check. It then requests the featured users
 * and adverts that fill the avatar row and banner. Network callbacks write into the bound widgets
 * and into the userId fields that the avatar click handlers later read. The version check passes
 * its raw response from a worker thread to a main-thread Handler, which decides whether to prompt
 * for an update. Taps are handled in one onClick switch. It either starts another screen, possibly
 * after a network-and-login gate, or posts an EventBus tag for other subscribers.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.Company.SendNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.Notice.SailorNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.MyResumeActivity;
import com.obbetor.cr.lovesailor.Exam.activity.view.Advertisements;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.MainUrlBean;
import com.obbetor.cr.lovesailor.bean.SendPosition;
import com.obbetor.cr.lovesailor.bean.VersionInfBean;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.db.MySQLiteHelper;
import com.obbetor.cr.lovesailor.utils.DataSynEvent;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.LoginUtil;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.utils.UpdateManger;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Registers itself as the click listener for all seventeen widgets wired in init and routes them
 * by view id. It also receives the TOTALNUM EventBus event while registered.
 */
public class MainNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the generated ViewInjector during ButterKnife.inject. These fields are null until
     * onCreate reaches that call, so nothing may touch them earlier.
     */
    @InjectView(R.id.llAdvertiseBoard)
    LinearLayout llAdvertiseBoard;
    @InjectView(R.id.user_image)
    CircularImage userImage;
    @InjectView(R.id.notice_num)
    TextView noticeNum;
    @InjectView(R.id.frame_cert)
    FrameLayout frameCert;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.lin_search)
    LinearLayout linSearch;
    @InjectView(R.id.lin_record)
    LinearLayout linRecord;
    @InjectView(R.id.lin_interview)
    LinearLayout linInterview;
    @InjectView(R.id.textView5)
    TextView textView5;
    @InjectView(R.id.lin_view)
    LinearLayout linView;
    /**
     * Four tiles that each open a training screen with a fixed category id, exam time and subject
     * label.
     */
    @InjectView(R.id.down1)
    LinearLayout down1;
    @InjectView(R.id.down2)
    LinearLayout down2;
    @InjectView(R.id.down3)
    LinearLayout down3;
    @InjectView(R.id.down4)
    LinearLayout down4;
    @InjectView(R.id.down_min)
    TextView downMin;
    /**
     * Four featured-user tiles. Tapping one opens PersonVedioActivity for the matching userId
     * field.
     */
    @InjectView(R.id.up1)
    LinearLayout up1;
    @InjectView(R.id.up2)
    LinearLayout up2;
    @InjectView(R.id.up3)
    LinearLayout up3;
    @InjectView(R.id.up4)
    LinearLayout up4;
    @InjectView(R.id.up_min)
    TextView upMin;
    @InjectView(R.id.im_more)
    ImageView imMore;
    @InjectView(R.id.left_title)
    TextView leftTitle;
    @InjectView(R.id.left_money)
    TextView leftMoney;
    @InjectView(R.id.left_interview)
    RelativeLayout leftInterview;
    @InjectView(R.id.right_title)
    TextView rightTitle;
    @InjectView(R.id.right_money)
    TextView rightMoney;
    @InjectView(R.id.right_interview)
    RelativeLayout rightInterview;
    @InjectView(R.id.activity_main_new)
    LinearLayout activityMainNew;
    @InjectView(R.id.lin_zhiw)
    LinearLayout lin_zhiw;
    @InjectView(R.id.rl_zwfx)
    RelativeLayout rl_zwfx;
    /**
     * Avatar images for the four featured users, filled by the headurl requests from the user
     * list's head URLs.
     */
    @InjectView(R.id.im_up1)
    CircularImage imUp1;
    @InjectView(R.id.im_up2)
    CircularImage imUp2;
    @InjectView(R.id.im_up3)
    CircularImage imUp3;
    @InjectView(R.id.im_up4)
    CircularImage imUp4;
    @InjectView(R.id.tv_tishi)
    TextView tv_tishi;
    @InjectView(R.id.name1)
    TextView name1;
    @InjectView(R.id.name2)
    TextView name2;
    @InjectView(R.id.name3)
    TextView name3;
    @InjectView(R.id.name4)
    TextView name4;

    /**
     * Created only when the version check finds a mismatch. It then shows either the forced or the
     * optional update flow.
     */
    private UpdateManger updateManger;
    /**
     * Per-category unread counts parsed in getPushNum and summed there into the badge total. Each
     * is assigned only when its value is non-empty and not "0". A category that later reports "0"
     * or nothing therefore keeps its previous value, which starts at 0.
     */
    private int certNum;
    private int authNum;
    private int newsNum;
    private int jobWantNum;
    private int msgPushNum;

    /**
     * Default ids used by the up1–up4 taps until getHeadurlsV2 succeeds and overwrites them with
     * the ids from the server's user list. A tap before that response arrives opens these
     * defaults.
     */
    private String userId1 = "390";
    private String userId2 = "599";
    private String userId3 = "1493";
    private String userId4 = "1610";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set. Here the call also
        // comes before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_new);
        // Must follow setContentView so the injector can find the inflated views. Every later
        // network callback relies on these fields being bound.
        ButterKnife.inject(this);
        // Fires the unread-count request first. Its callback toggles noticeNum, which is already
        // injected by this point.
        getPushNum();

        // Registration lets the TOTALNUM subscriber below receive events. It has to happen in
        // onCreate to cover events posted while this screen exists.
        EventBus.getDefault().register(this);
        // Asking the helper for a writable database opens or creates the local database before
        // TasksDao is queried on the next line.
        SQLiteOpenHelper dbHelper = new MySQLiteHelper(mContext);
        dbHelper.getWritableDatabase();
        MyLog.e("题目的数量-------------------->", TasksDao.findAllnum() + "");

        // Starts the version-check thread, shows the logged-in user's avatar and attaches every
        // click listener.
        init();

        // Loads featured users and adverts. On success it replaces the default userId values used
        // by the avatar taps.
        getHeadurlsV2();

        //获取当前系统版本
        Log.e("系统","当前系统的版本号-------->"+Build.MODEL +","+ Build.VERSION.SDK+","+Build.VERSION.RELEASE+",当前系统的android版本号---->"+Build.VERSION.SDK_INT);


    }

    private void init() {
        // The version check runs off the main thread because it uses a blocking HttpURLConnection.
        // Its result comes back through the handler field.
        new Thread(networkTask).start();
        //显示已登录用户的头像
        if (!TextUtils.isEmpty(MyApplication.loginCrewInfo.get("headUrl"))) {
            // Runs only when a headUrl is stored for the logged-in user. The stored key is put
            // between a fixed image host prefix and a "-s.0.jpg" suffix.
            Glide.with(mContext)
                    .load("http://img-store.example/" + MyApplication.loginCrewInfo.get("headUrl") + "-s.0.jpg")
                    .fitCenter().centerCrop().into(userImage);
        }
        // Each listener set here must have a matching case in onClick, or the tap does nothing.
        frameCert.setOnClickListener(this);

        rl_zwfx.setOnClickListener(this);
        linInterview.setOnClickListener(this);
        linRecord.setOnClickListener(this);
        down1.setOnClickListener(this);
        down2.setOnClickListener(this);
        down3.setOnClickListener(this);
        down4.setOnClickListener(this);
        up1.setOnClickListener(this);
        up2.setOnClickListener(this);
        up3.setOnClickListener(this);
        up4.setOnClickListener(this);
        upMin.setOnClickListener(this);
        linSearch.setOnClickListener(this);
        linView.setOnClickListener(this);
        downMin.setOnClickListener(this);
        tv_tishi.setOnClickListener(this);


    }

    //点击监听
    @Override
    public void onClick(View v) {
        // Ten cases are gated: they first show a no-network dialog when offline, then run their
        // action only from LoginUtil's success callback. tv_tishi, down1–down4, down_min and
        // rl_zwfx act immediately without those checks.
        switch (v.getId()) {
            case R.id.frame_cert:
                // When offline, the dialog replaces the action entirely. Nothing is queued to run
                // once the connection returns.
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    DialogWithList.showNoNeteork(mContext);
                } else {
                    // The action sits in success, so it runs only after LoginUtil reports a
                    // logged-in user. The empty error callback means a failed or cancelled login
                    // simply does nothing.
                    LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                        @Override
                        public void success() {
                            // Hides the unread badge as the notice list opens, before any new
                            // count is fetched.
                            noticeNum.setVisibility(View.GONE);
                            startActivity(new Intent(mContext, SailorNoticeActivity.class));
                        }

                        @Override
                        public void error() {
                        }
                    });
                }

                break;
            case R.id.lin_search:
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    DialogWithList.showNoNeteork(mContext);
                } else {
                    LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                        @Override
                        public void success() {
                            // Posts an empty payload under the CLICKPOSITION tag. Whatever
                            // subscribes to that tag decides what happens, and the tap itself
                            // changes nothing on this screen.
                            EventBus.getDefault().post("", "CLICKPOSITION");
                        }

                        @Override
                        public void error() {
                        }
                    });
                }

                break;
            case R.id.lin_record:
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    DialogWithList.showNoNeteork(mContext);
                } else {
                    LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                        @Override
                        public void success() {
                            noticeNum.setVisibility(View.GONE);
                            startActivity(new Intent(mContext, ShenqingRecordActivity.class));
                        }

                        @Override
                        public void error() {
                        }
                    });
                }
                break;
            case R.id.lin_interview:
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    DialogWithList.showNoNeteork(mContext);
                } else {
                    LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                        @Override
                        public void success() {
                            startActivity(new Intent(mContext, SendNoticeActivity.class));
                        }

                        @Override
                        public void error() {
                        }
                    });
                }
                break;
            case R.id.lin_view:
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    DialogWithList.showNoNeteork(mContext);
                } else {
                    LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                        @Override
                        public void success() {
                            startActivity(new Intent(mContext, MyResumeActivity.class));
                        }

                        @Override
                        public void error() {
                        }
                    });
                }
                break;
            case R.id.tv_tishi:
                // Opens the evaluation screen without a network or login check.
                Intent intent7 = new Intent(mContext,ShipEvaluateActivity.class);
                startActivity(intent7);
                break;
            case R.id.down1:
                // BeginTrainNewActivity reads categoryId as a String, examTime as an int and the
                // subject label. For example, down1 sends "82", 60 and its label, while down2
                // sends "64" with the same time.
                Intent intent = new Intent(mContext, BeginTrainNewActivity.class);
                intent.putExtra("categoryId", "82");
                intent.putExtra("examTime", 60);
                intent.putExtra("tv_subject_name", "航海英语 ");
                startActivity(intent);
                break;
            case R.id.down2:
                Intent intent1 = new Intent(mContext, BeginTrainNewActivity.class);
                intent1.putExtra("categoryId", "64");
                intent1.putExtra("examTime", 60);
                intent1.putExtra("tv_subject_name", "轮机英语 ");
                startActivity(intent1);
                break;
            case R.id.down3:
                Intent intent2 = new Intent(mContext, BeginTrainNewActivity.class);
                intent2.putExtra("categoryId", "83");
                intent2.putExtra("examTime", 60);
                intent2.putExtra("tv_subject_name", "航海英语");
                startActivity(intent2);
                break;
            case R.id.down4:
                Intent intent3 = new Intent(mContext, BeginTrainNewActivity.class);
                intent3.putExtra("categoryId", "65");
                intent3.putExtra("examTime", 60);
                intent3.putExtra("tv_subject_name", "轮机英语");
                startActivity(intent3);
                break;
            case R.id.down_min:
                // Hands the exam tap to the subscriber of the EXAM tag with no checks here.
                EventBus.getDefault().post("", "EXAM");

                break;
            case R.id.up1:
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    DialogWithList.showNoNeteork(mContext);
                } else {
                    LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                        @Override
                        public void success() {
                            // userId1 holds either the default or the id copied from
                            // getHeadurlsV2. The empty check only guards against an id that became
                            // an empty string.
                            if (!TextUtils.isEmpty(userId1)) {
                                Intent intent4 = new Intent(mContext, PersonVedioActivity.class);
                                intent4.putExtra("otherUserId", userId1);
                                startActivity(intent4);
                            }
                        }

                        @Override
                        public void error() {
                        }
                    });
                }
                break;
            case R.id.up2:
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    DialogWithList.showNoNeteork(mContext);
                } else {
                    LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                        @Override
                        public void success() {
                            if (!TextUtils.isEmpty(userId2)) {
                                Intent intent5 = new Intent(mContext, PersonVedioActivity.class);
                                intent5.putExtra("otherUserId", userId2);
                                startActivity(intent5);
                            }
                        }

                        @Override
                        public void error() {
                        }
                    });
                }
                break;
            case R.id.up3:
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    DialogWithList.showNoNeteork(mContext);
                } else {
                    LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                        @Override
                        public void success() {
                            if (!TextUtils.isEmpty(userId3)) {
                                Intent intent6 = new Intent(mContext, PersonVedioActivity.class);
                                intent6.putExtra("otherUserId", userId3);
                                startActivity(intent6);
                            }
                        }

                        @Override
                        public void error() {
                        }
                    });
                }
                break;
            case R.id.up4:
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    DialogWithList.showNoNeteork(mContext);
                } else {
                    LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                        @Override
                        public void success() {
                            if (!TextUtils.isEmpty(userId4)) {
                                Intent intent7 = new Intent(mContext, PersonVedioActivity.class);
                                intent7.putExtra("otherUserId", userId4);
                                startActivity(intent7);
                            }
                        }

                        @Override
                        public void error() {
                        }
                    });
                }
                break;
            case R.id.up_min:
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    DialogWithList.showNoNeteork(mContext);
                } else {
                    LoginUtil.login(mContext, this, new LoginUtil.callBack() {
                        @Override
                        public void success() {
                            // Posts the CLICKVEDIO tag for another subscriber once the user is
                            // logged in.
                            EventBus.getDefault().post("", "CLICKVEDIO");
                        }

                        @Override
                        public void error() {

                        }
                    });
                }
                break;
            case R.id.rl_zwfx:
                // Posts the same CLICKPOSITION tag as lin_search, but without the network and
                // login gate.
                EventBus.getDefault().post("", "CLICKPOSITION");
                break;
        }
    }

    /**
     * Builds one advert carousel from the list and appends its view to llAdvertiseBoard. Each call
     * adds another carousel rather than replacing the previous one.
     */
    private void addPics(final List<MainUrlBean.AdvertListBean> pics) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The carousel receives this screen's context, a true flag, the shared inflater and 3000,
        // and initView builds its view from the pictures.
        Advertisements showautobabyView = new Advertisements(mContext, true, inflater, 3000);
        llAdvertiseBoard.addView(showautobabyView.initView(pics));
    }


    /**
     * Fetches the per-category unread counts for the current user. It mirrors them into
     * MyApplication.crewNoticeNum as strings, stores their sum under "total" and shows or hides
     * the noticeNum badge.
     */
    private void getPushNum() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(mContext, this, "http://api-server.example/sailor/notify/getNotifyCount", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // An empty response object skips all updates, leaving the shared map and the badge
                // as they were.
                if (data.length() > 0) {
                    // Each missing key is stored as "", so the later lookups find a value for
                    // every category instead of null.
                    if (data.has("certNum")) {
                        MyApplication.crewNoticeNum.put("certNum", data.optString("certNum"));
                    } else {
                        MyApplication.crewNoticeNum.put("certNum", "");
                    }
                    if (data.has("newsNum")) {
                        MyApplication.crewNoticeNum.put("newsNum", data.optString("newsNum"));
                    } else {
                        MyApplication.crewNoticeNum.put("newsNum", "");
                    }
                    if (data.has("jobWantNum")) {
                        MyApplication.crewNoticeNum.put("jobWantNum", data.optString("jobWantNum"));
                    } else {
                        MyApplication.crewNoticeNum.put("jobWantNum", "");
                    }
                    if (data.has("msgPushNum")) {
                        MyApplication.crewNoticeNum.put("msgPushNum", data.optString("msgPushNum"));
                    } else {
                        MyApplication.crewNoticeNum.put("msgPushNum", "");
                    }
                    if (data.has("authNum")) {
                        MyApplication.crewNoticeNum.put("authNum", data.optString("authNum"));
                    } else {
                        MyApplication.crewNoticeNum.put("authNum", "");
                    }
                    // A category is parsed only when its stored string is neither "" nor "0".
                    // parseInt throws NumberFormatException for any other non-numeric text. For
                    // example, certNum "2" sets certNum to 2, while certNum "" leaves the field
                    // unchanged.
                    if (!MyApplication.crewNoticeNum.get("certNum").equals("") && !MyApplication.crewNoticeNum.get("certNum").equals(null) && !MyApplication.crewNoticeNum.get("certNum").equals("0")) {
                        certNum = Integer.parseInt(MyApplication.crewNoticeNum.get("certNum").toString());
                    }
                    if (!MyApplication.crewNoticeNum.get("authNum").equals("") && !MyApplication.crewNoticeNum.get("authNum").equals(null) && !MyApplication.crewNoticeNum.get("authNum").equals("0")) {
                        authNum = Integer.parseInt(MyApplication.crewNoticeNum.get("authNum").toString());
                    }
                    if (!MyApplication.crewNoticeNum.get("newsNum").equals("") && !MyApplication.crewNoticeNum.get("newsNum").equals(null) && !MyApplication.crewNoticeNum.get("newsNum").equals("0")) {
                        newsNum = Integer.parseInt(MyApplication.crewNoticeNum.get("newsNum").toString());
                    }
                    if (!MyApplication.crewNoticeNum.get("jobWantNum").equals("") && !MyApplication.crewNoticeNum.get("jobWantNum").equals(null) && !MyApplication.crewNoticeNum.get("jobWantNum").equals("0")) {
                        jobWantNum = Integer.parseInt(MyApplication.crewNoticeNum.get("jobWantNum").toString());
                    }
                    if (!MyApplication.crewNoticeNum.get("msgPushNum").equals("") && !MyApplication.crewNoticeNum.get("msgPushNum").equals(null) && !MyApplication.crewNoticeNum.get("msgPushNum").equals("0")) {
                        msgPushNum = Integer.parseInt(MyApplication.crewNoticeNum.get("msgPushNum").toString());
                    }
                    // Sums the five counters, including values kept from earlier responses. For
                    // example, certNum 2 and newsNum 3 with the rest at 0 give 5, and the badge
                    // becomes visible.
                    int totalNum = certNum + authNum + newsNum + jobWantNum + msgPushNum;
                    // The total is stored as an Integer alongside the string counts, which is why
                    // the reads above call toString.
                    MyApplication.crewNoticeNum.put("total", totalNum);
                    if (totalNum > 0) {
                        noticeNum.setVisibility(View.VISIBLE);
                    } else {
                        noticeNum.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void httpSuccessArray(JSONArray data) {
            }

            @Override
            public void httpError(String msg) {
            }

            @Override
            public void httpSuccess() {
            }
        });
    }

    /**
     * Other screens can post TOTALNUM with a DataSynEvent to update the badge here. Any count
     * above zero shows it, and zero or less hides it.
     */
    @Subscriber(tag = "TOTALNUM")
    public void onEventMainThread(DataSynEvent event) {
        if (event.getCount() > 0) {
            noticeNum.setVisibility(View.VISIBLE);
        } else {
            noticeNum.setVisibility(View.GONE);
        }
    }

    /**
     * Requests page 1 of position listings filtered by the logged-in user's position and category,
     * with every other filter blank. It shows the first two results in the left and right cards.
     */
    private void getSendData() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("position", MyApplication.loginCrewInfo.get("position"));
        param.put("positionCategory", MyApplication.loginCrewInfo.get("positionCategory"));
        param.put("salaryRange", "");
        param.put("certLevel", "");
        param.put("shipArea", "");
        param.put("shipType", "");
        param.put("aboardPlace", "");
        param.put("page", 1 + "");
        param.put("content", "");
        HttpHelper.post(mContext, this, "http://api-server.example/sailor/company/getList", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                try {
                    JSONArray jsonArray = data.getJSONArray("list");
                    // Only indices 0 and 1 reach the cards, and later entries are parsed but
                    // ignored. A single result fills the left card and leaves the right card's
                    // text as it was.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SendPosition sendPosition = SendPosition.createFromJson(jsonArray.getJSONObject(i));
                            if (i == 0) {
                                leftTitle.setText(sendPosition.position);
                                leftMoney.setText(sendPosition.salaryRange);
                            } else if (i == 1) {
                                rightTitle.setText(sendPosition.position);
                                rightMoney.setText(sendPosition.salaryRange);
                            }
                        }
                    } else {
                        // An empty list hides both the positions section and its header, as an
                        // HTTP error does below.
                        lin_zhiw.setVisibility(View.GONE);
                        rl_zwfx.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A response without a "list" array lands here and leaves the section visible
                    // and unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void httpSuccessArray(JSONArray data) {
            }

            @Override
            public void httpError(String msg) {
                Log.i("msg", msg);
                // On a request error, the positions section and its header are hidden so empty
                // cards are not shown.
                lin_zhiw.setVisibility(View.GONE);
                rl_zwfx.setVisibility(View.GONE);
            }

            @Override
            public void httpSuccess() {
            }
        });
    }



    /**
     * Loads the first four entries of "headList" into the avatar slots. If the array has fewer
     * entries, get throws at the first missing index. The catch ignores it, leaving that slot and
     * any later ones unchanged.
     */
    private void getHeadurls() {
        Map<String, String> param = new HashMap<String, String>();
        HttpHelper.post(mContext, this, "http://api-server.example/sailor/user/getHeadurls", param, "加载中", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                try {
                    JSONArray jsonArray = data.getJSONArray("headList");
                    // Each head URL is built by putting the array entry between a fixed host
                    // prefix and a "-s.0.jpg" suffix.
                    Glide.with(mContext).load("http://img-store.example/" + jsonArray.get(0) + "-s.0.jpg").into(imUp1);
                    Glide.with(mContext).load("http://img-store.example/" + jsonArray.get(1) + "-s.0.jpg").into(imUp2);
                    Glide.with(mContext).load("http://img-store.example/" + jsonArray.get(2) + "-s.0.jpg").into(imUp3);
                    Glide.with(mContext).load("http://img-store.example/" + jsonArray.get(3) + "-s.0.jpg").into(imUp4);
                } catch (Exception e) {
                }

            }

            @Override
            public void httpSuccessArray(JSONArray data) {

            }

            @Override
            public void httpError(String msg) {
                Log.i("msg", msg);

            }

            @Override
            public void httpSuccess() {


            }
        });
    }

    //请求首页展示的头像、名称和广告
    private void getHeadurlsV2() {
        // Parses the response with Gson into MainUrlBean. It fills the four avatar slots and
        // names, records the four user ids and builds the advert carousel when adverts are
        // present.
        Map<String, String> param = new HashMap<String, String>();
        HttpHelper.post(mContext, this, "http://api-server.example/sailor/user/getHeadurlsV2", param, "加载中", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // Round-trips the org.json object through its string form so Gson can map it onto
                // the bean.
                Gson gson = new Gson();
                MainUrlBean mainUrlBean = gson.fromJson(data.toString(), MainUrlBean.class);
                // Indexes 0 to 3 directly, so the response must carry at least four users.
                // Otherwise get throws and the remaining updates in this callback are skipped.
                Glide.with(mContext).load("http://img-store.example/" + mainUrlBean.getUserList().get(0).getHeadUrl() + "-s.0.jpg").into(imUp1);
                Glide.with(mContext).load("http://img-store.example/" + mainUrlBean.getUserList().get(1).getHeadUrl() + "-s.0.jpg").into(imUp2);
                Glide.with(mContext).load("http://img-store.example/" + mainUrlBean.getUserList().get(2).getHeadUrl() + "-s.0.jpg").into(imUp3);
                Glide.with(mContext).load("http://img-store.example/" + mainUrlBean.getUserList().get(3).getHeadUrl() + "-s.0.jpg").into(imUp4);
                name1.setText(mainUrlBean.getUserList().get(0).getName());
                name2.setText(mainUrlBean.getUserList().get(1).getName());
                name3.setText(mainUrlBean.getUserList().get(2).getName());
                name4.setText(mainUrlBean.getUserList().get(3).getName());
                // Overwrites the defaults that the up1–up4 taps read. The int id becomes a String
                // by concatenation, for example 42 becomes "42".
                userId1 = mainUrlBean.getUserList().get(0).getId() + "";
                userId2 = mainUrlBean.getUserList().get(1).getId() + "";
                userId3 = mainUrlBean.getUserList().get(2).getId() + "";
                userId4 = mainUrlBean.getUserList().get(3).getId() + "";
                // An empty advert list leaves llAdvertiseBoard untouched instead of adding an
                // empty carousel.
                if (mainUrlBean.getAdvertList().size() != 0) {
                    addPics(mainUrlBean.getAdvertList());
                }


            }

            @Override
            public void httpSuccessArray(JSONArray data) {

            }

            @Override
            public void httpError(String msg) {
                Log.i("msg", msg);

            }

            @Override
            public void httpSuccess() {


            }
        });
    }


    /**
     * A Handler built without a Looper attaches to the thread that constructs the activity, the
     * main thread. This lets handleMessage touch UI and start dialogs with the worker's result. It
     * expects the version JSON under the "value" key of the message's data Bundle.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String versions = msg.getData().getString("value");
            Gson gson = new Gson();
            VersionInfBean info = gson.fromJson(versions, VersionInfBean.class);
            // Any difference between the installed versionName and lastVersion counts as needing
            // an update. For example, installed "1.2" against "1.3" triggers it, while equal
            // strings do nothing.
            if (!getAppInfo().equals(info.getLastVersion())) {
                updateManger = new UpdateManger(mContext);
                // An isUpdate of 1 goes through showUpdataDialog. Any other value uses
                // checkUpdateInfo, and both receive the same download address.
                if (info.getIsUpdate() == 1) {
                    //强制更新
                    updateManger.showUpdataDialog("https://api-server.example/uploads/sailor.apk");
                } else {
                    //非强制更新
                    updateManger.checkUpdateInfo("https://api-server.example/uploads/sailor.apk");
                }
            }
        }
    };
    /**
     * Runs on the thread started in init. It performs a blocking GET for the version JSON, reads
     * the whole body and sends it to handler. The handler then decides on the update prompt on the
     * main thread.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            URL url = null;//创建一个URL对象
            try {
                url = new URL("https://api-server.example/uploads/androidversion");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url.openConnection();//创建一个HttpURLConnection
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Connect and read each wait at most 60000 ms, that is 60 seconds, before the stream
            // calls throw.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            InputStream input = null;
            try {
                input = conn.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
                conn.disconnect();
            }
            // input stays null when getInputStream failed. In that case nothing is sent and no
            // update prompt appears.
            if (input != null) {
                BufferedReader in = new BufferedReader(new InputStreamReader(input));
                StringBuffer sb = new StringBuffer();
                String line;
                try {
                    // readLine drops line terminators, so a multi-line body is joined without
                    // newlines before Gson parses it.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // This return still runs the finally block, which closes the reader and
                    // disconnects. It then skips sending a partial body to the handler.
                    return;
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Disconnecting here covers both the normal path and the early return above.
                    conn.disconnect();
                }
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("value", sb.toString());
                msg.setData(data);
                Log.e("版本", data.toString());
                // sendMessage queues the result on the main thread's message queue. handleMessage
                // runs later there, not on this worker.
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Returns the installed package's versionName. When the package lookup throws, the exception
     * is swallowed and null is returned.
     */
    private String getAppInfo() {
        String pkName = null;
        String versionName = null;
        try {
            pkName = this.getPackageName();
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

}
