// Stand-in for the Aliyun VOD player view (not served by any registry): shows the cover picture
// over a surface and plays the video through the player layer (PlayerController), whose native
// player stand-in draws nothing. For its data source it fetches the play info from the video
// service (the backend stand-in) and reads it with the play-info parsers (com.aliyun.vodplayer.c.b.a),
// then shows the title and plays the address that the play info gives. A tap pauses or plays on,
// the left and right keys seek 15 seconds back or on, and the volume keys set the volume.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayer.c.b.a.c;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.playback.PlayerController;
import com.aliyun.vodplayer.utils.HttpClientUtil;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

import java.net.URLEncoder;

public class AliyunVodPlayerView extends FrameLayout {

    /** The video service's play info address. */
    private static final String PLAY_INFO_URL = "https://media.example/vod/getPlayInfo";
    private static final int SEEK_STEP = 15000;
    private static final float VOLUME_STEP = 0.1f;

    private final PlayerController controller;
    private final ImageView coverView;
    private final TextView titleView;
    private String title;
    private boolean started;
    private boolean paused;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x80000000);
        titleView.setPadding(24, 12, 24, 12);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!started) return;
                if (paused) {
                    controller.postResume();
                } else {
                    controller.postPause();
                }
                paused = !paused;
                titleView.setText(paused ? title + "（已暂停）" : title);
            }
        });
        controller = new PlayerController(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                controller.setVideoSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                controller.notifySurfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                controller.setVideoSurface(null);
            }
        });
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        controller.setOnPreparedListener(listener);
    }

    /**
     * Fetches the play info of the source's video; once read, the first play prepares the player
     * with its address, then starts it. A failure shows the service's message instead.
     */
    public void setDataSource(final AliyunDataSource source) {
        new AsyncTask<Void, Void, c>() {
            String failure = "无法获取播放信息";

            @Override
            protected c doInBackground(Void... none) {
                try {
                    JSONObject reply = new JSONObject(HttpClientUtil.doHttpGet(PLAY_INFO_URL + "?VideoId="
                            + URLEncoder.encode(String.valueOf(source.getVideoId()), "UTF-8")
                            + "&AccessKeyId=" + URLEncoder.encode(String.valueOf(source.getPlayKey()), "UTF-8")));
                    if (reply.optInt("code") != 200) {
                        failure = reply.optString("message");
                        return null;
                    }
                    return c.a(reply.optJSONObject("data"));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(c info) {
                if (info == null || info.a() == null || info.b() == null) {
                    titleView.setText(failure);
                    return;
                }
                title = info.b().b();
                titleView.setText(title);
                controller.setDataSource("https://" + info.a().f() + "/" + info.b().a());
                controller.postPlay();
                started = true;
                requestFocus();
            }
        }.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (started) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    controller.postSeek(controller.getCurrentPosition() + SEEK_STEP);
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    controller.postSeek(Math.max(0, controller.getCurrentPosition() - SEEK_STEP));
                    return true;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    controller.setVolume(Math.min(1f, controller.getVolume() + VOLUME_STEP));
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    controller.setVolume(Math.max(0f, controller.getVolume() - VOLUME_STEP));
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setCoverUri(String uri) {
        Glide.with(getContext()).load(uri).into(coverView);
    }

    public void onDestroy() {
        controller.postRelease();
    }
}
