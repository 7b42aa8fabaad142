/*
 * Activity behind the ship data screen: onCreate requests a window without a title, inflates
 * activity_ship_data, binds the annotated fields and sets the header text.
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
 *  ==============  船舶评价 - 船位数据 ================
 */


public class ShipDataActivity extends BaseActivity {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.tv_gxsj)
    TextView tvGxsj;
    @InjectView(R.id.tv_zt)
    TextView tvZt;
    @InjectView(R.id.tv_wd)
    TextView tvWd;
    @InjectView(R.id.tv_jd)
    TextView tvJd;
    @InjectView(R.id.tv_hs)
    TextView tvHs;
    @InjectView(R.id.tv_hx)
    TextView tvHx;
    @InjectView(R.id.tv_pjsu)
    TextView tvPjsu;
    @InjectView(R.id.tv_cs)
    TextView tvCs;
    @InjectView(R.id.tv_ydsj)
    TextView tvYdsj;
    @InjectView(R.id.tv_mdg)
    TextView tvMdg;
    /**
     * Bound under the same id as the root of the base information screen, so both layouts have to
     * declare that id.
     */
    @InjectView(R.id.activity_ship_base_info)
    LinearLayout activityShipBaseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content; after that,
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ship_data);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // title is non-null here because inject ran earlier in onCreate.
        title.setText("船位数据");
    }
}
