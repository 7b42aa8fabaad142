/*
 * Binds the fifteen annotated view fields of ViewTrainNewActivity to views in the activity's
 * layout, and clears them again. inject must run after the layout has been set, because every
 * lookup is required. reset nulls the same fields so the activity no longer refers to its views.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class ViewTrainNewActivity$$ViewInjector {
  /**
   * Looks up each view by id in source through the finder and casts it to the field's declared
   * type. findRequiredView is given a description of the field and throws with that description
   * when the id is not found. A cast fails if the layout holds a different widget type under that
   * id.
   */
  public static void inject(ButterKnife.Finder finder, ViewTrainNewActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.all_num_question, "field 'all_num_question'");
    target.all_num_question = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_input, "field 'edit_input'");
    target.edit_input = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send'");
    target.bt_send = (Button) view;
    view = finder.findRequiredView(source, R.id.lin_touch, "field 'lin_touch'");
    target.lin_touch = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_caidan, "field 'lin_caidan'");
    target.lin_caidan = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_pinglun, "field 'lin_pinglun'");
    target.lin_pinglun = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.dragView, "field 'dragView'");
    target.dragView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ev_input, "field 'ev_input'");
    target.ev_input = (EditText) view;
  }

  /**
   * Sets every field that inject assigned back to null, in the same order, so the target stops
   * holding the views once it is unbound.
   */
  public static void reset(ViewTrainNewActivity target) {
    target.title = null;
    target.back = null;
    target.right = null;
    target.tv_number_page = null;
    target.tv_right = null;
    target.tv_error = null;
    target.lin_subjmit = null;
    target.all_num_question = null;
    target.edit_input = null;
    target.bt_send = null;
    target.lin_touch = null;
    target.lin_caidan = null;
    target.lin_pinglun = null;
    target.dragView = null;
    target.ev_input = null;
  }
}
