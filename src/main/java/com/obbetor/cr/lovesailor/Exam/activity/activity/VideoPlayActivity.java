/*
 * Plays one Aliyun VOD video on a landscape screen with no title bar, and records that the user
 * watched it. onCreate builds the layout, injects the player view and shows a loading dialog.
 * initView then configures the player from the launching intent's extras. The dialog stays up
 * until the player reports that it is prepared. Alongside playback, saveLook posts a watch record
 * to the server and AddPointUtil is called once.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.AddPointUtil;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.view.MyLoadingDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlayActivity extends BaseActivity {
    /**
     * Set by ButterKnife.inject in onCreate, so it is null before that call.
     */
    @InjectView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;

    /**
     * Read from the "videoId" extra, which is separate from the "id" extra given to the player,
     * and sent only by saveLook.
     */
    private String videoId;
    private MyLoadingDialog mDialog;//加载dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature is only accepted before content is set, so it comes first.
        // Injection must follow setContentView so that video_view exists.
        setContentView(R.layout.activity_video_play);
        ButterKnife.inject(this);
        // Shown before the player is configured. It is dismissed by the onPrepared listener set in
        // initView, or in onDestroy if preparation never finishes.
        mDialog = new MyLoadingDialog(mContext, "准备中……");
        mDialog.show();
        initView();

    }



    private void initView() {
        //强制横屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Preparation finishes asynchronously. mDialog is non-null here because onCreate creates
        // it before calling initView.
        mAliyunVodPlayerView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                    mDialog.dismiss();
            }
        });
        // Every builder value comes straight from the intent: "secret" as the access key secret,
        // "api" as the play key and "id" as the video id. A missing extra is passed on as null.
        AliyunDataSource.AliyunDataSourceBuilder dataSourceBuilder = new AliyunDataSource.AliyunDataSourceBuilder(this);
        dataSourceBuilder.setAccessKeySecret(getIntent().getStringExtra("secret"));
        dataSourceBuilder.setPlayKey(getIntent().getStringExtra("api"));
        dataSourceBuilder.setVideoId(getIntent().getStringExtra("id"));
        mAliyunVodPlayerView.setDataSource(dataSourceBuilder.build());
        mAliyunVodPlayerView.setCoverUri(getIntent().getStringExtra("pic"));
        // Must be read before saveLook, which sends it.
        videoId = getIntent().getStringExtra("videoId");
        saveLook();

        AddPointUtil.addPoint(mContext,VideoPlayActivity.this,9);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before teardown so that it is not left on a destroyed window.
        // The player is released after the superclass has finished.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
        }
    }

    /**
     * 保存观看记录
     */
    private void  saveLook(){

        // Sends videoId and the current user id. Each callback only logs, so the outcome of the
        // save never changes what the screen shows.
        Map<String,String> param = new HashMap<>();
        param.put("videoId",videoId);
        param.put("userId",MyApplication.getUserId_2());
        HttpHelper.post(VideoPlayActivity.this, this, "http://app-api.example/sailor/video/look/save", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject jsonObject) {
                MyLog.d("--------------------->>>","httpSuccessObject"+jsonObject.toString());
                Gson gson = new Gson();
            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {
                MyLog.d("--------------------->>>","httpSuccessArray");
            }

            @Override
            public void httpError(String str) {
                MyLog.d("--------------------->>>","httpError"+str);

            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>","httpSuccess");

            }
        });
    }
}
