/*
 * Binds the activity's player field to the view with id video_view, found through the finder in
 * the given source and cast to AliyunVodPlayerView, and reset sets that field back to null.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.obbetor.cr.lovesailor.R;

public class VideoPlayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.activity.VideoPlayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mAliyunVodPlayerView'");
    target.mAliyunVodPlayerView = (AliyunVodPlayerView) view;
  }

  public static void reset(com.obbetor.cr.lovesailor.Exam.activity.activity.VideoPlayActivity target) {
    target.mAliyunVodPlayerView = null;
  }
}
