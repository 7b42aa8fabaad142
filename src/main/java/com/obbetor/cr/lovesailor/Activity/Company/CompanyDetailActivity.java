/*
 * Shows one company's details. onCreate sets a custom title bar, reads the company id from the
 * launching intent and requests that company's info from the server. The success callback copies
 * each JSON field into a member string and then into its text view, and loads a logo when a photo
 * name is present. Pressing the phone button posts a call-log request for the same company and
 * opens the dialer only from that request's httpSuccess callback, using the phone number saved by
 * the earlier info load. The back arrow finishes the activity.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.ImageLoader;
import com.obbetor.cr.lovesailor.utils.IsEmpty;
import com.obbetor.cr.lovesailor.view.CircularImage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyDetailActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private CircularImage iv_icon;
	private Button bt_phone;
	private TextView tv_companyName;
	private TextView tv_companyShortName;
	private TextView tv_address;
	private TextView tv_currentCity;
	private TextView tv_authStatusName;
	private TextView tv_linkman;
	private String companyId;
	private String companyName;
	private String companyShortName;
	private String address;
	private String currentCity;
	private String authStatusName;
	private String companyOwnerName;
	private String photo;
	/**
	 * Stays null until the info request succeeds, and the dial step reads it from this field.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, or Android rejects the
		// request; the title layout is then attached after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_company_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_title);
		// initView must run first because getInfo sends the companyId that initView reads from the
		// intent, and the callback writes into the views that initView looks up.
		initView();
		getInfo();
	}

	private void initView() {
		companyId = getIntent().getStringExtra("companyId");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_icon = (CircularImage) findViewById(R.id.iv_icon);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("企业详情");
		tv_companyName = (TextView) findViewById(R.id.tv_company_name);
		tv_companyShortName = (TextView) findViewById(R.id.short_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_currentCity = (TextView) findViewById(R.id.tv_city);
		tv_authStatusName = (TextView) findViewById(R.id.tv_authStatusName);
		tv_linkman = (TextView) findViewById(R.id.tv_linkman);
		bt_phone = (Button) findViewById(R.id.bt_phone);
		bt_phone.setOnClickListener(this);
	}

	private void getInfo() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", MyApplication.getUserId_2());
		param.put("companyId", companyId);
		HttpHelper.post(this, this, "http://api.example/sailor/company/getInfoByCompanyId", param, "加载中...",
				new HttpCallInterface() {

					@Override
					public void httpSuccessObject(JSONObject object) {
						// optString gives an empty string for a missing key, so every field holds
						// a string rather than null after a successful load.
						companyName = object.optString("companyName");
						companyShortName = object.optString("companyShortName");
						address = object.optString("address");
						currentCity = object.optString("currentCity");
						authStatusName = object.optString("authStatusName");
						companyOwnerName = object.optString("personName");
						photo = object.optString("photo");
						phone = object.optString("phone");

						// Each view is set on success whether or not its value is empty, so an
						// empty value blanks that view.
						if (!IsEmpty.isEmpty(companyName)) {
							tv_companyName.setText(companyName);
						} else {
							tv_companyName.setText("");
						}

						if (!IsEmpty.isEmpty(companyShortName)) {
							tv_companyShortName.setText(companyShortName);
						} else {
							tv_companyShortName.setText("");
						}

						if (!IsEmpty.isEmpty(address)) {
							tv_address.setText(address);
						} else {
							tv_address.setText("");
						}

						if (!IsEmpty.isEmpty(currentCity)) {
							tv_currentCity.setText(currentCity);
						} else {
							tv_currentCity.setText("");
						}

						if (!IsEmpty.isEmpty(authStatusName)) {
							tv_authStatusName.setText(authStatusName);
						} else {
							tv_authStatusName.setText("");
						}

						if (!IsEmpty.isEmpty(companyOwnerName)) {
							tv_linkman.setText(companyOwnerName);
						} else {
							tv_linkman.setText("");
						}
						
						// Without a photo name the icon keeps whatever image the layout gives it.
						if (!IsEmpty.isEmpty(photo)) {
							ImageLoader imageLoader = new ImageLoader(
									CompanyDetailActivity.this);
							imageLoader.displayImage("http://images.example/" + photo + "-s.0.jpg",
									iv_icon);
						}
					}

					@Override
					public void httpSuccess() {
					}

					@Override
					public void httpSuccessArray(JSONArray array) {
					}

					// A failed load shows the error, disables the phone button and leaves every
					// field as laid out.
					@Override
					public void httpError(String message) {
						Toast.makeText(CompanyDetailActivity.this, message,
								Toast.LENGTH_SHORT).show();
						bt_phone.setEnabled(false);
					}
				});
	}
	

	private void getPhoneLog() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", MyApplication.getUserId_2());
		param.put("id", companyId);
		param.put("type", "0");
		HttpHelper.post(this, this, "http://api.example/sailor/collection/phoneLog", param, "",
				new HttpCallInterface() {

					@Override
					public void httpSuccessObject(JSONObject object) {
						
					}

					@Override
					public void httpSuccess() {
						// ACTION_DIAL opens the dialer with the number filled in but does not
						// place the call.
						Uri tel = Uri.parse("tel:" + phone);
						Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
								tel);
						startActivity(phoneIntent);
					}

					@Override
					public void httpSuccessArray(JSONArray array) {
					}

					// On failure only the message is shown, so the dialer is not opened for that
					// press.
					@Override
					public void httpError(String message) {
						Toast.makeText(CompanyDetailActivity.this, message,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// One listener serves both the back arrow and the phone button, told apart by view id.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_phone:
			getPhoneLog();
			break;

		default:
			break;
		}
	}

}
