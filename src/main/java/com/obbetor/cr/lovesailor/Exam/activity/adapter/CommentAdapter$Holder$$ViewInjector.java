/*
 * Fills and clears the nine view fields of CommentAdapter.Holder for one item_comment row. inject
 * looks up each id through the finder in the given source, using findRequiredView, so each view
 * must be present. It then casts each view to its field's declared type, so a layout view of a
 * different class fails the cast. reset sets the same nine fields back to null, and the holder's
 * views are unusable until it is injected again.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class CommentAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.adapter.CommentAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_com_head, "field 'im_com_head'");
    target.im_com_head = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tv_connect'");
    target.tv_connect = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rep, "field 'tv_rep'");
    target.tv_rep = (TextView) view;
    view = finder.findRequiredView(source, R.id.im_zan, "field 'im_zan'");
    target.im_zan = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'");
    target.tv_reply = (TextView) view;
    view = finder.findRequiredView(source, R.id.lin_zan, "field 'lin_zan'");
    target.lin_zan = (LinearLayout) view;
  }

  public static void reset(com.obbetor.cr.lovesailor.Exam.activity.adapter.CommentAdapter.Holder target) {
    target.im_com_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_connect = null;
    target.tv_number = null;
    target.tv_rep = null;
    target.im_zan = null;
    target.tv_reply = null;
    target.lin_zan = null;
  }
}
