/*
 * Binds the seven views that MyWalletActivity reads into its fields and clears them again. inject
 * finds each id in source and casts the view to TextView, so each of these views must be a
 * TextView or a subclass of it. reset sets all seven fields back to null.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class MyWalletActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyWalletActivity target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing from source; the
    // quoted name describes which field was not found.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tv_rule'");
    target.tv_rule = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tv_withdraw'");
    target.tv_withdraw = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) view;
  }

  /**
   * Clears the fields in the same order that inject fills them.
   */
  public static void reset(MyWalletActivity target) {
    target.title = null;
    target.tv = null;
    target.tv_rule = null;
    target.tv_add = null;
    target.tv_withdraw = null;
    target.tv_detail = null;
    target.tv_money = null;
  }
}
