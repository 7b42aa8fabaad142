/*
 * Shows a filter screen with back, confirm and category controls. Tapping the category row toggles
 * a cascading pop-up menu built from four labels, and both back and confirm simply finish the
 * activity.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.Training;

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
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.view.CascadingMenuPopWindow;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainScreenActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_sure;
	/**
	 * These four labels, in this order, become the menu entries through Arrays.asList.
	 */
	private String[] menuItem = { "学历", "职位", "培训合格证", "全部" };
	/**
	 * Created on the first category tap and reused after that, so later taps toggle the same
	 * window.
	 */
	private CascadingMenuPopWindow cascadingMenuPopWindow = null;
	private RelativeLayout menuViewPopWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_train_screen);
		
		initView();
		
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
		
		menuViewPopWindow = (RelativeLayout) findViewById(R.id.rl_category);
		menuViewPopWindow.setOnClickListener(this);
	}
	
	private void getData(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId",  MyApplication.getUserId_2());
		HttpHelper.post(this, this, "http://api.seafarer.example/sailor/train/getInitTrainData", params, "", new HttpCallInterface() {
			
			@Override
			public void httpSuccessObject(JSONObject data) {
			}
			
			@Override
			public void httpSuccessArray(JSONArray data) {
			}

			@Override
			public void httpError(String result) {
			}

			@Override
			public void httpSuccess() {
				
			}
			
		});
	}
	
	/**
	 * Example: the first tap creates the menu and shows it under rl_category, offset by 5 pixels
	 * on each axis; the next tap dismisses it, and a third shows it again.
	 */
	private void showPopMenu() {
		if (cascadingMenuPopWindow == null) {
			cascadingMenuPopWindow = new CascadingMenuPopWindow(
					getApplicationContext(), Arrays.asList(menuItem));
			cascadingMenuPopWindow.showAsDropDown(menuViewPopWindow, 5, 5);
		} else {
			if (cascadingMenuPopWindow != null
					&& cascadingMenuPopWindow.isShowing()) {
				cascadingMenuPopWindow.dismiss();
			} else {
				cascadingMenuPopWindow.showAsDropDown(menuViewPopWindow, 5, 5);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm and back both just finish the activity.
		case R.id.tv_sure://确定
			finish();
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_category:
			showPopMenu();
			break;
		default:
			break;
		}
	}

}
