/*
 * Copies the four views that MyjyActivity marks with @InjectView out of the inflated layout into
 * that activity's fields. inject looks up each id with findRequiredView and casts the result to
 * the field's type. The description string it passes names the field for the error raised when the
 * id is absent.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class MyjyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.activity.MyjyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.activity_myjy, "field 'activityMyjy'");
    target.activityMyjy = (LinearLayout) view;
  }

  /**
   * Nulls exactly the four fields that inject set, so the activity stops holding those views.
   */
  public static void reset(com.obbetor.cr.lovesailor.Exam.activity.activity.MyjyActivity target) {
    target.title = null;
    target.tvPoint = null;
    target.recyclerView = null;
    target.activityMyjy = null;
  }
}
