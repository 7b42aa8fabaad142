/*
 * Form for adding a certificate with a name, number, issue date and expiry date, posted to the
 * server on confirm. The form is refilled from the shared map MyApplication.crewOtherCert on every
 * onResume, so values put in that map while another screen was open appear on return. The date
 * pickers write both the text view and the map. Confirm copies the four texts into fields, checks
 * them in order and posts them; cancel blanks the four map entries and closes.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.view.DialogTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 添加证书界面
 */

public class AddCertActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * Replaced each time a date row is tapped; only the latest dialog is kept.
	 */
	private DatePickerDialog datePickerDialog;
	private TextView tv_cancel;
	private TextView tv_sure;
	private TextView tv_name;
	private TextView tv_num;
	private TextView tv_sign_time;
	private TextView tv_valid_time;
	private RelativeLayout rl_name;
	private RelativeLayout rl_num;
	private RelativeLayout rl_sign_time;
	private RelativeLayout rl_valid_time;


	/**
	 * These four values are copied from the text views only when confirm is pressed, just before
	 * the checks.
	 */
	private String certName="";
	private String certCode = "";
	private String startDate = "";
	private String endDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_add_cert);
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the form on every resume, overwriting the text views with the shared map's
		// values.
		getData();
	}

	/**
	 * For each of the keys name, num, startDate and endDate, shows the stored value, or blank when
	 * there is none.
	 */
	private void getData(){

		if(MyApplication.crewOtherCert.get("name") != "" && MyApplication.crewOtherCert.get("name") != null)
		{
			tv_name.setText(MyApplication.crewOtherCert.get("name"));
		}
		else
		{
			tv_name.setText("");
		}

		if(MyApplication.crewOtherCert.get("num") != "" && MyApplication.crewOtherCert.get("num") != null)
		{
			tv_num.setText(MyApplication.crewOtherCert.get("num"));
		}
		else
		{
			tv_num.setText("");
		}

		if(MyApplication.crewOtherCert.get("startDate") != "" && MyApplication.crewOtherCert.get("startDate") != null)
		{

			tv_sign_time.setText(MyApplication.crewOtherCert.get("startDate"));
		}
		else
		{
			tv_sign_time.setText("");
		}

		if(MyApplication.crewOtherCert.get("endDate") != "" && MyApplication.crewOtherCert.get("endDate") != null)
		{

			tv_valid_time.setText(MyApplication.crewOtherCert.get("endDate"));
		}
		else
		{
			tv_valid_time.setText("");
		}

	}

	// ----------------------------------自定义方法-------------------------------------------------
	/**
	 * @category 初始化视图
	 */
	private void initView() {
		tv_cancel = (TextView)findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		tv_sure = (TextView)findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_num = (TextView)findViewById(R.id.tv_num);
		tv_sign_time = (TextView)findViewById(R.id.tv_sign_time);
		tv_valid_time = (TextView)findViewById(R.id.tv_valid_time);
		rl_name=(RelativeLayout)findViewById(R.id.rl_name);
		rl_name.setOnClickListener(this);
		rl_num=(RelativeLayout)findViewById(R.id.rl_num);
		rl_num.setOnClickListener(this);
		rl_sign_time=(RelativeLayout)findViewById(R.id.rl_sign_time);
		rl_sign_time.setOnClickListener(this);
		rl_valid_time=(RelativeLayout)findViewById(R.id.rl_valid_time);
		rl_valid_time.setOnClickListener(this);
	}

	/**
	 * Sends the four fields with the user id and the crew id taken from loginCrewInfo "id".
	 */
	private void addCert() {

		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", MyApplication.getUserId_2());
		param.put("crewId", MyApplication.loginCrewInfo.get("id"));
		param.put("certName", certName);
		param.put("certCode", certCode);
		// The date text written by the pickers, year-month-day without zero padding, is converted
		// by DateUtils.getStringToDate2, and the result is sent as a string.
		param.put("startDate", "" + DateUtils.getStringToDate2(startDate));
		param.put("endDate", "" + DateUtils.getStringToDate2(endDate));
		HttpHelper.post(AddCertActivity.this, AddCertActivity.this,
				"http://sailor-api.example/sailor/crew/addCert", param, "", new HttpCallInterface() {
			@Override
			public void httpSuccessObject(JSONObject obj) {
				// Any object response counts as success. The shared entries are cleared so the next
				// form opens blank. httpError does nothing, so on failure the screen stays open.
				MyApplication.crewOtherCert.clear();
				Toast.makeText(AddCertActivity.this,
						"添加成功！", Toast.LENGTH_SHORT).show();
				AddCertActivity.this.finish();
			}

			@Override
			public void httpSuccessArray(JSONArray data) {

			}

			@Override
			public void httpSuccess() {

			}

			@Override
			public void httpError(String msg) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.tv_cancel:
				// Entries are set to empty strings rather than removed; getData shows both cases
				// as blank.
				MyApplication.crewOtherCert.put("name","");
				MyApplication.crewOtherCert.put("num","");
				MyApplication.crewOtherCert.put("startDate","");
				MyApplication.crewOtherCert.put("endDate","");
				finish();
				break;
			case R.id.tv_sure:
				certName=tv_name.getText().toString();
				certCode=tv_num.getText().toString();
				startDate=tv_sign_time.getText().toString();
				endDate=tv_valid_time.getText().toString();
				// Checks run in order, name, code, issue date and expiry date; the first empty one
				// shows its toast, and break leaves without posting.
				if(certName.equals("")){
					Toast.makeText(getApplicationContext(), "请编辑证书名字", Toast.LENGTH_SHORT).show();
					break;
				}
				if(certCode.equals("")){
					Toast.makeText(getApplicationContext(), "请编辑证书编码", Toast.LENGTH_SHORT).show();
					break;
				}
				if(startDate.equals("")){
					Toast.makeText(getApplicationContext(), "请编辑签发日期", Toast.LENGTH_SHORT).show();
					break;
				}
				if(endDate.equals("")){
					Toast.makeText(getApplicationContext(), "请编辑有效期", Toast.LENGTH_SHORT).show();
					break;
				}

				addCert();
				break;
			case R.id.rl_name://名字

				// No result is read back from this screen; on return, onResume refills the form
				// from crewOtherCert.
				intent = new Intent(AddCertActivity.this,
						EditCertNameActivity.class);

				startActivity(intent);

				break;
			case R.id.rl_num://签发编号
				intent = new Intent(AddCertActivity.this,
						EditCertNumActivity.class);

				startActivity(intent);
				break;
			case R.id.rl_sign_time://签发日期

				datePickerDialog = DialogTool.createDatePickerDialog(AddCertActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dateOk, int year, int month, int day) {
						try {
							updateDate(year, month, day);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					public void updateDate(int year, int monthOfYear, int dayOfMonth) throws Exception {

						// DatePicker months start at 0, so 1 is added: monthOfYear 2 gives "3".
						// Day 5 stays "5", with no padding.
						tv_sign_time.setText(year + "-" + (monthOfYear + 1)
								+ "-" + dayOfMonth);
						// Storing the date in the map too keeps it through the next onResume
						// refill, which would otherwise replace the shown date with the map's
						// older value.
						MyApplication.crewOtherCert.put("startDate",tv_sign_time.getText().toString());
					}
				});
				datePickerDialog.show();
				break;
			case R.id.rl_valid_time://有效期
				datePickerDialog = DialogTool.createDatePickerDialog(AddCertActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dateOk, int year, int month, int day) {
						try {
							updateDate(year, month, day);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					public void updateDate(int year, int monthOfYear, int dayOfMonth) throws Exception {

						tv_valid_time.setText(year + "-" + (monthOfYear + 1)
								+ "-" + dayOfMonth);
						MyApplication.crewOtherCert.put("endDate",tv_valid_time.getText().toString());
					}
				});
				datePickerDialog.show();
				break;
		}
	}
}
