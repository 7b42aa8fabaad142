/*
 * Binds the lottery screen's views to LotteryActivity's fields and clears them again. inject looks
 * up each id under source through the finder and casts the view to its field's type, and reset
 * sets the same seventeen fields to null. inject has to run after the layout holding these ids is
 * in place, because every lookup is required.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class LotteryActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field name when its id is not under source,
   * so a layout missing any of these ids stops injection. The casts assume each id sits on a view
   * of the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.activity.LotteryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.im1, "field 'im1'");
    target.im1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.im2, "field 'im2'");
    target.im2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.im3, "field 'im3'");
    target.im3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.im4, "field 'im4'");
    target.im4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.im5, "field 'im5'");
    target.im5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.im6, "field 'im6'");
    target.im6 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.im7, "field 'im7'");
    target.im7 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.im8, "field 'im8'");
    target.im8 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.im_share, "field 'imShare'");
    target.imShare = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
    target.tvRule = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_lottery, "field 'activity_lottery'");
    target.activity_lottery = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = (RelativeLayout) view;
  }

  /**
   * Drops every view reference set by inject, so the activity holds no views afterwards. The
   * fields must be injected again before they are used.
   */
  public static void reset(com.obbetor.cr.lovesailor.Exam.activity.activity.LotteryActivity target) {
    target.title = null;
    target.im1 = null;
    target.im2 = null;
    target.im3 = null;
    target.im4 = null;
    target.im5 = null;
    target.im6 = null;
    target.im7 = null;
    target.im8 = null;
    target.tv_start = null;
    target.tvCode = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.imShare = null;
    target.tvRule = null;
    target.activity_lottery = null;
    target.rl_title = null;
  }
}
