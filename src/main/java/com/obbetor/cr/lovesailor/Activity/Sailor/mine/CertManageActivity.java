/*
 * Shows the crew member's certificate categories and custom certificates. On every onResume,
 * getData clears the custom list and MyApplication.certList, then posts a request for the
 * certificate list. For each category array that is present and non-empty, it parses the items
 * into beans, stores the list in MyApplication.certList and makes that category's row visible.
 * Custom certificates fill a PersonalCertAdapter on the MyListview. Tapping a category row sets
 * MyApplication.certFlag to a code for that category before opening PositionCertActivity, so the
 * certFlag value and the certList entries are how the two screens share state.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.PersonalCertAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.CrewCert;
import com.obbetor.cr.lovesailor.bean.HealthCert;
import com.obbetor.cr.lovesailor.bean.InlandCert;
import com.obbetor.cr.lovesailor.bean.PersonalCert;
import com.obbetor.cr.lovesailor.bean.PositionCert;
import com.obbetor.cr.lovesailor.bean.TrainCert;
import com.obbetor.cr.lovesailor.view.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertManageActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_add;//添加证书按钮
	private TextView tv_title;
	private MyListview lv_other_cert;// 自定义证书列表
	private PersonalCertAdapter personalCertAdapter;
	/**
	 * The category lists are reused across refreshes and are cleared only when a fresh non-empty
	 * array for that category arrives.
	 */
	private List<PositionCert> positionList = new ArrayList<>();//上岗证
	private List<TrainCert> trainList = new ArrayList<>();//专业资格证
	private List<HealthCert> healthList = new ArrayList<>();//健康证
	private List<CrewCert> crewList = new ArrayList<>();//船员证
	private List<InlandCert> inlandList = new ArrayList<>();//内河证
	private List<PersonalCert> personalCertList = new ArrayList<>();//个人证书
	private RelativeLayout rl_train,rl_crew,rl_position,rl_health,rl_inland;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout set with
		// setFeatureInt after it; swapping the steps breaks the title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cert_manage);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title_new);
		initView();
	}

	@Override
	protected void onResume() {
		// Fetching here instead of in onCreate reloads the lists each time the screen returns to
		// the front, for example after AddCertActivity closes.
		super.onResume();
		getData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("证书管理");
		lv_other_cert = (MyListview) findViewById(R.id.lv_other_cert);
		rl_train = (RelativeLayout) findViewById(R.id.rl_train);
		rl_position = (RelativeLayout) findViewById(R.id.rl_position);
		rl_health = (RelativeLayout) findViewById(R.id.rl_health);
		rl_crew = (RelativeLayout) findViewById(R.id.rl_crew);
		rl_inland = (RelativeLayout) findViewById(R.id.rl_inland);
		rl_train.setOnClickListener(this);
		rl_position.setOnClickListener(this);
		rl_health.setOnClickListener(this);
		rl_crew.setOnClickListener(this);
		rl_inland.setOnClickListener(this);
	}

	private void getData() {
		// personalCertList is emptied before the request because the parsing loop only appends to
		// it; without this each resume would duplicate the custom entries.
		personalCertList.clear();
		// certList is cleared for every request, but a category is written back only when its
		// array is non-empty, so an empty category leaves no entry in it.
		MyApplication.certList.clear();
		Map<String, String> param = new HashMap<>();
		param.put("userId", MyApplication.getUserId_2());
		param.put("crewId", MyApplication.loginCrewInfo.get("id"));
		HttpHelper.post(this, this, "http://api.example/sailor/crew/getCertList", param, "加载中...", new HttpCallInterface() {
			@Override
			public void httpSuccessObject(JSONObject data) {
				// An empty response object changes nothing on screen, leaving rows and the adapter
				// as the previous load left them.
				if (data.length() > 0) {
					if (data.has("positionCert")) {//上岗证
						JSONArray positionCert = data.optJSONArray("positionCert");
						if (positionCert.length() > 0) {
							positionList.clear();
							for (int i = 0; i < positionCert.length(); i++) {
								PositionCert cert = PositionCert.createFromJson(positionCert.optJSONObject(i));
								positionList.add(cert);
							}
							MyApplication.certList.put("positionCert", positionList);
							// This code only ever makes rows visible; a category that comes back
							// empty on a later load keeps whatever visibility it already had.
							rl_position.setVisibility(View.VISIBLE);
						}
					}
					if (data.has("healthCert")) {//健康证
						JSONArray healthCert = data.optJSONArray("healthCert");
						if (healthCert.length() > 0) {
							healthList.clear();
							for (int i = 0; i < healthCert.length(); i++) {
								HealthCert cert = HealthCert.createFromJson(healthCert.optJSONObject(i));
								healthList.add(cert);
							}
							MyApplication.certList.put("healthCert", healthList);
							rl_health.setVisibility(View.VISIBLE);
						}
					}
					// The response key is spelled "trianCert" and is stored in certList under that
					// same spelling.
					if (data.has("trianCert")) {//专业资格证
						JSONArray trianCert = data.optJSONArray("trianCert");
						if (trianCert.length() > 0) {
							trainList.clear();
							for (int i = 0; i < trianCert.length(); i++) {
								TrainCert cert = TrainCert.createFromJson(trianCert.optJSONObject(i));
								trainList.add(cert);
							}
							MyApplication.certList.put("trianCert", trainList);
							rl_train.setVisibility(View.VISIBLE);
						}
					}
					if (data.has("cerwCert")) {//船员证
						JSONArray crewCert = data.optJSONArray("cerwCert");
						if (crewCert.length() > 0) {
							crewList.clear();
							for (int i = 0; i < crewCert.length(); i++) {
								CrewCert cert = CrewCert.createFromJson(crewCert.optJSONObject(i));
								crewList.add(cert);
							}
							// Read from the response key "cerwCert" but stored in certList under
							// "crewCert".
							MyApplication.certList.put("crewCert", crewList);
							rl_crew.setVisibility(View.VISIBLE);
						}
					}
					if (data.has("inlandCert")) {//内河证
						JSONArray inlandCert = data.optJSONArray("inlandCert");
						if (inlandCert.length() > 0) {
							inlandList.clear();
							for (int i = 0; i < inlandCert.length(); i++) {
								InlandCert cert = InlandCert.createFromJson(inlandCert.optJSONObject(i));
								inlandList.add(cert);
							}
							MyApplication.certList.put("inlandCert", inlandList);
							rl_inland.setVisibility(View.VISIBLE);
						}
					}
					if (data.has("personalCert")) {//自定义证书
						JSONArray personalCert = data.optJSONArray("personalCert");
						if (personalCert.length() > 0) {
							for (int i = 0; i < personalCert.length(); i++) {
								PersonalCert cert = PersonalCert.createFromJson(personalCert.optJSONObject(i));
								personalCertList.add(cert);
							}
							// A new adapter is created on every load with a non-empty custom list;
							// if that list is empty, the old adapter stays attached to the
							// now-cleared list.
							personalCertAdapter = new PersonalCertAdapter(CertManageActivity.this, personalCertList, R.layout.item_personal_cert);
							lv_other_cert.setAdapter(personalCertAdapter);
							personalCertAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void httpSuccessArray(JSONArray data) {

			}

			@Override
			public void httpError(String msg) {

			}

			@Override
			public void httpSuccess() {

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_add://添加证书
				Intent intent = new Intent(CertManageActivity.this, AddCertActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_position://上岗证
				// certFlag is a shared static read by another screen, so it has to be set before
				// startActivity for each of the five category rows.
				MyApplication.certFlag = "1";
				Intent intent1 = new Intent(this, PositionCertActivity.class);
				startActivity(intent1);
				break;
			case R.id.rl_train://专业资格证
				MyApplication.certFlag = "0";
				Intent intent2 = new Intent(this, PositionCertActivity.class);
				startActivity(intent2);
				break;
			case R.id.rl_health://健康证
				MyApplication.certFlag = "2";
				Intent intent3 = new Intent(this, PositionCertActivity.class);
				startActivity(intent3);
				break;
			case R.id.rl_crew://船员证
				MyApplication.certFlag = "3";
				Intent intent4 = new Intent(this, PositionCertActivity.class);
				startActivity(intent4);
				break;
			case R.id.rl_inland://内河证
				MyApplication.certFlag = "4";
				Intent intent5 = new Intent(this, PositionCertActivity.class);
				startActivity(intent5);
				break;
		}
	}
}
