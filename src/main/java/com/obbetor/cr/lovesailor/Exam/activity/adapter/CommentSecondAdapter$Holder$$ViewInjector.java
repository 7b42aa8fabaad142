/*
 * Binds the five views of one reply row into CommentSecondAdapter.Holder and clears them again.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.view.CircularImage;

public class CommentSecondAdapter$Holder$$ViewInjector {
  /**
   * Each view is found by resource id through findRequiredView, which fails with the field
   * description if the id is missing. The view is then cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final CommentSecondAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_com_head, "field 'im_com_head'");
    target.im_com_head = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tv_connect'");
    target.tv_connect = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
    target.tv_position = (TextView) view;
  }

  /**
   * Sets the same five fields back to null.
   */
  public static void reset(CommentSecondAdapter.Holder target) {
    target.im_com_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_connect = null;
    target.tv_position = null;
  }
}
