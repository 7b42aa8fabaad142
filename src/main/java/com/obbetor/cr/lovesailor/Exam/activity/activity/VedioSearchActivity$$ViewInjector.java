/*
 * Binds VedioSearchActivity's eight views to its fields. inject finds each one by id in the source
 * through the ButterKnife finder and casts it to the field's type. reset nulls the same eight
 * fields. inject must follow setContentView, because each view is required and a missing id makes
 * the finder fail with the field's description.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class VedioSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.activity.VedioSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_finish, "field 'im_finish'");
    target.im_finish = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
    target.edit_search = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.lin_teach_nick, "field 'lin_teach_nick'");
    target.lin_teach_nick = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_teach_intro, "field 'lin_teach_intro'");
    target.lin_teach_intro = (android.widget.LinearLayout) view;
    // lin_1 to lin_3 are the course, teacher-name and teacher-introduction sections, whose
    // visibility the activity switches after each search.
    view = finder.findRequiredView(source, R.id.lin_1, "field 'lin_1'");
    target.lin_1 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_2, "field 'lin_2'");
    target.lin_2 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_3, "field 'lin_3'");
    target.lin_3 = (android.widget.LinearLayout) view;
  }

  /**
   * Clears every field that inject set, leaving the activity with no view references.
   */
  public static void reset(com.obbetor.cr.lovesailor.Exam.activity.activity.VedioSearchActivity target) {
    target.im_finish = null;
    target.edit_search = null;
    target.recycler_view = null;
    target.lin_teach_nick = null;
    target.lin_teach_intro = null;
    target.lin_1 = null;
    target.lin_2 = null;
    target.lin_3 = null;
  }
}
