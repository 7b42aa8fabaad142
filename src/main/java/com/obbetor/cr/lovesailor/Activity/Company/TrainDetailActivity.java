/*
 * Shows one training course, looked up by the id in the launching Intent, and lets the user dial
 * the number in MyApplication.customerPhone, share the course, bookmark it and enrol. onCreate
 * binds the views and then requests the course detail. The response fills the String and int
 * fields, builds the share image, and posts a UI update that renders the text, the school logo and
 * the enrol and bookmark states. The share, bookmark and enrol buttons go through onClick to
 * shareWeb, collect and sign, which reuse id and the share fields from that response. Opening the
 * share panel sets hasShare, and the next onResume consumes it with one AddPointUtil call.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.AddPointUtil;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.ImageLoader;
import com.obbetor.cr.lovesailor.utils.IsEmpty;
import com.obbetor.cr.lovesailor.view.MyLoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back, iv_share, iv_collect;
    private OkHttpClient mOkHttpClient;

    private ImageLoader imageLoader;
    private MyLoadingDialog mDialog;
    /**
     * These start as empty strings so nothing reads null before the detail arrives; getData
     * overwrites the course fields with optString, which gives "" for absent keys, while the three
     * share fields change only when their keys are present.
     */
    private String id = "", schoolName = "", schoolLogo = "", address = "", className = "",
            fee = "", date = "", content = "", activity = "", shareTitle = "", sharePic = "", shareUrl = "";
    /**
     * Values from the response, where 1 means enrolled or bookmarked; optInt yields 0 for a
     * missing key, which renders as the not-enrolled and not-bookmarked look.
     */
    private int isEnroled = 0, isCollection = 0;
    /**
     * True only between a share click and the next onResume, which clears it after calling
     * AddPointUtil.
     */
    private Boolean hasShare = false;
    private JSONObject jsonObject;
    /**
     * Read from the Intent with a default of 0 when the extra is absent.
     */
    private int position;
    /**
     * Receives the share panel's result and only reports it with a toast and a log line; it has no
     * effect on hasShare or on the point call.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(TrainDetailActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TrainDetailActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TrainDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    //图片
    private UMImage umImage;


    //UI
    private TextView tv_schoolName, tv_address, tv_className, tv_fee, tv_date, tv_content, tv_activity, tv_sign;
    private ImageView iv_logo, iv_sign;
    private LinearLayout ll_phone, ll_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_train_detail);
        // initView reads id from the Intent, so it must run before getData sends that id.
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first launch, but hasShare is false until a share click. The point
        // call therefore fires once on the first return after the panel was opened, whatever the
        // share's outcome.
        if (hasShare) {
            // Passes the fixed value 14, while sign passes 13 after enrolling.
            AddPointUtil.addPoint(mContext, this, 14);
            hasShare = false;
        }
    }

    private void initView() {
        // getStringExtra returns null if the extra is missing, and that null then replaces the ""
        // default and goes into every request's parameters.
        id = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", 0);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.share);
        iv_collect = (ImageView) findViewById(R.id.collect);
        iv_share.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_logo = (ImageView) findViewById(R.id.imageView);
        tv_schoolName = (TextView) findViewById(R.id.tv_school);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_className = (TextView) findViewById(R.id.tv_class_name);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_activity = (TextView) findViewById(R.id.tv_activity);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_sign = (LinearLayout) findViewById(R.id.ll_sign);
        ll_phone.setOnClickListener(this);
        ll_sign.setOnClickListener(this);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);
        tv_sign = (TextView) findViewById(R.id.tv_sign);

    }

    /**
     * Fetches the course by id together with this user's enrol and bookmark state. The fields are
     * parsed in the callback, and the views are changed only inside runOnUiThread.
     */
    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id", id);
        HttpHelper.post(TrainDetailActivity.this, TrainDetailActivity.this,
                "http://api.training.example/sailor/train/getTrainDetail", param, "加载中...", new HttpCallInterface() {
                    @Override
                    public void httpSuccess() {

                    }

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        schoolName = object.optString("schoolName");
                        address = object.optString("schoolAddress");
                        className = object.optString("name");
                        date = object.optString("startDate");
                        fee = object.optString("price");
                        content = object.optString("courseContent");
                        activity = object.optString("giveContent");
                        schoolLogo = object.optString("schoolLogo");
                        isCollection = object.optInt("isCollection");
                        isEnroled = object.optInt("isEnroled");

                        // Share data is optional, and title, pic and url are each copied only when
                        // present; missing keys keep their earlier values, and umImage stays null
                        // without a pic.
                        if (object.has("shareInfoData")) {
                            JSONObject shareInfo = object.optJSONObject("shareInfoData");
                            if (shareInfo.has("title")) {
                                shareTitle = shareInfo.optString("title");
                            }
                            if (shareInfo.has("pic")) {
                                sharePic = shareInfo.optString("pic");
                                // The thumbnail URL is the files host, then the pic value, then
                                // the fixed suffix "-s.0.jpg"; for example, pic "abc" gives
                                // .../abc-s.0.jpg.
                                umImage = new UMImage(TrainDetailActivity.this,
                                        "http://files.training.example/" + sharePic + "-s.0.jpg");
                            }
                            if (shareInfo.has("url")) {
                                shareUrl = shareInfo.optString("url");
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Empty content or activity text shows a fixed placeholder instead
                                // of a blank field; IsEmpty decides what counts as empty.
                                if (IsEmpty.isEmpty(content)) {
                                    tv_content.setText("无");
                                } else {
                                    tv_content.setText(content);
                                }
                                if (IsEmpty.isEmpty(activity)) {
                                    tv_activity.setText("无");
                                } else {
                                    tv_activity.setText(activity);
                                }
                                tv_schoolName.setText(schoolName);
                                tv_address.setText(address);
                                tv_className.setText(className);
                                // Price is shown with a currency sign in front; for example,
                                // "1200" becomes "¥1200".
                                tv_fee.setText("¥" + fee);
                                tv_date.setText(DateUtils.getDateToString(date));
                                // The logo value is a path relative to the files host, and Glide
                                // scales the image to fit the ImageView.
                                Glide.with(TrainDetailActivity.this).load("http://files.training.example/" + schoolLogo).fitCenter().into(iv_logo);
                                // Each branch sets the icon, the background and the label, so all
                                // three always agree; sign's success handler later applies the
                                // same enrolled look without refetching.
                                if (isEnroled == 1) {  //已报名
                                    iv_sign.setImageResource(R.drawable.signed);
                                    ll_sign.setBackgroundResource(R.drawable.shape_corners_grey_new);
                                    tv_sign.setText("您已报名");
                                } else {
                                    iv_sign.setImageResource(R.drawable.sign);
                                    ll_sign.setBackgroundResource(R.drawable.botton_bg_orange_empty_new);
                                    tv_sign.setText("我要报名");
                                }
                                // Only the bookmark icon reflects isCollection; clicking it always
                                // calls collect, whatever the current state.
                                if (isCollection == 1) {
                                    iv_collect.setImageResource(R.drawable.collect_pressed);
                                } else {
                                    iv_collect.setImageResource(R.drawable.collect_unpress);
                                }
                            }
                        });
                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpError(String message) {

                    }
                });
    }


    /**
     * Posts an enrol request for id. On success it switches the button to the enrolled look
     * locally, shows a toast and calls AddPointUtil. httpError is empty, so a failed request
     * leaves the button as it was.
     */
    private void sign() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id", id);
        HttpHelper.post(TrainDetailActivity.this, TrainDetailActivity.this,
                "http://api.training.example/sailor/train/enrol", param, "正在报名...", new HttpCallInterface() {
                    @Override
                    public void httpSuccess() {
                        iv_sign.setImageResource(R.drawable.signed);
                        ll_sign.setBackgroundResource(R.drawable.shape_corners_grey_new);
                        tv_sign.setText("您已报名");
                        Toast.makeText(getApplicationContext(), "报名成功！", Toast.LENGTH_SHORT).show();
                        AddPointUtil.addPoint(mContext, TrainDetailActivity.this, 13);
                    }

                    @Override
                    public void httpSuccessObject(JSONObject object) {

                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpError(String message) {

                    }
                });

    }

    /**
     * Saves id as a bookmark with type "3". httpSuccess and httpSuccessObject apply the same icon
     * and toast, so either success form from HttpHelper ends the same way.
     */
    private void collect() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("type", "3");
        param.put("id", id);
        HttpHelper.post(TrainDetailActivity.this, TrainDetailActivity.this,
                "http://api.training.example/sailor/collection/save", param, "正在收藏...", new HttpCallInterface() {
                    @Override
                    public void httpSuccess() {
                        iv_collect.setImageResource(R.drawable.collect_pressed);
                        Toast.makeText(getApplicationContext(), "收藏成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        iv_collect.setImageResource(R.drawable.collect_pressed);
                        Toast.makeText(getApplicationContext(), "收藏成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpError(String message) {
                        // A failed save keeps the icon as it was and shows the server's message.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds a web share from the fields filled by getData: shareUrl as the link, shareTitle as
     * both title and description, and umImage as the thumbnail. It then opens the share panel
     * limited to four platforms, with results going to umShareListener.
     */
    private void shareWeb() {
        UMWeb web = new UMWeb(shareUrl);
        web.setThumb(umImage);  //缩略图
        web.setDescription(shareTitle);//描述
        web.setTitle(shareTitle);//标题
        new ShareAction(TrainDetailActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so the user places
                // the call and no call permission is involved.
                String phone = MyApplication.customerPhone;
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.share:
                shareWeb();
                // The flag is set right after the panel opens, before any share result comes back,
                // so onResume's point call depends only on the panel having been opened.
                hasShare = true;
                break;
            case R.id.collect:
                collect();
                break;
            case R.id.ll_sign:
                sign();
                break;
        }
    }
}
