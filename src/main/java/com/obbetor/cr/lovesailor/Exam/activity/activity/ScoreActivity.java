/*
 * Shows one exam result fetched from the server and offers review and sharing. onCreate reads the
 * result id, sets up the header with the user's avatar, shows the share hint if asked, and calls
 * getData. The reply is parsed with Gson into finishTrainInfBean and drawn by setData. The buttons
 * share that bean: until it is set, the share button does nothing and the wrong-answer button
 * skips its zero check. Opening the share panel sets hasShare, which onResume consumes to award
 * points.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.FinishTrainInfBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.port.URL_P;
import com.obbetor.cr.lovesailor.utils.AddPointUtil;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Score of a server-graded exam (extra resultId, a String; extra show opens the share hint). The
 * result comes from getExamResultInfo, not from the local store as in ScoreNewActivity, whose
 * layout this shares; the reviews open ViewTrainActivity.
 */
public class ScoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent to getExamResultInfo and passed on to ViewTrainActivity; it is null when the intent has
     * no such extra.
     */
    private String resultId;
    /**
     * Null until getExamResultInfo answers; onClick tests it before use.
     */
    private FinishTrainInfBean finishTrainInfBean;
    private TextView tv_title, tv_usertime, tv_score, tv_total_inf;
    private RelativeLayout rl_score;
    private LinearLayout lin_all;
    /**
     * share() sets this when the panel opens, and onResume clears it after adding the points, so
     * one opening of the panel yields one award.
     */
    private boolean hasShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window has no title bar because this layout carries its own header with the title,
        // the share button and the avatar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_score);
        resultId = getIntent().getStringExtra("resultId");
        ((TextView) findViewById(R.id.title)).setText("考试成绩");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_usertime = (TextView) findViewById(R.id.tv_usertime);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_total_inf = (TextView) findViewById(R.id.tv_total_inf);
        rl_score = (RelativeLayout) findViewById(R.id.rl_score);
        lin_all = (LinearLayout) findViewById(R.id.lin_all);
        ImageView right = (ImageView) findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        findViewById(R.id.view_error).setOnClickListener(this);
        findViewById(R.id.view_all).setOnClickListener(this);
        CircularImage user_image = (CircularImage) findViewById(R.id._image_head);
        user_image.setVisibility(View.VISIBLE);
        // Glide is called only when a non-empty head path is stored. The address is the base path,
        // then the stored path, then a fixed suffix: a path p gives ImageBasePath + p +
        // "-s.0.jpg".
        String headUrl = MyApplication.loginCrewInfo.get("headUrl");
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(this).load(URL_P.ImageBasePath + headUrl + "-s.0.jpg").fitCenter().centerCrop().into(user_image);
        }
        // Any non-empty show extra opens the hint. The hint is shown before the data request, so
        // it covers the page while the result loads.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("show"))) {
            shareHint();
        }
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points for sharing the score, once, on the first return after the share panel opened.
        if (hasShare) {
            AddPointUtil.addPoint(mContext, this, 8);
            hasShare = false;
        }
    }

    private void getData() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("resultId", resultId);
        HttpHelper.post(this, this, URL_P.getExamResultInfo, param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // Gson maps the reply's fields by name onto the bean, and the bean is kept so the
                // buttons can use it later.
                finishTrainInfBean = new Gson().fromJson(data.toString(), FinishTrainInfBean.class);
                setData(finishTrainInfBean);
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {
                ToastUtil.show(ScoreActivity.this, message);
            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    /** The pass mark is ScoreNewActivity's: 70, or 80 for a subject about 避碰. */
    private void setData(FinishTrainInfBean bean) {
        // A missing subject name becomes "", so contains() below cannot throw and the pass mark of
        // 70 applies.
        String subjectName = bean.getSubjectName() == null ? "" : bean.getSubjectName();
        tv_title.setText(subjectName);
        tv_usertime.setText(bean.getUserTime());
        tv_score.setText(bean.getScore() + "");
        tv_total_inf.setText("做错" + bean.getErrorNum() + "题；未做" + bean.getUnFinishNum() + "题。");
        // A score of 75 in a subject whose name contains 避碰 is under 80, so the page turns to the
        // red fail background; the same 75 in any other subject passes 70 and keeps the default
        // background.
        int passScore = subjectName.contains("避碰") ? 80 : 70;
        if (bean.getScore() < passScore) {
            rl_score.setBackgroundResource(R.mipmap.bg_error);
            lin_all.setBackgroundResource(R.color.bg_red);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Sharing needs the loaded bean and a non-empty image path; a tap before the data
                // arrives does nothing.
                if (finishTrainInfBean != null && !TextUtils.isEmpty(finishTrainInfBean.getImg())) {
                    share(finishTrainInfBean.getImg());
                }
                break;
            case R.id.view_error:
                // Only a loaded result with zero wrong answers stops here; before the data
                // arrives, the tap goes straight to review(1).
                if (finishTrainInfBean != null && finishTrainInfBean.getErrorNum() == 0) {
                    ToastUtil.show(this, "您没有错题！");
                } else {
                    review(1);
                }
                break;
            case R.id.view_all:
                review(2);
                break;
            default:
                break;
        }
    }

    /** tag 1 reviews the wrong questions, tag 2 all of them. */
    private void review(int tag) {
        Intent intent = new Intent(this, ViewTrainActivity.class);
        intent.putExtra("resultId", resultId);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    private void share(String img) {
        // The shared image uses the "-m.0.jpg" suffix on the result's image path, where the avatar
        // uses "-s.0.jpg".
        UMImage umImage = new UMImage(this, URL_P.ImageBasePath + img + "-m.0.jpg");
        // The panel offers four targets. Each callback only shows a toast, and none of them
        // touches hasShare.
        new ShareAction(this)
                .withMedia(umImage)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(ScoreActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(ScoreActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(ScoreActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
                    }
                })
                .open();
        // This is set as soon as the panel opens, before any share callback runs.
        hasShare = true;
    }

    /** The share hint over the page; a tap closes it. */
    private void shareHint() {
        // The dialog uses the custom_dialog style, and the image fills it through MATCH_PARENT
        // layout params.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_tishishare);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.addContentView(imageView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
