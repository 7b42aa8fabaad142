/*
 * Binds ShipBaseInfoActivity's view fields to the views in its layout and clears them again. The
 * activity's onCreate calls ButterKnife.inject(this), which leads to inject here. inject looks up
 * each id in source through the given finder and casts the view to the field's declared type.
 * reset sets the same eleven fields to null. The layout must already be set when inject runs, or
 * every lookup fails.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class ShipBaseInfoActivity$$ViewInjector {
    /**
     * findRequiredView reports a missing id as an error whose message includes the quoted field
     * name, and a view of another class under an id makes the following cast throw
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final ShipBaseInfoActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_imo, "field 'tvImo'");
        target.tvImo = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mmsi, "field 'tvMmsi'");
        target.tvMmsi = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_zzzd, "field 'tvZzzd'");
        target.tvZzzd = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_zzdw, "field 'tvZzdw'");
        target.tvZzdw = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_xh, "field 'tvXh'");
        target.tvXh = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
        target.tvFlag = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cblx, "field 'tvCblx'");
        target.tvCblx = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_zznf, "field 'tvZznf'");
        target.tvZznf = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_ck, "field 'tvCk'");
        target.tvCk = (TextView) view;
        view = finder.findRequiredView(source, R.id.activity_ship_base_info, "field 'activityShipBaseInfo'");
        target.activityShipBaseInfo = (LinearLayout) view;
    }

    /**
     * Drops the activity's references to the bound views; fields other than these eleven are not
     * touched.
     */
    public static void reset(ShipBaseInfoActivity target) {
        target.title = null;
        target.tvImo = null;
        target.tvMmsi = null;
        target.tvZzzd = null;
        target.tvZzdw = null;
        target.tvXh = null;
        target.tvFlag = null;
        target.tvCblx = null;
        target.tvZznf = null;
        target.tvCk = null;
        target.activityShipBaseInfo = null;
    }
}
