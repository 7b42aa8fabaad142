/*
 * Lists the city names from the screens_a_cities array. A tap writes the chosen name into the
 * shared MyApplication map that belongs to the class name in MyApplication.cityFlag, then closes
 * the screen. The caller must set cityFlag before starting this screen. With an unknown or unset
 * flag, the tap closes the screen and stores nothing.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;

/**
 * 城市选择。打开前调用方把自己的类名写进MyApplication.cityFlag，
 * 选中的城市写进该调用方在onResume里读的那张表，然后关闭本页。
 */
public class CityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Kept from onCreate so a tapped list position maps back to its city name.
     */
    private String[] cities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and its layout set with
        // setFeatureInt after it; Android rejects a window feature requested after the content is
        // set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_city);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择城市");
        cities = getResources().getStringArray(R.array.screens_a_cities);
        ListView lv_city = (ListView) findViewById(R.id.lv_city);
        lv_city.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        lv_city.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String city = cities[position];
        // Each caller has its own map and key. JobIntensionActivity gets the city under place;
        // every other caller gets it under city.
        if ("AddNewCrew".equals(MyApplication.cityFlag)) {
            MyApplication.crewInfo.put("city", city);
        } else if ("AddPositionActivity".equals(MyApplication.cityFlag)) {
            MyApplication.relesePosition.put("city", city);
        } else if ("ReleaseActivity".equals(MyApplication.cityFlag)) {
            MyApplication.editPosition.put("city", city);
        } else if ("JobIntensionActivity".equals(MyApplication.cityFlag)) {
            MyApplication.loginCrewInfo.put("place", city);
        } else if ("PerfectCrewMsgActivity".equals(MyApplication.cityFlag)) {
            MyApplication.loginCrewInfo.put("city", city);
        } else if ("RecSearchActivity".equals(MyApplication.cityFlag)) {
            MyApplication.search.put("city", city);
        }
        // Runs whether or not a flag matched, so every tap closes the list.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
