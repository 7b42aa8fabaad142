/*
 * Binds the application-record screen's title, list and swipe layout into a ShenqingRecordActivity
 * by required id lookups and casts. reset sets the three fields back to null. lv_send comes from
 * the sendPosition id and mSwipeLayout from swipe_container.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.R;

public class ShenqingRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShenqingRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.sendPosition, "field 'lv_send'");
    target.lv_send = (ListView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SimpleSwipeRefreshLayout) view;
  }

  public static void reset(ShenqingRecordActivity target) {
    target.title = null;
    target.lv_send = null;
    target.mSwipeLayout = null;
  }
}
