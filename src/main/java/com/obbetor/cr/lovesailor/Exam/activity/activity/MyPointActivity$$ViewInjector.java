/*
 * Binds the five views that MyPointActivity reads into its fields and clears them again. inject
 * looks up each id in source through the Finder and casts the view to the field's type. reset sets
 * the same fields back to null.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class MyPointActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyPointActivity target, Object source) {
    View view;
    // findRequiredView does not hand back null for a missing id; it fails, and the quoted field
    // name is the text used to describe the failure.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_duihuan, "field 'tvDuihuan'");
    target.tvDuihuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_my_point, "field 'activityMyPoint'");
    target.activityMyPoint = (LinearLayout) view;
  }

  /**
   * Nulls the same five fields that inject sets, so the activity no longer holds any view from
   * this layout.
   */
  public static void reset(MyPointActivity target) {
    target.title = null;
    target.tvPoint = null;
    target.recyclerView = null;
    target.tvDuihuan = null;
    target.activityMyPoint = null;
  }
}
