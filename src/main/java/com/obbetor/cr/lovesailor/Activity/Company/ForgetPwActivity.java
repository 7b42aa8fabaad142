/*
 * Resets an account password in two server calls. The send-code button posts the typed phone
 * number to request a verification code, and on success starts a 120-second countdown that locks
 * that button. The confirm button posts the phone number, new password, code and the app's login
 * type to the reset endpoint. The countdown runs on a java.util.Timer whose ticks reach the UI
 * thread through a Handler, and the shared timing field is the counter. A successful reset
 * overwrites a matching saved password and closes the screen.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgetPwActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_phone;
	private EditText et_password;
	private EditText et_verification;
	
	private Button bt_send_code;
	private Button bt_confirm;
	private ImageView iv_back;
	private TextView title;
	private String phone;
	private String password;
	private String verification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout is set
		// only after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_forgetpw);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_title);
		initView();
	}
	@Override
	protected void onDestroy() {
		// Stops further ticks and drops queued ones, so no message touches the button after the
		// activity is gone.
		if (timer != null)
			timer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	private void initView(){
		et_phone=(EditText)findViewById(R.id.et_phone);
		et_password=(EditText)findViewById(R.id.et_password);
		et_verification=(EditText)findViewById(R.id.et_verification);
		bt_send_code=(Button)findViewById(R.id.bt_send_code);
		bt_send_code.setOnClickListener(this);
		bt_confirm=(Button)findViewById(R.id.bt_confirm);
		bt_confirm.setOnClickListener(this);
		iv_back=(ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		title=(TextView)findViewById(R.id.tv_title);
		title.setText("忘记密码");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_send_code:
			phone=et_phone.getText().toString();
			if(phone.equals("")||phone.equals(null)){
				Toast.makeText(getApplicationContext(), "请输入手机号码",
						0).show();
			}
			else{
				sendCode(phone);
			}
			break;
		case R.id.bt_confirm:
			phone=et_phone.getText().toString();
			password=et_password.getText().toString();
			verification=et_verification.getText().toString();
			// Only the phone number and password are checked here; the verification code is sent
			// as typed, even if empty.
			if(phone.equals("")){
				Toast.makeText(getApplicationContext(), "请输入手机号码",
						0).show();
			}	
			else if(password.equals("")){
				Toast.makeText(getApplicationContext(), "请设置你的密码",
						0).show();
			}
			else{
				reset();
			}
			
			break;

		default:
			break;
		}
	}
	private void reset(){
		Map<String, String> param = new HashMap<>();
		param.put("cellphone", phone);
		param.put("password", password);
		param.put("type", ""+MyApplication.loginFlag);
		param.put("code", verification);
		HttpHelper.post(
				this,
				this,
				"https://api.example/sailor/user/forgetPassword",
				param, "",
				new HttpCallInterface() {
					@Override
					public void httpSuccessObject(JSONObject object) {
					}

					@Override
					public void httpSuccessArray(JSONArray array) {
					}

					@Override
					public void httpError(String string) {
						Toast.makeText(ForgetPwActivity.this, string, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void httpSuccess() {
						Toast.makeText(ForgetPwActivity.this, "修改密码成功", Toast.LENGTH_SHORT)
						.show();
						// The reset number is compared with the username saved in the "user"
						// preferences; only on a match is the stored password replaced, and commit
						// writes it synchronously.
						if (phone.equals(getSharedPreferences("user", MODE_PRIVATE).getString("username", ""))) {
							getSharedPreferences("user", MODE_PRIVATE).edit().putString("userpass", password).commit();
						}
						finish();
					}
				});
	}
	/**
	 * Shared countdown counter; validateTiming sets it to 120 before any tick is scheduled, so
	 * this starting value is never shown.
	 */
	int timing=60;
	public void validateTiming() {
		
		timing = 120;
		bt_send_code.setClickable(false);
		
		timer = new Timer();
		// The first run is immediate (delay 0), then one runs each second; each tick posts the
		// current timing as the message code and leaves the decrement to the handler on the UI
		// thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(timing);
			}
		}, 0, 1000);
	}

	private Timer timer;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A code of 0 or less ends the countdown by re-enabling the button, restoring its
			// label and stopping the timer. Otherwise timing-- shows the current value and then
			// lowers it, so the label runs 120, 119 … 1, and the tick after 1 sends 0.
			if (msg.what <= 0) {
				bt_send_code.setClickable(true);
				bt_send_code.setText("获取验证码");
				if (timer != null)
					timer.cancel();
			} else {
				bt_send_code.setClickable(false);
				bt_send_code.setText("重新发送（" + timing-- +"）");
			}
		};
	};
	/**
	 * The countdown starts only when the server reports success, so a failed request leaves the
	 * button clickable for a retry.
	 */
	private void sendCode(final String phone){
		Map<String, String> param = new HashMap<>();
		param.put("cellphone", phone);
		HttpHelper.post(
				this,
				this,
				"https://api.example/sailor/user/sendValidateCode", param,
				"", new HttpCallInterface() {

					@Override
					public void httpSuccessObject(JSONObject object) {
					}

					@Override
					public void httpSuccessArray(JSONArray array) {
					}

					@Override
					public void httpError(String string) {
						Toast.makeText(ForgetPwActivity.this, string, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void httpSuccess() {
						validateTiming();
					}
				});
	}
}
