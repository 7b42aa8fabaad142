/*
 * Binds the nine view fields of a ShipCommentAdapter row holder to views inside the row layout,
 * and clears them again. inject looks up each id in source through the finder and casts the view
 * to the field's declared type, so the layout's widget types must match. reset sets every field
 * back to null so the holder stops referencing the row's views.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.obbetor.cr.lovesailor.view.MyGridView;

public class ShipCommentAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShipCommentAdapter.Holder target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // field name labels that failure.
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
    view = finder.findRequiredView(source, R.id.lin_zan, "field 'lin_zan'");
    target.lin_zan = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (MyGridView) view;
  }

  /**
   * Meant to follow inject; after it, any use of a holder field before another inject finds null.
   */
  public static void reset(ShipCommentAdapter.Holder target) {
    target.im_com_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_connect = null;
    target.tv_number = null;
    target.tv_position = null;
    target.im_zan = null;
    target.lin_zan = null;
    target.gridview = null;
  }
}
