/*
 * Lets a company user fill in a job position form and publish it to the server. Form values live
 * in the shared map MyApplication.relesePosition rather than in this activity. List dialogs and
 * the date picker write into that map directly, and other fields are edited on separate screens
 * launched from here. onResume copies the map into the text views each time the screen becomes
 * visible. Pressing release reads the text views, checks each field for emptiness in a fixed
 * order, converts the boarding date and posts the form; a successful post closes the screen.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.view.DialogTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddPositionActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_time,tv_salary,tv_age,tv_certlevel,tv_shiptype,tv_shiparea,tv_position,tv_city,tv_ton,tv_deadline,tv_num;
	private ImageView iv_back;
	private RelativeLayout rl_position,rl_aboardarea,rl_aboardtime,rl_salary,rl_shiptype,rl_shiparea,rl_shipton,rl_shipage,rl_contract_deadline,rl_rec_num,rl_certLevel;
	private LinearLayout ll_release;
	/**
	 * Copies of the text views taken only when release is pressed; release() reads them to build
	 * the request, so they are stale at any other time.
	 */
	private String positionCategory = "",position = "",aboardarea = "",aboardtime = "",salary = "",shiptype = "",shiparea = "",shipage = "",
				shipton = "",deadline = "",certLevel = "",recNum = "";
	/**
	 * Labels shown in the salary dialog; the chosen label text itself is stored and sent, not its
	 * index.
	 */
	private String[] salary_item = {"1k以下","1k-4k","4k-8k","8k-10k","10k-15k","15k-20k","20k-30k","30k-50k","50k以上"};
	private String[] shipAge_item = { "无经验", "1年以下", "1-3年", "3-5年",
			"5-10年", "10年以上" };
	/**
	 * Option lists assigned only in getData, per position category, so their contents follow
	 * whatever category was last read from the shared map.
	 */
	private String[] certlevel_item,shipType_item,shipArea_item;
	private DatePickerDialog datePickerDialog;
	/**
	 * Reused by the salary, ship type, ship area and experience rows; each click builds a new
	 * dialog and overwrites this reference.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_position);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume rather than once in onCreate, so values written into the shared map
		// while another screen was on top show up on return.
		getData();
	}

	/**
	 * 将用户选择的信息显示在输入框中
	 */
	private void getData() {
		tv_position.setText(MyApplication.relesePosition.get("position"));
		tv_time.setText(MyApplication.relesePosition.get("time"));
		tv_age.setText(MyApplication.relesePosition.get("age"));
		tv_salary.setText(MyApplication.relesePosition.get("salary"));
		// Type, area and cert fall back to an empty label when their key is missing or empty, so a
		// value cleared by choosing a new position does not linger on screen.
		if(MyApplication.relesePosition.get("type") != "" && MyApplication.relesePosition.get("type") != null){
			tv_shiptype.setText(MyApplication.relesePosition.get("type"));
		}else {
			tv_shiptype.setText("");
		}
		if(MyApplication.relesePosition.get("area") != "" && MyApplication.relesePosition.get("area") != null){
			tv_shiparea.setText(MyApplication.relesePosition.get("area"));
		}else {
			tv_shiparea.setText("");
		}
		if(MyApplication.relesePosition.get("cert") != "" && MyApplication.relesePosition.get("cert") != null){
			tv_certlevel.setText(MyApplication.relesePosition.get("cert"));
		}else {
			tv_certlevel.setText("");
		}
		tv_city.setText(MyApplication.relesePosition.get("city"));
		tv_deadline.setText(MyApplication.relesePosition.get("contract"));
		tv_num.setText(MyApplication.relesePosition.get("num"));
		tv_ton.setText(MyApplication.relesePosition.get("ton"));
		// The category decides below which option lists exist and which of the three ship rows
		// respond to clicks.
		positionCategory = MyApplication.relesePosition.get("positionCategory");
		rl_shiparea.setFocusable(false);
		rl_certLevel.setFocusable(false);
		rl_shiptype.setFocusable(false);
		if(positionCategory != "" && positionCategory != null){
			// Crew category: all three rows stay clickable and get full option lists.
			if(positionCategory.equals("船员类")){
				certlevel_item = new String[]{"无限航区","沿海一等","沿海二等","沿海三等","内河航区"};
				shipType_item = new String[] { "散杂货船", "集装箱船", "油轮", "化学品船", "油化船", "液化气船", "工程船", "冷藏船", "LNG动力船", "客/邮船", "滚装汽车船", "拖轮", "渔船", "木材船",
				        "渔政船", "海监船", "多用途船", "其他船型" };
				shipArea_item = new String[] { "环球", "东南亚", "中日韩", "国内沿海", "内河长江", "内河珠江", "内河黑龙江", "其他" };
				rl_shiparea.setClickable(true);
				rl_certLevel.setClickable(true);
				rl_shiptype.setClickable(true);
			}else if(positionCategory.equals("海乘类")){
				// Sea-staff category gets a single cert level and a single ship type; the area row
				// is disabled and labelled "无".
				certlevel_item = new String[]{"无限航区"};
				shipType_item = new String[] { "客/邮船"};
				rl_shiparea.setClickable(false);
				rl_certLevel.setClickable(true);
				rl_shiptype.setClickable(true);
				tv_shiparea.setText("无");
			}else if(positionCategory.equals("船舶管理类")){
				rl_shiparea.setClickable(false);
				rl_certLevel.setClickable(false);
				rl_shiptype.setClickable(false);
				tv_shiparea.setText("无");
				tv_certlevel.setText("无");
				tv_shiptype.setText("无");
			}else if(positionCategory.equals("贸易/物流类")){
				rl_shiparea.setClickable(false);
				rl_certLevel.setClickable(false);
				rl_shiptype.setClickable(false);
				tv_shiparea.setText("无");
				tv_certlevel.setText("无");
				tv_shiptype.setText("无");
			}
		}
	}

	/**
	 * 布局
	 */
	private void initView() {
		// Binds every row and button to this activity as click listener, so onClick dispatches
		// purely on view id.
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		ll_release = (LinearLayout) findViewById(R.id.ll_release);
		ll_release.setOnClickListener(this);
		rl_position = (RelativeLayout) findViewById(R.id.rl_position);
		rl_position.setOnClickListener(this);
		rl_certLevel = (RelativeLayout) findViewById(R.id.rl_certLevel);
		rl_certLevel.setOnClickListener(this);
		// The boarding place row and its label use the ship_position ids, which is why onClick
		// handles it under R.id.rl_ship_position.
		rl_aboardarea = (RelativeLayout) findViewById(R.id.rl_ship_position);
		rl_aboardarea.setOnClickListener(this);
		rl_aboardtime = (RelativeLayout) findViewById(R.id.rl_ship_time);
		rl_aboardtime.setOnClickListener(this);
		rl_salary = (RelativeLayout) findViewById(R.id.rl_salary);
		rl_salary.setOnClickListener(this);
		rl_shiptype = (RelativeLayout) findViewById(R.id.rl_shiptype);
		rl_shiptype.setOnClickListener(this);
		rl_shiparea = (RelativeLayout) findViewById(R.id.rl_shiparea);
		rl_shiparea.setOnClickListener(this);
		rl_shipton = (RelativeLayout) findViewById(R.id.rl_shipton);
		rl_shipton.setOnClickListener(this);
		rl_shipage = (RelativeLayout) findViewById(R.id.rl_shipage);
		rl_shipage.setOnClickListener(this);
		rl_contract_deadline = (RelativeLayout) findViewById(R.id.rl_contract_deadline);
		rl_contract_deadline.setOnClickListener(this);
		rl_rec_num = (RelativeLayout) findViewById(R.id.rl_rec_num);
		rl_rec_num.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_ship_time);
		tv_salary = (TextView) findViewById(R.id.tv_salary);
		tv_age = (TextView) findViewById(R.id.tv_shipage);
		tv_certlevel = (TextView) findViewById(R.id.tv_certlevel);
		tv_shiptype = (TextView) findViewById(R.id.tv_shiptype);
		tv_shiparea = (TextView) findViewById(R.id.tv_shiparea);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_city = (TextView) findViewById(R.id.tv_ship_position);
		tv_ton = (TextView) findViewById(R.id.tv_shipton);
		tv_deadline = (TextView) findViewById(R.id.tv_contract_deadline);
		tv_num = (TextView) findViewById(R.id.tv_rec_num);
	}

	/**
	 * 发布信息
	 */
	private void release() {
		// Builds the request from the fields copied in onClick's release branch, so it must only
		// run after that copy.
		Map<String,String> param = new HashMap<String, String>();
		param.put("userId", MyApplication.getUserId_2());
		param.put("editStatus", "1");
		param.put("position", position);
		param.put("positionCategory", positionCategory);
		param.put("certLevel", certLevel);
		param.put("shipType", shiptype);
		param.put("shipArea", shiparea);
		param.put("aboardPlace", aboardarea);
		param.put("aboardTime", aboardtime);
		param.put("salaryRange", salary);
		param.put("shipTon", shipton);
		param.put("shipAge", shipage);
		param.put("contractDuration", deadline);
		param.put("needNum", recNum);
		param.put("id", "");
		// The progress message is shown while posting. All three success callbacks toast and close
		// the screen; on error only the message is shown, so the form stays filled for another
		// try.
		HttpHelper.post(this, this, "http://api.example/sailor/company/savePosition", param, "正在发布...",
				new HttpCallInterface() {

					@Override
					public void httpSuccessObject(JSONObject data) {
						Toast.makeText(AddPositionActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void httpSuccessArray(JSONArray array) {
						Toast.makeText(AddPositionActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void httpError(String message) {
						Toast.makeText(AddPositionActivity.this, message, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void httpSuccess() {
						Toast.makeText(AddPositionActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
						finish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// finish() does not stop this method, so the clearing below still runs; it empties
			// every key so the next time the form opens it starts blank.
			finish();
			MyApplication.relesePosition.put("position", "");
			MyApplication.relesePosition.put("time", "");
			MyApplication.relesePosition.put("age", "");
			MyApplication.relesePosition.put("salary", "");
			MyApplication.relesePosition.put("type", "");
			MyApplication.relesePosition.put("area", "");
			MyApplication.relesePosition.put("cert", "");
			MyApplication.relesePosition.put("city", "");
			MyApplication.relesePosition.put("contract", "");
			MyApplication.relesePosition.put("num", "");
			MyApplication.relesePosition.put("ton", "");
			MyApplication.relesePosition.put("positionCategory", "");
			break;
		case R.id.rl_position:
			// Type, area and cert are cleared before picking a position, because getData rebuilds
			// their option lists from the category, and earlier choices may not belong to the new
			// lists.
			MyApplication.relesePosition.put("type", "");
			MyApplication.relesePosition.put("area", "");
			MyApplication.relesePosition.put("cert", "");
			Intent intent_position = new Intent(AddPositionActivity.this, PositionSelectActivity.class);
			// The flag names this activity for the launched screen, and the city, tonnage,
			// contract and headcount rows below set theirs the same way.
			MyApplication.positionFlag = "AddPositionActivity";
			startActivity(intent_position);
			break;
		case R.id.rl_certLevel:
			// The choice goes into both the label and the shared map; without the map write, the
			// next onResume would overwrite the label with the old value.
			DialogWithList.showListWithTitleDialog(mContext, "证书等级", certlevel_item, new DialogWithList.MyCallBack() {
				@Override
				public void callback(int position) {
					tv_certlevel.setText(certlevel_item[position]);
					MyApplication.relesePosition.put("cert", tv_certlevel.getText().toString());
				}
			});
			break;
		case R.id.rl_ship_position:
			Intent intent_city = new Intent(AddPositionActivity.this,CityActivity.class);
			MyApplication.cityFlag = "AddPositionActivity";
			startActivity(intent_city);
			break;
		// Date picker for the boarding time; the selection is written as a 年/月/日 label, which is
		// the text DateUtils parses at release.
		case R.id.rl_ship_time:
			datePickerDialog = DialogTool.createDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year,
						int month, int dayOfMonth) {
					try {
						updateDate(year, month, dayOfMonth);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				public void updateDate(int year, int monthOfYear, int dayOfMonth) throws Exception{
					// The picker's month is zero-based, so index 0 is shown as 1月.
					tv_time.setText(year + "年" + (monthOfYear+ 1) + "月" + dayOfMonth + "日");
					MyApplication.relesePosition.put("time", tv_time.getText().toString());
				}
			});
			datePickerDialog.show();
			break;
		case R.id.rl_salary:
			// The 取消 button only dismisses; tapping an item sets the label from salary_item by its
			// index and stores the same text in the shared map.
			dialog = DialogTool.createListDialog(this, "薪资要求",salary_item, "取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_salary.setText(salary_item[which]);
					MyApplication.relesePosition.put("salary", tv_salary.getText().toString());
				}
			});
			dialog.show();
			break;
		case R.id.rl_shiptype:
			// Same pattern as salary, using the option list getData chose for the current
			// category.
			dialog = DialogTool.createListDialog(this, "船舶类型",shipType_item, "取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();		
				}
			}, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_shiptype.setText(shipType_item[which]);
					MyApplication.relesePosition.put("type", tv_shiptype.getText().toString());
				}
			});
			dialog.show();
			break;
		case R.id.rl_shiparea:
			// Same pattern as salary, using shipArea_item as assigned in getData.
			dialog = DialogTool.createListDialog(this, "航线区域",shipArea_item, "取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();			
				}
			}, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_shiparea.setText(shipArea_item[which]);
					MyApplication.relesePosition.put("area", tv_shiparea.getText().toString());
				}
			});
			dialog.show();
			break;
		case R.id.rl_shipton:
			// Tonnage, contract length and headcount are edited on their own screens; each records
			// this activity under its own editFlag key before starting.
			Intent intent_shipton = new Intent(AddPositionActivity.this, EditShipTon.class);
			MyApplication.editFlag.put("editTon", "AddPositionActivity");
			startActivity(intent_shipton);
			break;
		case R.id.rl_shipage:
			// Same pattern as salary, for the experience labels in shipAge_item.
			dialog = DialogTool.createListDialog(this, "工作经验",shipAge_item, "取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();				
				}
			}, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_age.setText(shipAge_item[which]);
					MyApplication.relesePosition.put("age", tv_age.getText().toString());
				}
			});
			dialog.show();
			break;
		case R.id.rl_contract_deadline:
			Intent intent_contract = new Intent(AddPositionActivity.this, EditContractDeadline.class);
			MyApplication.editFlag.put("editContract", "AddPositionActivity");
			startActivity(intent_contract);
			break;
		case R.id.rl_rec_num:
			Intent intent_rec_num = new Intent(AddPositionActivity.this, EditRecNum.class);
			MyApplication.editFlag.put("editNum", "AddPositionActivity");
			startActivity(intent_rec_num);
			break;
		case R.id.ll_release:
			// Values are read from the text views, not the shared map, so "无" labels set by
			// getData are sent as real values.
			position = tv_position.getText().toString();
			aboardarea = tv_city.getText().toString();
			aboardtime = tv_time.getText().toString();
			salary = tv_salary.getText().toString();
			shiptype = tv_shiptype.getText().toString();
			shiparea = tv_shiparea.getText().toString();
			shipage = tv_age.getText().toString();
			shipton = tv_ton.getText().toString();
			deadline = tv_deadline.getText().toString();
			certLevel = tv_certlevel.getText().toString();
			recNum = tv_num.getText().toString();
			// Checks run in this fixed order and stop at the first empty field with a prompt for
			// it; only when all eleven are filled is the form sent.
			if(position.isEmpty()){
				Toast.makeText(this, "请编辑职位", Toast.LENGTH_SHORT).show();
			}else if(certLevel.isEmpty()){
				Toast.makeText(this, "请编辑等级证书", Toast.LENGTH_SHORT).show();
			}else if(aboardarea.isEmpty()){
				Toast.makeText(this, "请编辑上船地点", Toast.LENGTH_SHORT).show();
			}else if(aboardtime.isEmpty()){
				Toast.makeText(this, "请编辑上船时间", Toast.LENGTH_SHORT).show();
			}else if(salary.isEmpty()){
				Toast.makeText(this, "请编辑薪资要求", Toast.LENGTH_SHORT).show();
			}else if(shiptype.isEmpty()){
				Toast.makeText(this, "请编辑船舶类型", Toast.LENGTH_SHORT).show();
			}else if(shiparea.isEmpty()){
				Toast.makeText(this, "请编辑航线区域", Toast.LENGTH_SHORT).show();
			}else if(shipton.isEmpty()){
				Toast.makeText(this, "请编辑船舶吨数", Toast.LENGTH_SHORT).show();
			}else if(shipage.isEmpty()){
				Toast.makeText(this, "请编辑工作经验", Toast.LENGTH_SHORT).show();
			}else if(deadline.isEmpty()){
				Toast.makeText(this, "请编辑合同期限", Toast.LENGTH_SHORT).show();
			}else if(recNum.isEmpty()){
				Toast.makeText(this, "请编辑招聘人数", Toast.LENGTH_SHORT).show();
			}else {
				// The readable date label is replaced by the string form of what
				// DateUtils.getStringToDate returns for it, and that string is what goes to the
				// server.
				aboardtime = String.valueOf(DateUtils.getStringToDate(aboardtime));
				release();
			}
			break;
		}
	}

}
