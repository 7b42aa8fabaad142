/*
 * Binds MoneyDetailActivity's three view fields. inject looks up the title text, the recycler list
 * and the swipe layout by id in source, and casts each one into the target's field. The
 * description strings name the field in the error ButterKnife raises when a required view is
 * missing.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.R;

/**
 * 零钱明细
 */

public class MoneyDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MoneyDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
        target.mSwipeLayout = (SimpleSwipeRefreshLayout) view;
    }

    /**
     * Nulls the same three fields inject sets, dropping the activity's references to those views.
     */
    public static void reset(MoneyDetailActivity target) {
        target.title = null;
        target.recycler_view = null;
        target.mSwipeLayout = null;
    }
}
