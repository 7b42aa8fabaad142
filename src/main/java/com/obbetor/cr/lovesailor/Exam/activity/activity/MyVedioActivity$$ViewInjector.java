/*
 * Binds the five views that MyVedioActivity reads into its fields and clears them again. inject
 * finds each id in source and casts the view to the field's type. reset nulls the same fields.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class MyVedioActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyVedioActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    // The view with id viewpager goes into the field mPager, and the view with id cursor goes into
    // barText.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPager'");
    target.mPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_guid1, "field 'view1'");
    target.view1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_guid2, "field 'view2'");
    target.view2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.cursor, "field 'barText'");
    target.barText = (TextView) view;
  }

  /**
   * Clears every field that inject sets.
   */
  public static void reset(MyVedioActivity target) {
    target.title = null;
    target.mPager = null;
    target.view1 = null;
    target.view2 = null;
    target.barText = null;
  }
}
