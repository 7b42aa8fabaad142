/*
 * Binds and unbinds the views of one comment row for CommentNewAdapter.Holder. inject looks up
 * each required view in the source by its resource id and casts it into the matching holder field.
 * reset clears those same fields to null.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.obbetor.cr.lovesailor.view.MyListview;

public class CommentNewAdapter$Holder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the given field description when
   * the id is absent from the source. Once inject returns, every holder field is therefore
   * non-null, and a view of the wrong type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final CommentNewAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_com_head, "field 'im_com_head'");
    target.im_com_head = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tv_connect'");
    target.tv_connect = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
    target.tv_position = (TextView) view;
    view = finder.findRequiredView(source, R.id.im_zan, "field 'im_zan'");
    target.im_zan = (ImageView) view;

    // The like container is bound like the other views, although the adapter attaches its like
    // click to im_zan rather than to this layout.
    view = finder.findRequiredView(source, R.id.lin_zan, "field 'lin_zan'");
    target.lin_zan = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lv_comment'");
    target.lv_comment = (MyListview) view;
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    target.tv_more = (TextView) view;
  }

  /**
   * Clears the same ten fields that inject sets, so the holder no longer refers to the row's
   * views.
   */
  public static void reset(CommentNewAdapter.Holder target) {
    target.im_com_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_connect = null;
    target.tv_number = null;
    target.tv_position = null;
    target.im_zan = null;
    target.lin_zan = null;
    target.lv_comment = null;
    target.tv_more = null;
  }
}
