/*
 * Binds and releases the views of BeginTrainNewActivity. inject looks up each required view by its
 * resource id in the given source through the ButterKnife finder, casts it and assigns it to the
 * matching field of the target, and reset sets those same fields back to null.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class BeginTrainNewActivity$$ViewInjector {
  /**
   * The quoted field name is only used in the error the finder raises when a required view is
   * missing. Each cast must match the widget type of the activity's field, or a ClassCastException
   * follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.activity.BeginTrainNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.lin_back, "field 'lin_back'");
    target.lin_back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_number_page, "field 'tv_number_page'");
    target.tv_number_page = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = (TextView) view;
    view = finder.findRequiredView(source, R.id.lin_subjmit, "field 'lin_subjmit'");
    target.lin_subjmit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.all_num, "field 'all_num'");
    target.all_num = (TextView) view;
  }

  /**
   * Clears exactly the eight fields inject filled, so the target stops holding those views; the
   * views themselves are not touched.
   */
  public static void reset(com.obbetor.cr.lovesailor.Exam.activity.activity.BeginTrainNewActivity target) {
    target.title = null;
    target.lin_back = null;
    target.right = null;
    target.tv_number_page = null;
    target.tv_right = null;
    target.tv_error = null;
    target.lin_subjmit = null;
    target.all_num = null;
  }
}
