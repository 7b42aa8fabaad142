/*
 * Binds the title, amount and pay views of PreparePayActivity from its inflated layout. inject
 * uses findRequiredView for each id and casts every view to TextView, and reset nulls those same
 * three fields again.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class PreparePayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.activity.PreparePayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = (TextView) view;
  }

  public static void reset(com.obbetor.cr.lovesailor.Exam.activity.activity.PreparePayActivity target) {
    target.title = null;
    target.tv_money = null;
    target.tv_pay = null;
  }
}
