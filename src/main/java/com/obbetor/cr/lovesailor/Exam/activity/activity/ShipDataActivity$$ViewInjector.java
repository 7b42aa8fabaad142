/*
 * Binds ShipDataActivity's twelve view fields to the views in its layout and clears them again.
 * inject is reached through ButterKnife.inject(this) in the activity's onCreate. It finds each id
 * in source through the finder and casts the result to the field's type, and reset sets the same
 * fields to null.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class ShipDataActivity$$ViewInjector {
    /**
     * Each lookup is required: an id absent from the inflated layout is reported as an error
     * naming the field, and a view of the wrong class fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final ShipDataActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_gxsj, "field 'tvGxsj'");
        target.tvGxsj = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_zt, "field 'tvZt'");
        target.tvZt = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_wd, "field 'tvWd'");
        target.tvWd = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_jd, "field 'tvJd'");
        target.tvJd = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_hs, "field 'tvHs'");
        target.tvHs = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_hx, "field 'tvHx'");
        target.tvHx = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_pjsu, "field 'tvPjsu'");
        target.tvPjsu = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cs, "field 'tvCs'");
        target.tvCs = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_ydsj, "field 'tvYdsj'");
        target.tvYdsj = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mdg, "field 'tvMdg'");
        target.tvMdg = (TextView) view;
        // The root is looked up under activity_ship_base_info, so the activity_ship_data layout
        // that ShipDataActivity inflates has to carry that id as well for this lookup to succeed.
        view = finder.findRequiredView(source, R.id.activity_ship_base_info, "field 'activityShipBaseInfo'");
        target.activityShipBaseInfo = (LinearLayout) view;
    }

    /**
     * Only sets the fields to null; it does not detach or change the views themselves.
     */
    public static void reset(ShipDataActivity target) {
        target.title = null;
        target.tvGxsj = null;
        target.tvZt = null;
        target.tvWd = null;
        target.tvJd = null;
        target.tvHs = null;
        target.tvHx = null;
        target.tvPjsu = null;
        target.tvCs = null;
        target.tvYdsj = null;
        target.tvMdg = null;
        target.activityShipBaseInfo = null;
    }
}
