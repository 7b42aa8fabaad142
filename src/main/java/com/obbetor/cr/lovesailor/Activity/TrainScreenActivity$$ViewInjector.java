/*
 * Binds the five views of TrainScreenActivity's layout to its package-private fields when
 * ButterKnife.inject runs on that activity, and reset sets the same fields back to null. Each
 * findRequiredView call looks the id up in source. It fails, quoting the given field description,
 * when the view is absent. The fields must stay non-private for these direct assignments.
 */
package com.obbetor.cr.lovesailor.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class TrainScreenActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TrainScreenActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'");
    target.tv_ok = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_first, "field 'lv_first'");
    target.lv_first = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_second, "field 'lv_second'");
    target.lv_second = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_last, "field 'lv_last'");
    target.lv_last = (ListView) view;
  }

  public static void reset(TrainScreenActivity target) {
    target.iv_back = null;
    target.tv_ok = null;
    target.lv_first = null;
    target.lv_second = null;
    target.lv_last = null;
  }
}
