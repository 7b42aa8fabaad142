/*
 * Binds the score screen's views into a ScoreNewActivity. inject looks up each required view in
 * the source by resource id, casts it to the field's widget type and stores it on the target.
 * reset sets the same eleven fields back to null. The quoted field names are passed only as
 * descriptions for the lookup's failure report.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.view.CircularImage;

public class ScoreNewActivity$$ViewInjector {
  /**
   * Every lookup is required, so the layout must contain each listed id, and each id's view must
   * have the type its cast expects.
   */
  public static void inject(ButterKnife.Finder finder, final ScoreNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_all, "field 'lin_all'");
    target.lin_all = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_usertime, "field 'tv_usertime'");
    target.tv_usertime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_inf, "field 'tv_total_inf'");
    target.tv_total_inf = (TextView) view;
    // The field user_image is filled from the _image_head id, not from an id with its own name.
    view = finder.findRequiredView(source, R.id._image_head, "field 'user_image'");
    target.user_image = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.rl_score, "field 'rl_score'");
    target.rl_score = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_error, "field 'view_error'");
    target.view_error = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_all, "field 'view_all'");
    target.view_all = (RelativeLayout) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds the views.
   */
  public static void reset(ScoreNewActivity target) {
    target.lin_all = null;
    target.title = null;
    target.right = null;
    target.tv_title = null;
    target.tv_usertime = null;
    target.tv_score = null;
    target.tv_total_inf = null;
    target.user_image = null;
    target.rl_score = null;
    target.view_error = null;
    target.view_all = null;
  }
}
