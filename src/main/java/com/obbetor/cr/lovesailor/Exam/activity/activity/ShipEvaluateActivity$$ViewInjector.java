/*
 * Binds the seventeen view fields of ShipEvaluateActivity to the views in its layout and clears
 * them again. inject is reached through ButterKnife.inject(this) in the activity's onCreate. It
 * finds each id in source through the finder and casts the view to the field's declared type,
 * including the project's StarBar, MyListview and SimpleSwipeRefreshLayout classes. reset sets all
 * the same fields to null. The activity's initView and initSwipe use these fields right after
 * binding, so inject has to succeed for every id before either of them runs.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.utils.StarBar;
import com.obbetor.cr.lovesailor.view.MyListview;

public class ShipEvaluateActivity$$ViewInjector {
    /**
     * A missing id is reported as an error that names the field in quotes, and a view whose class
     * does not match the field fails at the cast. The layout must therefore declare the custom
     * widgets, or subclasses of them, under these ids.
     */
    public static void inject(ButterKnife.Finder finder, final ShipEvaluateActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.im_title, "field 'imTitle'");
        target.imTitle = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_ship_name, "field 'tvShipName'");
        target.tvShipName = (TextView) view;
        view = finder.findRequiredView(source, R.id.starBar, "field 'starBar'");
        target.starBar = (StarBar) view;
        view = finder.findRequiredView(source, R.id.tv_ship_type, "field 'tvShipType'");
        target.tvShipType = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_title, "field 'tvCommentTitle'");
        target.tvCommentTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.ship_all_evaluate, "field 'shipAllEvaluate'");
        target.shipAllEvaluate = (TextView) view;
        view = finder.findRequiredView(source, R.id.lin_basic_info, "field 'linBasicInfo'");
        target.linBasicInfo = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lin_ship_position, "field 'linShipPosition'");
        target.linShipPosition = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lin_ship_data, "field 'linShipData'");
        target.linShipData = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
        target.lvComment = (MyListview) view;
        // The quoted name is the field name, mSwipeLayout, not the id swipe_container, so error
        // messages point at the Java field.
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
        target.mSwipeLayout = (SimpleSwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.edit_input, "field 'editInput'");
        target.editInput = (EditText) view;
        view = finder.findRequiredView(source, R.id.activity_ship_evaluate, "field 'activityShipEvaluate'");
        target.activityShipEvaluate = (LinearLayout) view;
    }

    /**
     * Mirrors inject field for field; a field added to inject needs a matching line here, or its
     * view stays referenced.
     */
    public static void reset(ShipEvaluateActivity target) {
        target.title = null;
        target.imTitle = null;
        target.tvScore = null;
        target.rlTitle = null;
        target.tvShipName = null;
        target.starBar = null;
        target.tvShipType = null;
        target.tvNumber = null;
        target.tvCommentTitle = null;
        target.shipAllEvaluate = null;
        target.linBasicInfo = null;
        target.linShipPosition = null;
        target.linShipData = null;
        target.lvComment = null;
        target.mSwipeLayout = null;
        target.editInput = null;
        target.activityShipEvaluate = null;
    }
}
