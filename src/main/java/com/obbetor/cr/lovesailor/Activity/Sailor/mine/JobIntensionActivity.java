/*
 * Shows and edits a crew member's job intention: position, certificate level, boarding place,
 * salary range, ship type and route area. All values are kept in the shared
 * MyApplication.loginCrewInfo map. getData fills the labels from that map on creation and on every
 * resume, and uses the position category to choose the option lists and which rows accept taps.
 * The list dialogs write each pick to both the label and the map. Saving copies the labels into
 * fields, checks them in a fixed order, then sends an update when a jobWantId is stored or an
 * insert otherwise; on success it writes the fields back into the map and leaves the screen.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CityActivity;
import com.obbetor.cr.lovesailor.Activity.Company.PositionSelectActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.SailorHome.CrewMainActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.view.DialogTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class JobIntensionActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_back;
	/**
	 * Fixed salary options shown by the salary dialog; the picked text itself, not its index, is
	 * stored and sent as salaryRange.
	 */
	private String[] salary_item = {"1k以下","1k-4k","4k-8k","8k-10k","10k-15k","15k-20k","20k-30k","30k-50k","50k以上"};
	/**
	 * The certificate, ship type and area option arrays are filled only by getData, and only for
	 * the categories it recognises.
	 */
	private String[] certlevel_item;
	private String[] shipType_item;
	private String[] shipArea_item;
	private Button btn_use;
	private TextView tv_save;
	private RelativeLayout rl_position,rl_cert,rl_aboard_place,rl_salary,rl_shiptype,rl_shiparea;
	private TextView tv_position,tv_cert,tv_aboard_place,tv_salary,tv_shiptype,tv_shiparea;
	
	/**
	 * Holds whichever list dialog was opened last; each row tap replaces it.
	 */
	private Dialog dialog;
	
	// 上传信息
	private String positionCategory="";  // 职能分类
	
	/**
	 * These fields are filled from the labels when the form is submitted and are what the request
	 * and the success callbacks write back into loginCrewInfo.
	 */
	private String position = "";  // 职位
	private String aboardarea = "";
	private String salary = "";	
	private String shiptype = "";
	private String shiparea = "";
	private String certLevel = "";
	/**
	 * Registers with EventBus and binds the views before getData, because getData writes into
	 * those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_job_intension);
		EventBus.getDefault().register(this);
		initView();
		getData();
	}

	/**
	 * getData runs again here so values picked on the position or city screens appear when this
	 * screen returns to the front. The loginFlag check comes after it because getData makes
	 * btn_use visible whenever isComplete is false.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
		if(MyApplication.loginFlag==1){
			btn_use.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads every label from loginCrewInfo rather than from the fields, so the map is the single
	 * source of what is shown.
	 */
	private void getData(){
		// The cert, ship type and area options depend on the position category, so a category
		// changed by the position screen clears them before they are shown.
		String newCategory = MyApplication.loginCrewInfo.get("positionCategory");
		// The field still holds the category from the previous call, so on the first load it is ""
		// and nothing is cleared. If it held "船员类" and the map now holds "海乘类", the type, area and
		// cert entries become "" before the labels are filled.
		if(!TextUtils.isEmpty(positionCategory) && !positionCategory.equals(newCategory)){
			MyApplication.loginCrewInfo.put("type", "");
			MyApplication.loginCrewInfo.put("area", "");
			MyApplication.loginCrewInfo.put("cert", "");
		}
		if(MyApplication.isComplete){
			btn_use.setVisibility(View.GONE);
		}else{
			btn_use.setVisibility(View.VISIBLE);
		}
		tv_position.setText(MyApplication.loginCrewInfo.get("position"));
		tv_salary.setText(MyApplication.loginCrewInfo.get("salary"));
		// Empty or absent map entries show as an empty label, which the save checks then reject.
		if(MyApplication.loginCrewInfo.get("type")!="" && MyApplication.loginCrewInfo.get("type")!=null){
			tv_shiptype.setText(MyApplication.loginCrewInfo.get("type"));
		}else{
			tv_shiptype.setText("");
		}
		if(MyApplication.loginCrewInfo.get("area")!="" && MyApplication.loginCrewInfo.get("area")!=null){
			tv_shiparea.setText(MyApplication.loginCrewInfo.get("area"));
		}else{
			tv_shiparea.setText("");
		}
		
		if(MyApplication.loginCrewInfo.get("cert")!="" && MyApplication.loginCrewInfo.get("cert")!=null){
			tv_cert.setText(MyApplication.loginCrewInfo.get("cert"));
		}else{
			tv_cert.setText("");
		}
		tv_aboard_place.setText(MyApplication.loginCrewInfo.get("place"));
		// Keeping the category in the field is what lets the next call detect a change.
		positionCategory = MyApplication.loginCrewInfo.get("positionCategory");
		// 根据职能分类决定证书等级、船舶类型、航线区域的可选项及是否可点击
		rl_shiparea.setFocusable(false);
		rl_cert.setFocusable(false);
		rl_shiptype.setFocusable(false);
		// If the category is empty or matches none of the four branches, the option arrays and the
		// rows' clickable state stay as they were.
		if (positionCategory!="" && positionCategory!=null) {
			// Crew positions get the full lists, and all three rows are tappable.
			if(positionCategory.equals("船员类")){
				certlevel_item = new String[]{"无限航区","沿海一等","沿海二等","沿海三等","内河航区"};
				shipType_item = new String[]{"散杂货船","集装箱船","油轮","化学品船","油化船","液化气船","工程船","冷藏船","LNG动力船","客/邮船","滚装汽车船","拖轮","渔船","木材船","渔政船","海监船","多用途船","其他船型"};
				shipArea_item = new String[]{"环球","东南亚","中日韩","国内沿海","内河长江","内河珠江","内河黑龙江","其他"};
				
				
				rl_shiparea.setClickable(true);
				rl_cert.setClickable(true);
				rl_shiptype.setClickable(true);
				
			}else if (positionCategory.equals("海乘类")) {
				// Cabin crew get one option each for certificate and ship type. The area row is
				// locked and shows "无", which lets the save check pass without a pick.
				certlevel_item = new String[]{"无限航区"};
				shipType_item = new String[]{"客/邮船"};
				
				
				rl_shiparea.setClickable(false);
				rl_cert.setClickable(true);
				rl_shiptype.setClickable(true);
				
				tv_shiparea.setText("无");
			}else if (positionCategory.equals("船舶管理类")) {
				// Management positions lock all three rows and fill them with "无". A save then
				// needs only position, boarding place and salary to be chosen.
				rl_shiparea.setClickable(false);
				rl_cert.setClickable(false);
				rl_shiptype.setClickable(false);

				tv_cert.setText("无");
				tv_shiptype.setText("无");
				tv_shiparea.setText("无");
			}else if (positionCategory.equals("贸易/物流类")) {
				// Same handling as the management category: all three rows locked and shown as
				// "无".
				rl_shiparea.setClickable(false);
				rl_cert.setClickable(false);
				rl_shiptype.setClickable(false);

				tv_cert.setText("无");
				tv_shiptype.setText("无");
				tv_shiparea.setText("无");
			}
		}

	}
	/**
	 * Binds the views and the click handlers. Binding a listener makes each row clickable until
	 * getData decides otherwise.
	 */
	private void initView(){
		tv_save = (TextView) this.findViewById(R.id.tv_save);

		btn_use = (Button) this.findViewById(R.id.btn_use);
		tv_save.setOnClickListener(this);
		// btn_use gets a listener only when the profile is incomplete. If it is later made visible
		// by getData, taps on it do nothing until the screen is recreated.
		if(MyApplication.isComplete){
			btn_use.setVisibility(View.GONE);
		}else{
			btn_use.setVisibility(View.VISIBLE);
			btn_use.setOnClickListener(this);
		}
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_position = (TextView) this.findViewById(R.id.tv_position);
		tv_cert = (TextView) this.findViewById(R.id.tv_cert);
		tv_aboard_place = (TextView) this.findViewById(R.id.tv_aboard_place);
		tv_salary = (TextView) this.findViewById(R.id.tv_salary);
		tv_shiptype = (TextView) this.findViewById(R.id.tv_shiptype);
		tv_shiparea = (TextView) this.findViewById(R.id.tv_shiparea);
		
		rl_position = (RelativeLayout) this.findViewById(R.id.rl_position);
		rl_cert = (RelativeLayout) this.findViewById(R.id.rl_cert);
		rl_aboard_place = (RelativeLayout) this.findViewById(R.id.rl_aboard_place);
		rl_salary = (RelativeLayout) this.findViewById(R.id.rl_salary);
		rl_shiptype = (RelativeLayout) this.findViewById(R.id.rl_shiptype);
		rl_shiparea = (RelativeLayout) this.findViewById(R.id.rl_shiparea);
		
		rl_position.setOnClickListener(this);
		rl_cert.setOnClickListener(this);
		rl_aboard_place.setOnClickListener(this);
		rl_salary.setOnClickListener(this);
		rl_shiparea.setOnClickListener(this);
		rl_shiptype.setOnClickListener(this);
		// Hidden when loginFlag is 1, regardless of completeness.
		if(MyApplication.loginFlag==1){
			btn_use.setVisibility(View.GONE);
		}
		
	}

	// 添加求职意向
	private void addJobIntension() {
		// Builds the insert request from the fields set in onClick, so it must be called only
		// after they are copied from the labels.
		Map<String, String>param = new HashMap<String, String>();

		param.put("userId", MyApplication.getUserId_2());
		param.put("position", position);// 职位
		param.put("positionCategory", positionCategory);//职位分类

		param.put("certLevel", certLevel);
		param.put("shipType", shiptype);
		param.put("shipArea", shiparea);
		param.put("aboardPlace", aboardarea);
		param.put("salaryRange", salary);
		// crewId comes from the map entry "id", not from the fields.
		param.put("crewId", MyApplication.loginCrewInfo.get("id"));

		// "提交中" is passed as the progress text while the request runs.
		HttpHelper.post(this, this, "http://api.sailorjobs.example/sailor/crew/insertJobWant", param, "提交中", new HttpCallInterface() {

			@Override
			public void httpSuccessObject(JSONObject objectJson) {
				// The server reports whether the profile is now complete; this value later decides
				// btn_use's visibility in getData.
				boolean fillCompleteFlag=objectJson.optBoolean("fillComplete");

				JSONObject crewDetailjsonData=objectJson.optJSONObject("crewDetailData");


				// The new record's id is read from crewDetailData.jobWant. If "id" is missing,
				// getString throws, the exception is printed and no jobWantId is stored, so the
				// next save takes the insert path again.
				JSONObject jobWantData=crewDetailjsonData.optJSONObject("jobWant");
				String  jobWantId="";
				try {
					jobWantId = jobWantData.getString("id");
					MyApplication.loginCrewInfo.put("jobWantId", jobWantId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Writes the submitted values back into the map, so getData shows them on the next
				// screen that reads it.
				MyApplication.loginCrewInfo.put("position", position);
				MyApplication.loginCrewInfo.put("positionCategory", positionCategory);
				MyApplication.loginCrewInfo.put("salary", salary);
				MyApplication.loginCrewInfo.put("type", shiptype);
				MyApplication.loginCrewInfo.put("cert", certLevel);
				MyApplication.loginCrewInfo.put("area", shiparea);
				MyApplication.loginCrewInfo.put("place", aboardarea);
				MyApplication.isComplete=fillCompleteFlag;
				// After a first submission the user goes to CrewMainActivity, and this screen is
				// closed.
				Intent intent=new Intent(JobIntensionActivity.this,CrewMainActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void httpSuccessArray(JSONArray array) {
				Log.i("msg", "sucess");

			}

			@Override
			public void httpError(String error) {
				Toast.makeText(JobIntensionActivity.this, error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void httpSuccess() {
				Log.i("msg", "sucess");

			}
		});

	}
	// 修改求职意向
	private void reviseJobIntension() {
		// Same parameters as the insert, plus the stored jobWantId that identifies the record to
		// change.
		Map<String, String>param = new HashMap<String, String>();

		param.put("userId", MyApplication.getUserId_2());
		param.put("position", position);// 职位
		param.put("positionCategory", positionCategory);//职位分类

		param.put("certLevel", certLevel);
		param.put("shipType", shiptype);
		param.put("shipArea", shiparea);
		param.put("aboardPlace", aboardarea);
		param.put("salaryRange", salary);
		// jobWantId is added only when present; the save button calls this method only in that
		// case.
		if(!TextUtils.isEmpty(MyApplication.loginCrewInfo.get("jobWantId"))){
		param.put("jobWantId", MyApplication.loginCrewInfo.get("jobWantId"));
		}
		param.put("crewId", MyApplication.loginCrewInfo.get("id"));

		// Passes empty progress text, unlike the insert.
		HttpHelper.post(this, this, "http://api.sailorjobs.example/sailor/crew/updateJobWant", param, "", new HttpCallInterface() {
			@Override
			public void httpSuccessObject(JSONObject objectJson) {
				Toast.makeText(JobIntensionActivity.this,"保存成功",Toast.LENGTH_SHORT).show();

				// Copies the saved values into the map, as the insert path does, but leaves
				// isComplete unchanged.
				MyApplication.loginCrewInfo.put("position", position);
				MyApplication.loginCrewInfo.put("positionCategory", positionCategory);
				MyApplication.loginCrewInfo.put("salary", salary);
				MyApplication.loginCrewInfo.put("type", shiptype);
				MyApplication.loginCrewInfo.put("cert", certLevel);
				MyApplication.loginCrewInfo.put("area", shiparea);
				MyApplication.loginCrewInfo.put("place", aboardarea);

				// Notifies EventBus subscribers under the tag "updatajob" with an empty payload.
				// The plain httpSuccess path below posts no event.
				EventBus.getDefault().post("","updatajob");
				JobIntensionActivity.this.finish();

			}

			@Override
			public void httpSuccessArray(JSONArray array) {

			}

			@Override
			public void httpError(String error) {
				ToastUtil.show(JobIntensionActivity.this,error);
			}

			@Override
			public void httpSuccess() {
				// A response with no body is also treated as a successful save: it updates the map
				// and closes the screen, without the event.
				Toast.makeText(JobIntensionActivity.this,"保存成功",Toast.LENGTH_SHORT).show();

				MyApplication.loginCrewInfo.put("position", position);
				MyApplication.loginCrewInfo.put("positionCategory", positionCategory);
				MyApplication.loginCrewInfo.put("salary", salary);
				MyApplication.loginCrewInfo.put("type", shiptype);
				MyApplication.loginCrewInfo.put("cert", certLevel);
				MyApplication.loginCrewInfo.put("area", shiparea);
				MyApplication.loginCrewInfo.put("place", aboardarea);
				JobIntensionActivity.this.finish();
			}
		});

	}
	@Override
	public void onClick(View v) {
		// Each row either starts a picker screen or opens a list dialog. Dialog picks are written
		// to the map at once, so they survive the getData refresh on resume even if the form is
		// never submitted.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_position:
			// getData clears the cert, ship type and area on return if the category changed.
			Intent intent = new Intent(this,PositionSelectActivity.class);
			// The chosen position is shown only through getData, which runs again in onResume when
			// this screen returns to the front.
			MyApplication.positionFlag = "JobIntensionActivity";
			startActivity(intent);
			
			break;
		case R.id.rl_salary:
			dialog = DialogTool.createListDialog(this,"薪资要求", salary_item,"取消",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					dialog.dismiss();
				}
			} , new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped row's index into salary_item. For example, the third row
					// gives which = 2, so "4k-8k" is shown and stored under "salary".
					tv_salary.setText(salary_item[which]);
					MyApplication.loginCrewInfo.put("salary", tv_salary.getText().toString());
				}
			});
			dialog.show();
			break;
		case R.id.rl_shiptype:
			dialog = DialogTool.createListDialog(this,"船舶类型", shipType_item,"取消",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					dialog.dismiss();
				}
			} , new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_shiptype.setText(shipType_item[which]);
					MyApplication.loginCrewInfo.put("type", tv_shiptype.getText().toString());
				}
			});
			dialog.show();
			break;
			
		case R.id.rl_shiparea:
			dialog = DialogTool.createListDialog(this,"航线区域", shipArea_item,"取消",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					dialog.dismiss();
				}
			} , new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_shiparea.setText(shipArea_item[which]);
					MyApplication.loginCrewInfo.put("area", tv_shiparea.getText().toString());
				}
			});
			dialog.show();
			break;
		case R.id.tv_save:
			// The labels, not the map, are the source for submission. A "无" filled in by getData
			// counts as a value.
			position = tv_position.getText().toString();  
			aboardarea = tv_aboard_place.getText().toString();
			salary = tv_salary.getText().toString();	
			shiptype = tv_shiptype.getText().toString();
			shiparea = tv_shiparea.getText().toString();
			certLevel = tv_cert.getText().toString();
			// Checks run in order: position, boarding place, salary, ship type, area, certificate.
			// Only the first empty one is reported; for example, with position and salary both
			// empty, only the position message appears.
			if(TextUtils.isEmpty(position)){
				Toast.makeText(this, "请编辑职位", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(aboardarea)) {
				Toast.makeText(this, "请编辑上船地点", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(salary)) {
				Toast.makeText(this, "请编辑薪资要求", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(shiptype)) {
				Toast.makeText(this, "请编辑船舶类型", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(shiparea)) {
				Toast.makeText(this, "请编辑航线区域", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(certLevel)) {
				Toast.makeText(this, "请编辑等级证书", Toast.LENGTH_SHORT).show();
			}else{
				// The category is re-read from the map so the request carries the one currently
				// stored there.
				positionCategory = MyApplication.loginCrewInfo.get("positionCategory");
				// A stored jobWantId means a record already exists, so it is updated; otherwise a
				// new one is inserted.
				if(!TextUtils.isEmpty(MyApplication.loginCrewInfo.get("jobWantId"))){
					reviseJobIntension();
				}else {
					addJobIntension();
				}
			}
			
			break;
		case R.id.rl_cert:
			dialog = DialogTool.createListDialog(this,"证书等级", certlevel_item,"取消",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			} , new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_cert.setText(certlevel_item[which]);
					MyApplication.loginCrewInfo.put("cert", tv_cert.getText().toString());
				}
			});
			dialog.show();
			break;
		case R.id.rl_aboard_place:
			Intent intent_place = new Intent(this,CityActivity.class);
			// As with the position picker, the chosen place appears through getData on resume.
			MyApplication.cityFlag = "JobIntensionActivity";
			startActivity(intent_place);
			break;
		case R.id.btn_use:
			// Uses the same checks as save but always inserts, whether or not a jobWantId is
			// stored.
			position = tv_position.getText().toString();  
			aboardarea = tv_aboard_place.getText().toString();
			salary = tv_salary.getText().toString();	
			shiptype = tv_shiptype.getText().toString();
			shiparea = tv_shiparea.getText().toString();
			certLevel = tv_cert.getText().toString();
			if(TextUtils.isEmpty(position)){
				Toast.makeText(this, "请编辑职位", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(aboardarea)) {
				Toast.makeText(this, "请编辑上船地点", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(salary)) {
				Toast.makeText(this, "请编辑薪资要求", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(shiptype)) {
				Toast.makeText(this, "请编辑船舶类型", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(shiparea)) {
				Toast.makeText(this, "请编辑船舶区域", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(certLevel)) {
				Toast.makeText(this, "请编辑等级证书", Toast.LENGTH_SHORT).show();
			}else{
				// Refreshes the category from the map before the insert, as the save path does.
				positionCategory = MyApplication.loginCrewInfo.get("positionCategory");
				addJobIntension();
			}
			
			break;

		default:
			break;
		}
	}

}
