/*
 * Binds TrainActivity's views to its fields. inject looks up each required view by resource id in
 * the source through the ButterKnife finder and casts it to the field's type. reset sets the same
 * seven fields back to null. inject has to run after the layout is set, because each lookup
 * requires the view to exist.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class TrainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.activity.TrainActivity target, Object source) {
    View view;
    // Each description string names the target field, and the finder puts it in its error message
    // when that id is absent from the source.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPager'");
    target.mPager = (com.obbetor.cr.lovesailor.utils.NoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_guid1, "field 'view1'");
    target.view1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_guid2, "field 'view2'");
    target.view2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_guid3, "field 'view3'");
    target.view3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cursor, "field 'barText'");
    target.barText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.im_search, "field 'ic_searh'");
    target.ic_searh = (android.widget.ImageView) view;
  }

  /**
   * Clears every field that inject filled, so the activity holds no view references afterwards.
   */
  public static void reset(com.obbetor.cr.lovesailor.Exam.activity.activity.TrainActivity target) {
    target.mPager = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.barText = null;
    target.user_image = null;
    target.ic_searh = null;
  }
}
