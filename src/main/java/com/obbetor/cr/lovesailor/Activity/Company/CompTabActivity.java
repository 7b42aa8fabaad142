/*
 * Builds the company account tab: a profile header, a grid of query entries, and log-out. onCreate
 * inflates the layout and registers this activity as the click listener for every clickable view.
 * onResume then posts the stored user id to the company info endpoint each time the screen becomes
 * visible. The response is parsed into the string fields, partly copied into the shared
 * MyApplication.companyInfo map, and rendered on the UI thread. onClick maps each view id to the
 * screen it opens, and the exit button wipes the saved credentials before returning to login.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.CertSearchActivity;
import com.obbetor.cr.lovesailor.Activity.CompanySearchActivity;
import com.obbetor.cr.lovesailor.Activity.GivePhoneFeeActivity;
import com.obbetor.cr.lovesailor.Activity.SalarySearchActivity;
import com.obbetor.cr.lovesailor.Activity.ScoreSearchActivity;
import com.obbetor.cr.lovesailor.Activity.SeniorSearchActivity;
import com.obbetor.cr.lovesailor.Activity.ShipPositionActivity;
import com.obbetor.cr.lovesailor.Activity.TideSearchActivity;
import com.obbetor.cr.lovesailor.Activity.TyphoonActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.LoginNewActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.IsEmpty;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One OnClickListener serves all views here, so a new clickable view must be registered in
 * initView and given a case in onClick.
 */
public class CompTabActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_revise,rl_bind ,rl_give_phone , rl_about_us ,rl_position_manage;//修改密码
    private LinearLayout ll_ship_position;//船位查询
    private LinearLayout ll_typhoon; //台风查询
    private LinearLayout ll_senior_search; //资质查询
    private LinearLayout ll_salary_search; //工资查询
    private LinearLayout ll_cert_search; //证书查询
    private LinearLayout ll_score_search; //绩效查询
    private LinearLayout ll_comapny_search; //公司查询
    private LinearLayout ll_tide_search; //潮汐查询
	private Button bt_exit;
	private TextView tv_company , tv_name , tv_position , tv_type , tv_authenticaion , tv_edit;
    private CircularImage iv_logo;
    private ImageView iv_auth;

    /**
     * Cached values from the last getInfo response; they start as empty strings, are overwritten
     * on each successful load, and are never reset when a load fails.
     */
    private String photoUrl = "";
	private String companyName = "";
	private String companyShortName = "";
	private String address = "";
	private String currentCity = "";
	private String personName = "";
	private String userName = "";
	private String phone = "";
	private String businessPhoto = "";
	private String businessStatus = "";
	private String qualifyStatus = "";
	private String qualifyPhoto = "";

	/**
	 * authStatus decides whether the badge is visible, while authStatusName supplies the label
	 * text shown with it.
	 */
	private String authStatus = "";
	private String authStatusName = "";
	private String companyNature = "";
	private String userTypeName = "";
	private String userType = "";
	private String users = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tab_comp);
		// Views are bound here, before onResume triggers getData, because the response callback
		// writes straight into them.
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means changes made in CompanyInfo show up when the user comes
		// back, at the cost of one request per resume.
		getData();
	}

	/**
	 * Looks up each header view and registers the clickable ones; an id wired here without a
	 * matching case in onClick falls through to default and does nothing.
	 */
	private void initView() {
		tv_company = (TextView) findViewById(R.id.tv_comp_name);
		tv_name = (TextView) findViewById(R.id.tv_manager_name);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_authenticaion = (TextView) findViewById(R.id.tv_authenticaion);
		iv_logo = (CircularImage) findViewById(R.id.user_image);
		iv_auth = (ImageView) findViewById(R.id.iv_auth);

		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_edit.setOnClickListener(this);

		rl_revise = (RelativeLayout) findViewById(R.id.rl_revise);
		rl_revise.setOnClickListener(this);

         rl_position_manage = (RelativeLayout) findViewById(R.id.rl_position_manage);
         rl_position_manage.setOnClickListener(this);

		rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);
		rl_bind.setOnClickListener(this);

		rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
		rl_about_us.setOnClickListener(this);

		rl_give_phone = (RelativeLayout) findViewById(R.id.rl_give_phone);
		rl_give_phone.setOnClickListener(this);

		ll_ship_position =(LinearLayout)findViewById(R.id.ll_ship_postion);
		ll_typhoon = (LinearLayout) findViewById(R.id.ll_typhoon);
		ll_senior_search = (LinearLayout) findViewById(R.id.ll_qualifications_query);
		ll_salary_search = (LinearLayout) findViewById(R.id.ll_wages_query);
		ll_cert_search = (LinearLayout) findViewById(R.id.ll_certificate_query);
		ll_score_search = (LinearLayout) findViewById(R.id.ll_performamce_query);
		ll_comapny_search = (LinearLayout) findViewById(R.id.ll_enterprise_query);
		ll_tide_search = (LinearLayout) findViewById(R.id.ll_tides);

		ll_ship_position.setOnClickListener(this);
		ll_typhoon.setOnClickListener(this);
		ll_cert_search.setOnClickListener(this);
		ll_senior_search.setOnClickListener(this);
		ll_salary_search.setOnClickListener(this);
		ll_score_search.setOnClickListener(this);
		ll_comapny_search.setOnClickListener(this);
		ll_tide_search.setOnClickListener(this);

		bt_exit = (Button)findViewById(R.id.bt_exit);
		bt_exit.setOnClickListener(this);

	}

	/**
	 * Sends the logged-in user id taken from MyApplication and acts only on the object-shaped
	 * success; the error, empty-success and array callbacks are empty, so a failed load leaves the
	 * screen as it was.
	 */
	private void getData(){
		final Map<String,String> param = new HashMap<String, String>();
		param.put("userId", MyApplication.getUserId_2());
		HttpHelper.post(this, this, "http://api.example/sailor/company/getInfo", param, "加载中...", new HttpCallInterface() {
			@Override
			public void httpSuccessObject(JSONObject data) {
				// optString returns an empty string for an absent key, so missing fields become ""
				// rather than null, and the later equals call cannot hit a null.
				companyName = data.optString("companyName");
				companyShortName = data.optString("companyShortName");
				address = data.optString("address");
				currentCity = data.optString("currentCity");
				phone = data.optString("phone");
				personName = data.optString("personName");
				userName = data.optString("userName");
				businessPhoto = data.optString("businessPhoto");
				businessStatus = data.optString("businessStatus");
				qualifyPhoto = data.optString("qualifyPhoto");
				qualifyStatus = data.optString("qualifyStatus");

				authStatusName = data.optString("authStatusName");
				authStatus = data.optString("authStatus");
				companyNature = data.optString("companyNature");
				userTypeName = data.optString("userTypeName");
				userType = data.optString("userType");
				photoUrl = data.optString("photo");

				// The fields are assigned in the callback, but the map writes and view updates are
				// posted to the main thread so they run there whatever thread HttpHelper calls
				// back on.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Publishes a subset of the response under fixed keys in the
						// application-wide companyInfo map; personName is stored here, while the
						// header shows userName.
						MyApplication.companyInfo.put("name", companyName);
						MyApplication.companyInfo.put("shortName", companyShortName);
						MyApplication.companyInfo.put("city", currentCity);
						MyApplication.companyInfo.put("address", address);
						MyApplication.companyInfo.put("personName", personName);
						MyApplication.companyInfo.put("phone", phone);
						MyApplication.companyInfo.put("photoUrl",photoUrl);
						MyApplication.companyInfo.put("businessPhoto",businessPhoto);
						MyApplication.companyInfo.put("businessStatus",businessStatus);
						MyApplication.companyInfo.put("authStatus",authStatus);
						if(IsEmpty.isEmpty(companyName)){
							tv_company.setText("");
						}else{
							tv_company.setText(companyName);
						}
						// When authStatusName is empty the badge is hidden and tv_authenticaion
						// keeps its previous text. Otherwise the label is set and the badge shows
						// only when authStatus is "2", so a status of "1" with a name shows the
						// text but no badge.
						if(IsEmpty.isEmpty(authStatusName)) {
							iv_auth.setVisibility(View.GONE);
						}else {
							if(authStatus.equals("2")) {
								iv_auth.setVisibility(View.VISIBLE);
							}else {
								iv_auth.setVisibility(View.GONE);
							}
							tv_authenticaion.setText(authStatusName);
						}
						if(IsEmpty.isEmpty(userName)){
							tv_name.setText("");
						}else{
							tv_name.setText(userName);
						}
						if(IsEmpty.isEmpty(userTypeName)){
							tv_position.setText("");
						}else{
							tv_position.setText(userTypeName);
						}
						if(IsEmpty.isEmpty(companyNature)){
							tv_type.setText("");
						}else{
							tv_type.setText(companyNature);
						}
						// With an empty photo key Glide is never called, so the logo keeps its
						// current drawable. Otherwise the key is placed between a fixed host
						// prefix and a fixed suffix to form the request URL.
						if(!IsEmpty.isEmpty(photoUrl)) {
							 Glide.with(CompTabActivity.this)
									 .load("http://files.example/"+photoUrl+"-m.0.jpg")
									 .fitCenter().centerCrop()
									 .into(iv_logo);
						}

					}
				});
			}
			@Override
			public void httpError(String message) {
			}
			@Override
			public void httpSuccess() {
			}
			@Override
			public void httpSuccessArray(JSONArray array) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every branch except exit starts its target with a bare Intent that carries no extras,
		// and leaves this activity on the back stack.
		switch (v.getId()){
		case R.id.tv_edit:
			Intent intent = new Intent(this, CompanyInfo.class);
			startActivity(intent);
			break;

			case R.id.ll_ship_postion:
				Intent intentPosition = new Intent(this, ShipPositionActivity.class);
				startActivity(intentPosition);
				break;


			case R.id.ll_typhoon:
				Intent intentTyphoon = new Intent(this, TyphoonActivity.class);
				startActivity(intentTyphoon);
				break;

			case R.id.ll_qualifications_query:
				Intent intentSenior = new Intent(this, SeniorSearchActivity.class);
				startActivity(intentSenior);
				break;

			case R.id.ll_wages_query:
				Intent intentSalary = new Intent(this, SalarySearchActivity.class);
				startActivity(intentSalary);
				break;

			case R.id.ll_certificate_query:
				Intent intentCert = new Intent(this, CertSearchActivity.class);
				startActivity(intentCert);
				break;

			case R.id.ll_performamce_query:
				Intent intentScore = new Intent(this, ScoreSearchActivity.class);
				startActivity(intentScore);
				break;

			case R.id.ll_enterprise_query:
				Intent intentCompany = new Intent(this, CompanySearchActivity.class);
				startActivity(intentCompany);
				break;

			case R.id.ll_tides:
				Intent intentTides = new Intent(this, TideSearchActivity.class);
				startActivity(intentTides);
				break;

			case R.id.rl_revise:
				Intent intentRevise = new Intent(this, RevisePwdActivity.class);
				startActivity(intentRevise);
				break;

			case R.id.rl_bind:
				Intent intentBind = new Intent(this, BindPhoneActivity.class);
				startActivity(intentBind);
				break;

			case R.id.rl_give_phone:
				Intent intentGive = new Intent(this, GivePhoneFeeActivity.class);
				startActivity(intentGive);
				break;
			case R.id.rl_about_us:
				Intent intentAbout = new Intent(this, AboutUsActivity.class);
				startActivity(intentAbout);
				break;

			case R.id.bt_exit:
				// Mode 0 is MODE_PRIVATE. The username and userpass keys are overwritten with
				// empty strings rather than removed. commit writes synchronously, so the blanked
				// values are stored before the login screen opens.
				SharedPreferences settings = getSharedPreferences("user", 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("username", "");
				editor.putString("userpass", "");
				editor.commit();

				// Clears the in-memory login flag and signs the analytics user profile off before
				// navigating.
				MyApplication.is_login = false;
				MobclickAgent.onProfileSignOff();
				Intent intentQuit = new Intent(this, LoginNewActivity.class);
				startActivity(intentQuit);
				// finish drops this activity from the back stack, so pressing Back on the login
				// screen does not return to it.
				finish();
				break;
         // Placing this case after exit has no effect on behaviour, because case labels are
         // distinct ids and each branch ends with break.
         case R.id.rl_position_manage:
             Intent intentPositionM = new Intent(this, PositionManageActivity.class);
             startActivity(intentPositionM);
			 break;
        
		default:
			break;
		}
	}
}
