/*
 * Binds BeginTrainActivity's annotated view fields. inject looks up each required view in source
 * by its R.id through the ButterKnife Finder and casts it to the field's type. reset nulls the
 * same seven fields, releasing the views.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class BeginTrainActivity$$ViewInjector {
  /**
   * The description string names the field in the error findRequiredView raises when an id is
   * missing. Each cast throws ClassCastException if the layout holds a view of another type.
   */
  public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.activity.BeginTrainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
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
  }

  /**
   * Sets back to null exactly the fields that inject filled.
   */
  public static void reset(com.obbetor.cr.lovesailor.Exam.activity.activity.BeginTrainActivity target) {
    target.title = null;
    target.back = null;
    target.right = null;
    target.tv_number_page = null;
    target.tv_right = null;
    target.tv_error = null;
    target.lin_subjmit = null;
  }
}
