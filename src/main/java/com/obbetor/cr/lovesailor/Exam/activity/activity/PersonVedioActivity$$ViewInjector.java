/*
 * Binds the eight views that PersonVedioActivity declares with @InjectView: the title, the
 * ViewPager, the two tab labels, the sliding bar under them, the name and title texts and the
 * round head image. inject resolves each id through findRequiredView, whose description string
 * names the target field in its error when the view is missing, and casts the result to that
 * field's type.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.view.CircularImage;

public class PersonVedioActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.activity.PersonVedioActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPager'");
    target.mPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_guid1, "field 'view1'");
    target.view1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_guid2, "field 'view2'");
    target.view2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.cursor, "field 'barText'");
    target.barText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.im_head, "field 'im_head'");
    target.im_head = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
  }

  /**
   * Nulls the same eight fields that inject filled, so the activity no longer references views
   * from that layout.
   */
  public static void reset(com.obbetor.cr.lovesailor.Exam.activity.activity.PersonVedioActivity target) {
    target.title = null;
    target.mPager = null;
    target.view1 = null;
    target.view2 = null;
    target.barText = null;
    target.tv_name = null;
    target.im_head = null;
    target.tv_title = null;
  }
}
