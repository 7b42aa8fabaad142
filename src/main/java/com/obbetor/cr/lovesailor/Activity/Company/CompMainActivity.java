package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DataSynEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Company home screen with four tabs and a badge on the notice button showing the summed unread
 * counts.
 */
public class CompMainActivity extends TabActivity implements View.OnClickListener {
	public static TabHost mTabHost;// 声明标签页切换栏
	private Intent recIntent;// 招聘页面的 intent
	private Intent crewIntent;// 船员页面的intent
	private Intent noticeIntent;// 通知页面的 intent
	private Intent compIntent;// 我的页面的 intent
	/** 定义底部标签按钮 */
	private RadioButton rb_rec;// 招聘按钮
	private RadioButton rb_crew;// 船员按钮
	private RadioButton rb_notice;// 通知按钮
	private RadioButton rb_comp;// 我的按钮
	private TextView tv_num;// 通知数量
	private long time=0;
	private int certNum,authNum,newsNum,recruitNum,msgPushNum,dispatchNum;
	// 定义Application
	private MyApplication application;
	private CompMainActivity oContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comp_main);
		// Registered so that the TOTALNUM and RECEIVER subscribers below receive events.
		EventBus.getDefault().register(this);
		if (application == null) {
			application = (MyApplication) getApplication();
		}
		oContext = this;
		// Relies on application being set above. Registers this activity so that removeALLActivity
		// can finish it along with the others.
		addActivity();
		// 初始化4个标签页的intent
		recIntent = new Intent(this, RecTabActivity.class);
		crewIntent = new Intent(this, CrewTabActivity.class);
		noticeIntent = new Intent(this, NoticeTabActivity.class);
		compIntent = new Intent(this, CompTabActivity.class);
		// 初始化四个标签按钮和点击监听
		rb_rec = (RadioButton) findViewById(R.id.rb_rec);
		rb_rec.setOnClickListener(this);
		rb_crew = (RadioButton) findViewById(R.id.rb_crew);
		rb_crew.setOnClickListener(this);
		rb_notice = (RadioButton) findViewById(R.id.rb_notice);
		rb_notice.setOnClickListener(this);
		rb_comp = (RadioButton) findViewById(R.id.rb_comp);
		rb_comp.setOnClickListener(this);
		tv_num=(TextView) findViewById(R.id.notice_num);
		// Must run after the four intents are created, because they become the tab contents. It
		// also sets the static mTabHost that onClick uses.
		setupIntent();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPushNum();
			}
		}).start();
	}
	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this);
		 MobclickAgent.onEvent(this, "CompMainActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (mTabHost == getTabHost()) {
			mTabHost = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 获取各部分推送消息数
	 */
	private void getPushNum(){
		Map<String, String> param = new HashMap<>();
		param.put("userId", MyApplication.getUserId_2());
		HttpHelper.post(CompMainActivity.this, CompMainActivity.this, "http://sailor.example/sailor/notify/getNotifyCount",
				param, "", new HttpCallInterface() {
				@Override
				public void httpSuccessObject(JSONObject data) {
					if(data.length()>0){
						// Missing keys are stored as "", so the get() calls below always find
						// these seven keys.
						if(data.has("certNum")){
							MyApplication.compNoticeNum.put("certNum", data.optString("certNum"));							
						}else{
							MyApplication.compNoticeNum.put("certNum", "");
						}
						if(data.has("newsNum")){
							MyApplication.compNoticeNum.put("newsNum", data.optString("newsNum"));
						}else{
							MyApplication.compNoticeNum.put("newsNum", "");
						}
						if(data.has("jobWantNum")){
							MyApplication.compNoticeNum.put("jobWantNum", data.optString("jobWantNum"));
						}else{
							MyApplication.compNoticeNum.put("jobWantNum", "");
						}
						if(data.has("msgPushNum")){
							MyApplication.compNoticeNum.put("msgPushNum", data.optString("msgPushNum"));
						}else{
							MyApplication.compNoticeNum.put("msgPushNum", "");
						}
						if(data.has("recruitNum")){
							MyApplication.compNoticeNum.put("recruitNum", data.optString("recruitNum"));
						}else{
							MyApplication.compNoticeNum.put("recruitNum", "");
						}
						if(data.has("dispatchNum")){
							MyApplication.compNoticeNum.put("dispatchNum", data.optString("dispatchNum"));
						}else{
							MyApplication.compNoticeNum.put("dispatchNum", "");
						}
						if(data.has("authNum")){
							MyApplication.compNoticeNum.put("authNum", data.optString("authNum"));
						}else{
							MyApplication.compNoticeNum.put("authNum", "");
						}
						// 重新计算前清空上一次的数量
						certNum=0;authNum=0;newsNum=0;recruitNum=0;msgPushNum=0;dispatchNum=0;
						if(!MyApplication.compNoticeNum.get("certNum").equals("")&&!MyApplication.compNoticeNum.get("certNum").equals(null)&&!MyApplication.compNoticeNum.get("certNum").equals("0")){
							certNum=Integer.parseInt(MyApplication.compNoticeNum.get("certNum").toString());
						}
						if(!MyApplication.compNoticeNum.get("authNum").equals("")&&!MyApplication.compNoticeNum.get("authNum").equals(null)&&!MyApplication.compNoticeNum.get("authNum").equals("0")){
							authNum=Integer.parseInt(MyApplication.compNoticeNum.get("authNum").toString());
						}
						if(!MyApplication.compNoticeNum.get("newsNum").equals("")&&!MyApplication.compNoticeNum.get("newsNum").equals(null)&&!MyApplication.compNoticeNum.get("newsNum").equals("0")){
							newsNum=Integer.parseInt(MyApplication.compNoticeNum.get("newsNum").toString());
						}
						if(!MyApplication.compNoticeNum.get("recruitNum").equals("")&&!MyApplication.compNoticeNum.get("recruitNum").equals(null)&&!MyApplication.compNoticeNum.get("recruitNum").equals("0")){
							recruitNum=Integer.parseInt(MyApplication.compNoticeNum.get("recruitNum").toString());
						}
						if(!MyApplication.compNoticeNum.get("msgPushNum").equals("")&&!MyApplication.compNoticeNum.get("msgPushNum").equals(null)&&!MyApplication.compNoticeNum.get("msgPushNum").equals("0")){
							msgPushNum=Integer.parseInt(MyApplication.compNoticeNum.get("msgPushNum").toString());
						}
						if(!MyApplication.compNoticeNum.get("dispatchNum").equals("")&&!MyApplication.compNoticeNum.get("dispatchNum").equals(null)&&!MyApplication.compNoticeNum.get("dispatchNum").equals("0")){
							dispatchNum=Integer.parseInt(MyApplication.compNoticeNum.get("dispatchNum").toString());
						}
						// jobWantNum is stored but not counted. For example, certNum "2" and
						// newsNum "3", with the rest "" or "0", give a total of 5 and the badge
						// shows "5". A total of 0 hides the badge.
						int totalNum=certNum+authNum+newsNum+recruitNum+msgPushNum+dispatchNum;
						// "total" is stored as an int, unlike the String counts above.
						MyApplication.compNoticeNum.put("total", totalNum);
						if(totalNum>0){
							tv_num.setVisibility(View.VISIBLE);
							tv_num.setText(String.valueOf(totalNum));
						}else{
							tv_num.setVisibility(View.GONE);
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
	/**
	 * 点击标签时切换页面
	 */
	@Override
	public void onClick(View v) {
		// The tags must match those given in setupIntent. Each branch unchecks the other three
		// buttons so that only the tapped one stays checked.
		switch (v.getId()) {
		case R.id.rb_rec:// 单击招聘时
			mTabHost.setCurrentTabByTag("REC_TAB");
			rb_comp.setChecked(false);
			rb_crew.setChecked(false);
			rb_notice.setChecked(false);
			break;
		case R.id.rb_crew:// 单击船员时
			mTabHost.setCurrentTabByTag("CREW_TAB");
			rb_comp.setChecked(false);
			rb_rec.setChecked(false);
			rb_notice.setChecked(false);
			break;
		case R.id.rb_notice:// 单击通知时
			mTabHost.setCurrentTabByTag("NOTI_TAB");
			rb_comp.setChecked(false);
			rb_crew.setChecked(false);
			rb_rec.setChecked(false);
			break;
		case R.id.rb_comp:// 单击我的时
			mTabHost.setCurrentTabByTag("COMP_TAB");
			rb_rec.setChecked(false);
			rb_crew.setChecked(false);
			rb_notice.setChecked(false);
			break;
		}
	}

	/**
	 * 添加各个标签页
	 */
	private void setupIntent() {
		mTabHost = getTabHost();
		TabHost localTabHost = mTabHost;
		// The first tab added, REC_TAB, is the one shown at start, so only its icon uses the
		// selected variant.
		localTabHost.addTab(buildTabSpec("REC_TAB", R.string.tab_rec,
						R.drawable.comp_rec_selected, recIntent));
		localTabHost.addTab(buildTabSpec("CREW_TAB", R.string.tab_crew,
						R.drawable.comp_crew_unselected, crewIntent));
		localTabHost.addTab(buildTabSpec("NOTI_TAB", R.string.tab_noti,
						R.drawable.comp_noti_unselected, noticeIntent));
		localTabHost.addTab(buildTabSpec("COMP_TAB", R.string.tab_comp,
						R.drawable.comp_comp_unselected, compIntent));
	}

	/**
	 * 设置 TabSpec
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/* 
	 * 双击两下退出应用程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key is consumed here, so back never finishes this activity by itself; other
	    // keys go to the default handling.
	    if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
	        exit();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	private void exit(){
	    // The app exits only when two back presses fall within 2000 ms. Because time starts at 0,
	    // the first press always shows the toast. For example, presses at t and t+1500 exit. A
	    // second press at t+2500 shows the toast again and restarts the window.
	    if(System.currentTimeMillis()-time>2000){
	        time=System.currentTimeMillis();
	        Toast.makeText(this, "再点击一次退出应用程序", Toast.LENGTH_SHORT).show();
	    }else{
	    	removeALLActivity();
	    }
	}
	
	// 添加Activity方法
	public void addActivity() {
		application.addActivity_(oContext);
	}
	// 销毁当个Activity方法
	public void removeActivity() {
		application.removeActivity_(oContext);
	}
	// 遍历所有Activity并finish
	public void removeALLActivity() {
		application.removeALLActivity_();
	}
	//接收更新消息通知
	@Subscriber(tag="TOTALNUM")
	public void onEventMainThread(DataSynEvent event){
		// Sets the badge straight from the event count, without touching compNoticeNum.
		if(event.getCount()>0){
			tv_num.setVisibility(View.VISIBLE);
			tv_num.setText(String.valueOf(event.getCount()));
		}else{
			tv_num.setVisibility(View.GONE);
		}
	}
	//接收各个消息数量更新消息通知,重新计算消息数量总数
	@Subscriber(tag="RECEIVER")
	public void getNewNum(DataSynEvent event){
		// Recounts from the server rather than using the event's data.
		getPushNum();
	}
}
