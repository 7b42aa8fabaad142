/*
 * Activity behind the ship base information screen: onCreate requests a window without a title,
 * inflates the layout, binds the annotated fields and then sets the header text.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.R;

/*
 *  ==============  船舶评价 - 基础信息 ================
 */


public class ShipBaseInfoActivity extends BaseActivity {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.tv_imo)
    TextView tvImo;
    @InjectView(R.id.tv_mmsi)
    TextView tvMmsi;
    @InjectView(R.id.tv_zzzd)
    TextView tvZzzd;
    @InjectView(R.id.tv_zzdw)
    TextView tvZzdw;
    @InjectView(R.id.tv_xh)
    TextView tvXh;
    @InjectView(R.id.tv_flag)
    TextView tvFlag;
    @InjectView(R.id.tv_cblx)
    TextView tvCblx;
    @InjectView(R.id.tv_zznf)
    TextView tvZznf;
    @InjectView(R.id.tv_ck)
    TextView tvCk;
    @InjectView(R.id.activity_ship_base_info)
    LinearLayout activityShipBaseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ship_base_info);
        // Binding needs the inflated layout, and initView needs the bound fields, so these three
        // steps keep this order.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        title.setText("基础信息");
    }
}
