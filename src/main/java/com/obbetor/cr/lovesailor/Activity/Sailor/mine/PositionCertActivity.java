/*
 * Shows one category of certificates in a single ListView with a custom title bar.
 * MyApplication.certFlag, values "0" to "5", picks the category; the matching list is read from
 * MyApplication.certList under a fixed key, bound to that category's adapter and row layout, and
 * the title is set. The data must already be in certList when this screen starts, since nothing is
 * loaded here. The back icon is the only handled click.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.CrewCertAdapter;
import com.obbetor.cr.lovesailor.adapter.HealthCertAdapter;
import com.obbetor.cr.lovesailor.adapter.InlandCertAdapter;
import com.obbetor.cr.lovesailor.adapter.PersonalCertAdapter;
import com.obbetor.cr.lovesailor.adapter.PositionCertAdapter;
import com.obbetor.cr.lovesailor.adapter.TrainCertAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.CrewCert;
import com.obbetor.cr.lovesailor.bean.HealthCert;
import com.obbetor.cr.lovesailor.bean.InlandCert;
import com.obbetor.cr.lovesailor.bean.PersonalCert;
import com.obbetor.cr.lovesailor.bean.PositionCert;
import com.obbetor.cr.lovesailor.bean.TrainCert;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书列表界面
 */

public class PositionCertActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The one list view that receives whichever adapter the flag selects.
     */
    private ListView mListView;
    private ImageView iv_back;
    private TextView tv_title;

    private PositionCertAdapter positionCertAdapter;
    private TrainCertAdapter trainCertAdapter;
    private HealthCertAdapter healthCertAdapter;
    private CrewCertAdapter crewCertAdapter;
    private InlandCertAdapter inlandCertAdapter;
    private PersonalCertAdapter personalCertAdapter;


    /**
     * These start empty and are replaced by the list object from certList, so the adapter shows
     * the shared list.
     */
    private List<PositionCert> positionList = new ArrayList<PositionCert>();
    private List<TrainCert> trainList = new ArrayList<TrainCert>();
    private List<HealthCert> healthList = new ArrayList<HealthCert>();
    private List<CrewCert> crewList = new ArrayList<>();
    private List<InlandCert> inlandList = new ArrayList<>();
    private List<PersonalCert> personalCertList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title needs the feature requested before setContentView and the title layout
        // set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_position_cert);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.layout_title);
        initView();
    }

    private void initView(){
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        mListView = (ListView)findViewById(R.id.listview);
        //判断点击的是什么证书
        if(MyApplication.certFlag.equals("0")){
            tv_title.setText("培训证");
            trainList.clear();
            // The key is used exactly as spelled; it must match the key under which the list was
            // put into certList.
            trainList = (List) MyApplication.certList.get("trianCert");
            trainCertAdapter = new TrainCertAdapter(PositionCertActivity.this,trainList,R.layout.item_train_cert);
            mListView.setAdapter(trainCertAdapter);
            trainCertAdapter.notifyDataSetChanged();
        }
        if(MyApplication.certFlag.equals("1")){
            tv_title.setText("适任证");
            positionList.clear();
            positionList = (List) MyApplication.certList.get("positionCert");
            positionCertAdapter = new PositionCertAdapter(PositionCertActivity.this,positionList,R.layout.item_position_cert);
            mListView.setAdapter(positionCertAdapter);
            positionCertAdapter.notifyDataSetChanged();
        }
        if(MyApplication.certFlag.equals("2")){
            tv_title.setText("健康证");
            healthList.clear();
            healthList = (List) MyApplication.certList.get("healthCert");
            healthCertAdapter = new HealthCertAdapter(PositionCertActivity.this,healthList,R.layout.item_health_cert);
            mListView.setAdapter(healthCertAdapter);
            healthCertAdapter.notifyDataSetChanged();
        }
        if(MyApplication.certFlag.equals("3")){
            tv_title.setText("海员证");
            crewList.clear();
            crewList = (List) MyApplication.certList.get("crewCert");
            crewCertAdapter = new CrewCertAdapter(PositionCertActivity.this,crewList,R.layout.item_crew_cert);
            mListView.setAdapter(crewCertAdapter);
            crewCertAdapter.notifyDataSetChanged();
        }
        if(MyApplication.certFlag.equals("4")){
            tv_title.setText("内河行驶资格证明");
            inlandList.clear();
            inlandList = (List) MyApplication.certList.get("inlandCert");
            inlandCertAdapter = new InlandCertAdapter(PositionCertActivity.this,inlandList,R.layout.item_inland_cert);
            mListView.setAdapter(inlandCertAdapter);
            inlandCertAdapter.notifyDataSetChanged();
        }
        if(MyApplication.certFlag.equals("5")){
            tv_title.setText("其他证");
            personalCertList.clear();
            personalCertList = (List) MyApplication.certList.get("personalCert");
            personalCertAdapter = new PersonalCertAdapter(PositionCertActivity.this,personalCertList,R.layout.item_personal_cert);
            mListView.setAdapter(personalCertAdapter);
            personalCertAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Only the back icon is registered, so every other view id falls through without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
