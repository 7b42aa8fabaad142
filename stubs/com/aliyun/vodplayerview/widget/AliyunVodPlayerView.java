// Stand-in for the Aliyun VOD player view (not served by any registry): shows the cover picture
// over a surface and plays the video through the player layer (PlayerController), whose native
// player stand-in draws nothing.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.playback.PlayerController;
import com.bumptech.glide.Glide;

public class AliyunVodPlayerView extends FrameLayout {

    private final PlayerController controller;
    private final ImageView coverView;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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

    /** The video id is the source; the first play prepares the player, then starts it. */
    public void setDataSource(AliyunDataSource source) {
        controller.setDataSource(source.getVideoId());
        controller.postPlay();
    }

    public void setCoverUri(String uri) {
        Glide.with(getContext()).load(uri).into(coverView);
    }

    public void onDestroy() {
        controller.postRelease();
    }
}
