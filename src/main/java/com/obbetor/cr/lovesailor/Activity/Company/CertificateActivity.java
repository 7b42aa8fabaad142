/*
 * Shows which certificate groups a crew member holds and opens a detail screen for the group the
 * user taps. On creation it reads crewId from the launching intent, wires the back arrow and six
 * group rows, then posts crewId and the current user id to the certificate-list endpoint. The
 * reply callback turns each non-empty certificate array into its own bean list, publishes that
 * list in the shared MyApplication.certList map and makes the matching row visible. Tapping a row
 * stores a group code in MyApplication.certFlag and starts PositionCertActivity.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PositionCertActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.CrewCert;
import com.obbetor.cr.lovesailor.bean.HealthCert;
import com.obbetor.cr.lovesailor.bean.InlandCert;
import com.obbetor.cr.lovesailor.bean.PersonalCert;
import com.obbetor.cr.lovesailor.bean.PositionCert;
import com.obbetor.cr.lovesailor.bean.TrainCert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back arrow and all six group rows, so every tap ends up in
 * onClick.
 */
public class CertificateActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private ImageView iv_back;
	private LinearLayout ll_train;
	private LinearLayout ll_position;
	private LinearLayout ll_health;
	private LinearLayout ll_crew;
	private LinearLayout ll_inland;
	private LinearLayout ll_others;
	/**
	 * Crew member whose certificates are requested; taken from the "crewId" intent extra and null
	 * when that extra is absent.
	 */
	private String crewId;
	/**
	 * One list per certificate group, filled only by the reply callback; the same list objects are
	 * put into MyApplication.certList.
	 */
	private List<PositionCert> positionList=new ArrayList<PositionCert>();
	private List<TrainCert> trainList=new ArrayList<TrainCert>();
	private List<HealthCert> healthList=new ArrayList<HealthCert>();
	private List<CrewCert> crewList=new ArrayList<CrewCert>();
	private List<InlandCert> inlandList=new ArrayList<InlandCert>();
	private List<PersonalCert> personalCertList=new ArrayList<PersonalCert>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title feature must be requested before setContentView, or Android throws;
		// setFeatureInt afterwards installs the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_certification);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
		// initView must run first because getData sends crewId and its callback uses the row
		// views.
		initView();
		getData();
	}

	private void initView() {
		crewId = this.getIntent().getStringExtra("crewId");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("持有证书");
		ll_train = (LinearLayout) findViewById(R.id.ll_train);
		ll_position = (LinearLayout) findViewById(R.id.ll_position);
		ll_health = (LinearLayout) findViewById(R.id.ll_health);
		ll_crew = (LinearLayout) findViewById(R.id.ll_crew);
		ll_inland = (LinearLayout) findViewById(R.id.ll_inland);
		ll_others = (LinearLayout) findViewById(R.id.ll_others);
		ll_train.setOnClickListener(this);
		ll_position.setOnClickListener(this);
		ll_health.setOnClickListener(this);
		ll_crew.setOnClickListener(this);
		ll_inland.setOnClickListener(this);
		ll_others.setOnClickListener(this);
	}

	private void getData() {
		// Clearing first removes groups left in the shared map by an earlier visit before this
		// crew member's reply arrives.
		MyApplication.certList.clear();
		Map<String, String> param = new HashMap<>();
		param.put("crewId", crewId);
		param.put("userId", MyApplication.getUserId_2());
		// Only the object-result callback does any work; array, error and empty-success results
		// leave the screen unchanged.
		HttpHelper.post(CertificateActivity.this, this, "http://sailor.example/sailor/crew/getCertList",
			param, "加载中...", new HttpCallInterface() {
				@Override
				public void httpSuccessObject(JSONObject data) {
					// Every group follows the same steps: the key must be present with a non-empty
					// array, each element becomes one bean through createFromJson, the list is
					// stored in certList and its row is shown. For example, a healthCert array of
					// two objects leaves healthList with two entries under "healthCert" and
					// ll_health visible, while an empty array leaves that row as the layout set
					// it.
					if(data.length()>0){
						if(data.has("positionCert")){
							JSONArray positionCert=data.optJSONArray("positionCert");
							if(positionCert.length()>0){
								for(int i=0;i<positionCert.length();i++){
									PositionCert cert=PositionCert.createFromJson(positionCert.optJSONObject(i));
									positionList.add(cert);
								}
								MyApplication.certList.put("positionCert", positionList);
								ll_position.setVisibility(View.VISIBLE);
							}
						}
						if(data.has("healthCert")){
							JSONArray healthCert=data.optJSONArray("healthCert");
							if(healthCert.length()>0){
								for(int i=0;i<healthCert.length();i++){
									HealthCert cert=HealthCert.createFromJson(healthCert.optJSONObject(i));
									healthList.add(cert);
								}
								MyApplication.certList.put("healthCert", healthList);
								ll_health.setVisibility(View.VISIBLE);
							}
						}
						// Both the reply key and the map key are spelled "trianCert".
						if(data.has("trianCert")){
							JSONArray trianCert=data.optJSONArray("trianCert");
							if(trianCert.length()>0){
								for(int i=0;i<trianCert.length();i++){
									TrainCert cert=TrainCert.createFromJson(trianCert.optJSONObject(i));
									trainList.add(cert);
								}
								MyApplication.certList.put("trianCert", trainList);
								ll_train.setVisibility(View.VISIBLE);
							}
						}
						// Read from the reply key "cerwCert" but stored in the map under
						// "crewCert".
						if(data.has("cerwCert")){
							JSONArray crewCert=data.optJSONArray("cerwCert");
							if(crewCert.length()>0){
								for(int i=0;i<crewCert.length();i++){
									CrewCert cert=CrewCert.createFromJson(crewCert.optJSONObject(i));
									crewList.add(cert);
								}
								MyApplication.certList.put("crewCert", crewList);
								ll_crew.setVisibility(View.VISIBLE);
							}
						}
						if(data.has("inlandCert")){
							JSONArray inlandCert=data.optJSONArray("inlandCert");
							if(inlandCert.length()>0){
								for(int i=0;i<inlandCert.length();i++){
									InlandCert cert=InlandCert.createFromJson(inlandCert.optJSONObject(i));
									inlandList.add(cert);
								}
								MyApplication.certList.put("inlandCert", inlandList);
								ll_inland.setVisibility(View.VISIBLE);
							}
						}
						if(data.has("personalCert")){
							JSONArray personalCert=data.optJSONArray("personalCert");
							if(personalCert.length()>0){
								for(int i=0;i<personalCert.length();i++){
									PersonalCert cert=PersonalCert.createFromJson(personalCert.optJSONObject(i));
									personalCertList.add(cert);
								}
								MyApplication.certList.put("personalCert", personalCertList);
								ll_others.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				@Override
				public void httpSuccessArray(JSONArray data) {
				}
				@Override
				public void httpError(String error) {
				}
				@Override
				public void httpSuccess() {
				}
			});
	}

	@Override
	public void onClick(View v) {
		// Each row writes a different code to MyApplication.certFlag before starting the same
		// PositionCertActivity: train 0, position 1, health 2, crew 3, inland 4, others 5.
		switch (v.getId()) {
		case R.id.iv_back:
			// Closes this screen and returns to the previous one.
			finish();
			break;
		case R.id.ll_train:
			MyApplication.certFlag="0";
			Intent intent1=new Intent(this,PositionCertActivity.class);
			startActivity(intent1);
			break;
		case R.id.ll_position:
			MyApplication.certFlag="1";
			Intent intent2=new Intent(this,PositionCertActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_health:
			MyApplication.certFlag="2";
			Intent intent3=new Intent(this,PositionCertActivity.class);
			startActivity(intent3);
			break;
		case R.id.ll_crew:
			MyApplication.certFlag="3";
			Intent intent4=new Intent(this,PositionCertActivity.class);
			startActivity(intent4);
			break;
		case R.id.ll_inland:
			MyApplication.certFlag="4";
			Intent intent5=new Intent(this,PositionCertActivity.class);
			startActivity(intent5);
			break;
		case R.id.ll_others:
			MyApplication.certFlag="5";
			Intent intent6=new Intent(this,PositionCertActivity.class);
			startActivity(intent6);
			break;
		default:
			break;
		}
	}
}
