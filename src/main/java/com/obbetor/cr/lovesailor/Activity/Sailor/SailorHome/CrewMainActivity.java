/*
 * Hosts the sailor home screen as four intent-backed tabs (main, position, training, mine) that a
 * row of radio buttons switches between. onCreate registers the activity with EventBus and with
 * the application's activity list, then builds the tabs. It also starts a new thread that fetches
 * unread notice counts, which are added up into the badge shown by tv_num. Other screens can
 * switch tabs or reset the badge by posting tagged EventBus events to the subscriber methods. The
 * back key must be pressed twice within two seconds to close every registered activity.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.SailorHome;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.Sailor.Position.PositionTabActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.MineActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MainNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.TrainActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.AddPointUtil;
import com.obbetor.cr.lovesailor.utils.DataSynEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CrewMainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{

	private Intent mainIntent;
	private Intent recIntent;
	private Intent crewIntent;
	private Intent compIntent; 
	private Intent noticeIntent;
	/**
	 * Static so other code can reach the host; setupIntent assigns it and onDestroy clears it only
	 * while it still points at this instance's host.
	 */
	public static TabHost mTabHost;
	private MyApplication application;
	private CrewMainActivity oContext;

	private RadioButton rb_main,rb_position,rb_training,rb_notice,rb_mine;
	private TextView tv_num;
	/**
	 * Time of the last back press in milliseconds; starting at 0 makes the first press always show
	 * the toast, since the current time minus 0 is far above 2000.
	 */
	private long time = 0;
	/**
	 * Kept as fields, so a count that comes back empty or "0" keeps the value the field already
	 * holds (0 on the first load).
	 */
	private int certNum,authNum,newsNum,jobWantNum,msgPushNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_crew_main);
		
		// Paired with unregister in onDestroy; the @Subscriber methods below receive tagged events
		// only while registered.
		EventBus.getDefault().register(this);
		
		if (application == null) {
			application = (MyApplication) getApplication();
		}
		this.oContext = this;
		// Relies on application and oContext, which the two steps above set first.
		addActivity();
		
		// These intents must exist before setupIntent, because buildTabSpec hands them to the tabs
		// as content.
		mainIntent = new Intent(this,MainNewActivity.class);
		recIntent = new Intent(this,PositionTabActivity.class);
		crewIntent = new Intent(this,TrainActivity.class);
		compIntent = new Intent(this,MineActivity.class);
		
		rb_main = (RadioButton) findViewById(R.id.rb_main);
		rb_main.setOnClickListener(this);
		rb_position = (RadioButton) findViewById(R.id.rb_position);
		rb_position.setOnClickListener(this);
		rb_training = (RadioButton) findViewById(R.id.rb_training);
		rb_training.setOnClickListener(this);
		rb_notice = (RadioButton) findViewById(R.id.rb_notice);
		rb_notice.setOnClickListener(this);
		rb_mine = (RadioButton) findViewById(R.id.rb_mine);
		rb_mine.setOnClickListener(this);
		tv_num = (TextView) findViewById(R.id.notice_num);
		// Must run after the intents are built; it assigns mTabHost, which onClick and the
		// subscribers depend on.
		setupIntent();
		
		// The count request starts from a new thread so onCreate does not wait for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPushNum();
			}
		}).start();
		AddPointUtil.addPoint(this, this, 4);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with onPause; each resume also logs an event named after
		// this screen.
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "CrewMainActivity");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Only clears the static reference if it is still this instance's host.
		if (mTabHost == getTabHost()) {
			mTabHost = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Posts the user id to the notify-count endpoint. The array, no-data and error callbacks do
	 * nothing, so in those cases the badge keeps its current state.
	 */
	private void getPushNum() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", MyApplication.getUserId_2());
		HttpHelper.post(this, this, "http://api.seafarer.example/sailor/notify/getNotifyCount", params, "",
				new HttpCallInterface() {

					@Override
					public void httpSuccessObject(JSONObject data) {
						// An empty object leaves both the shared map and the badge as they were.
						if (data.length() > 0) {
							// Each of the five counts is stored as a string in the shared
							// crewNoticeNum map, with "" when the key is absent, so later lookups
							// by these keys find a value.
							if (data.has("certNum")) {
								MyApplication.crewNoticeNum.put("certNum", data.optString("certNum"));
							} else {
								MyApplication.crewNoticeNum.put("certNum", "");
							}
							if (data.has("newsNum")) {
								MyApplication.crewNoticeNum.put("newsNum", data.optString("newsNum"));
							} else {
								MyApplication.crewNoticeNum.put("newsNum", "");
							}
							if (data.has("jobWantNum")) {
								MyApplication.crewNoticeNum.put("jobWantNum", data.optString("jobWantNum"));
							} else {
								MyApplication.crewNoticeNum.put("jobWantNum", "");
							}
							if (data.has("msgPushNum")) {
								MyApplication.crewNoticeNum.put("msgPushNum",
										data.optString("msgPushNum"));
							} else {
								MyApplication.crewNoticeNum.put("msgPushNum", "");
							}
							if (data.has("authNum")) {
								MyApplication.crewNoticeNum.put("authNum", data.optString("authNum"));
							} else {
								MyApplication.crewNoticeNum.put("authNum", "");
							}
							// Only counts that are neither "" nor "0" are parsed into the int
							// fields.
							if (!MyApplication.crewNoticeNum.get("certNum").equals("")
									&& !MyApplication.crewNoticeNum.get("certNum").equals(null)
									&& !MyApplication.crewNoticeNum.get("certNum").equals("0")) {
								certNum = Integer.parseInt(MyApplication.crewNoticeNum.get("certNum").toString());
							}
							if (!MyApplication.crewNoticeNum.get("authNum").equals("")
									&& !MyApplication.crewNoticeNum.get("authNum").equals(null)
									&& !MyApplication.crewNoticeNum.get("authNum").equals("0")) {
								authNum = Integer.parseInt(MyApplication.crewNoticeNum.get("authNum").toString());
							}
							if (!MyApplication.crewNoticeNum.get("newsNum").equals("")
									&& !MyApplication.crewNoticeNum.get("newsNum").equals(null)
									&& !MyApplication.crewNoticeNum.get("newsNum").equals("0")) {
								newsNum = Integer.parseInt(MyApplication.crewNoticeNum.get("newsNum").toString());
							}
							if (!MyApplication.crewNoticeNum.get("jobWantNum").equals("")
									&& !MyApplication.crewNoticeNum.get("jobWantNum").equals(null)
									&& !MyApplication.crewNoticeNum.get("jobWantNum").equals("0")) {
								jobWantNum = Integer.parseInt(MyApplication.crewNoticeNum.get("jobWantNum").toString());
							}
							if (!MyApplication.crewNoticeNum.get("msgPushNum").equals("")
									&& !MyApplication.crewNoticeNum.get("msgPushNum").equals(null)
									&& !MyApplication.crewNoticeNum.get("msgPushNum").equals("0")) {
								msgPushNum = Integer.parseInt(MyApplication.crewNoticeNum.get("msgPushNum").toString());
							}
							// Example: certNum "2", newsNum "3" and the other keys missing gives
							// 2+0+3+0+0 = 5 on a first load, so the badge shows "5".
							int totalNum = certNum + authNum + newsNum + jobWantNum + msgPushNum;
							// Stored as an Integer under "total", next to the string counts in the
							// same map.
							MyApplication.crewNoticeNum.put("total", totalNum);
							if (totalNum > 0) {
								tv_num.setVisibility(View.VISIBLE);
								tv_num.setText(String.valueOf(totalNum));
							} else {
								tv_num.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void httpSuccessArray(JSONArray data) {
						
					}
					@Override
					public void httpSuccess() {
						
					}

					@Override
					public void httpError(String result) {

					}
				});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	
	}

	/**
	 * Each branch selects a tab by the tag given in setupIntent and unchecks the other three
	 * buttons. The tapped radio button checks itself.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_main:
			mTabHost.setCurrentTabByTag("Main_TAB");
			rb_position.setChecked(false);
			rb_training.setChecked(false);
			rb_mine.setChecked(false);
			break;
		case R.id.rb_position:
			mTabHost.setCurrentTabByTag("POSITION_TAB");			
			rb_training.setChecked(false);
			rb_main.setChecked(false);
			rb_mine.setChecked(false);					
			break;
		case R.id.rb_training:
			mTabHost.setCurrentTabByTag("TRAINING_TAB");			
			rb_position.setChecked(false);
			rb_main.setChecked(false);
			rb_mine.setChecked(false);
			// Also posts an empty string under the "VEDIO" tag for any subscriber registered to
			// it.
			EventBus.getDefault().post("", "VEDIO");
			break;
		case R.id.rb_mine:
			mTabHost.setCurrentTabByTag("MINE_TAB");					
			rb_position.setChecked(false);
			rb_main.setChecked(false);
			rb_training.setChecked(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Tabs are added in the order main, position, training, mine; the first one added becomes the
	 * current tab. Only the main tab is given a selected icon.
	 */
	private void setupIntent() {
		this.mTabHost = getTabHost();
		TabHost localTabHost = this.mTabHost;
		localTabHost.addTab(buildTabSpec("Main_TAB", R.string.tab_main,R.drawable.main_rec_selected, mainIntent));
		localTabHost.addTab(buildTabSpec("POSITION_TAB", R.string.tab_position,R.drawable.comp_rec_unselected, recIntent));
		localTabHost.addTab(buildTabSpec("TRAINING_TAB", R.string.tab_crew,R.drawable.comp_crew_unselected, crewIntent));
		localTabHost.addTab(buildTabSpec("MINE_TAB", R.string.tab_comp,R.drawable.comp_comp_unselected, compIntent));
	}
	
	/**
	 * Reads this.mTabHost, so it works only after setupIntent has assigned it.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,final Intent content) {
		return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
				getResources().getDrawable(resIcon)).setContent(content);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//返回鍵關閉
		// The back key is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			exit();
			return true;
		}		
		return super.onKeyDown(keyCode, event);
	}
	
	private void exit() {
		// Example: a press at t shows the toast; a second press at t+1500 closes all activities,
		// while one at t+2500 shows the toast again and resets time.
		if ((System.currentTimeMillis() - time) > 2000) {//判断第二次点击是否超过2s
			time = System.currentTimeMillis();
			//Toast提示用户
			Toast.makeText(this, "再点击一次退出应用程序", Toast.LENGTH_SHORT).show();
		} else {
			removeALLActivity();//退出应用程序
		}
	}
	
	/**
	 * Registers this activity in the application's list so removeALLActivity can close it along
	 * with the others.
	 */
	public void addActivity() {
		application.addActivity_(oContext);// 添加Activity方便同意管理
	}

	public void removeActivity() {
		application.removeActivity_(oContext);
	}

	/**
	 * Closes every activity in the application's list; exit calls it on a second back press within
	 * two seconds.
	 */
	public void removeALLActivity() {
		application.removeALLActivity_();// 关闭所有Activity
	}
	
	/**
	 * Lets other screens set the badge directly; a count of 0 or less hides it.
	 */
	@Subscriber(tag = "TOTALNUM")
	public void onEventMainThread(DataSynEvent event) {
		if (event.getCount() > 0) {
			tv_num.setVisibility(View.VISIBLE);
			tv_num.setText(String.valueOf(event.getCount()));
		} else {
			tv_num.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The tab change does not come from a tap here, so the position button is checked explicitly
	 * along with unchecking the rest.
	 */
	@Subscriber(tag = "CLICKPOSITION")
	public void clickPosition(String s) {
		mTabHost.setCurrentTabByTag("POSITION_TAB");			
		rb_training.setChecked(false);	
		rb_position.setChecked(true);	
		rb_main.setChecked(false);
		rb_mine.setChecked(false);
	}
	
	/**
	 * Does the same as tapping the training button, but also checks that button itself.
	 */
	@Subscriber(tag = "CLICKVEDIO")
	public void clickTrain(String s) {
		mTabHost.setCurrentTabByTag("TRAINING_TAB");			
		rb_position.setChecked(false);	
		rb_main.setChecked(false);
		rb_training.setChecked(true);
		rb_mine.setChecked(false);
		EventBus.getDefault().post("", "VEDIO");
	}
	
	/**
	 * Selects the training tab like clickTrain but posts under "EXAMACITVITY" instead of "VEDIO".
	 */
	@Subscriber(tag = "EXAM")
	public void clickExam(String s) {
		mTabHost.setCurrentTabByTag("TRAINING_TAB");			
		rb_position.setChecked(false);	
		rb_main.setChecked(false);
		rb_training.setChecked(true);
		rb_mine.setChecked(false);
		EventBus.getDefault().post("", "EXAMACITVITY");
	}
}
