/*
 * Moves the logged-in account to a new phone number. The screen shows the current number from
 * MyApplication.phone, sends an SMS code to the typed number, then posts the number with the code
 * to the update endpoint. Sending a code starts a Timer that ticks once a second into a
 * main-thread Handler, which counts the send button down from 120 and then re-enables it;
 * onDestroy stops both. On a successful bind the new number replaces the cached one in memory and
 * in the "user" preferences.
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

//公司绑定手机
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone,et_verification;
    private Button bt_send_code,bt_confirm;
    private TextView tv_phone;
    private String phone,verification;
    private ImageView iv_back;
    private Timer timer;
    /**
     * Seconds left on the resend countdown. validateTiming sets it to 120 before the timer starts,
     * so this 60 is never displayed.
     */
    private int timing = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bind_phone);
        initView();
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verification = (EditText) findViewById(R.id.et_verification);
        bt_send_code = (Button) findViewById(R.id.bt_send_code);
        bt_send_code.setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setText(MyApplication.phone);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        // Wrapped in NoDoubleClickListener so taps within a second of an accepted one do not send
        // a second bind request.
        bt_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                phone = et_phone.getText().toString();
                verification = et_verification.getText().toString();
                // Each empty field gets its own prompt, so with both empty two toasts appear. The
                // request goes out only when the phone and the code are both non-empty.
                if (phone.equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                if (verification.equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                if(phone.equals("")  || verification.equals("")){

                }else {
                    bind();
                }
            }
        });
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }


    /**
     * Sends the new number and code for the user id from MyApplication.getUserId_2(). Success is
     * taken from httpSuccess, not the object callback. It updates MyApplication.phone and writes
     * the number under "username" in the private "user" preferences with a blocking commit, so the
     * stored value is already the new one when the screen finishes.
     */
    private void bind() {
        Map<String,String> param = new HashMap<String,String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("newCellphone",phone);
        param.put("code",verification);
        String url = "http://api.example/sailor/user/updateCellphone";
        HttpHelper.post(this,this,url,param,"正在绑定...", new HttpCallInterface() {
            @Override
            public void httpSuccess() {
                Toast.makeText(BindPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                MyApplication.phone = phone;
                getSharedPreferences("user", MODE_PRIVATE).edit().putString("username", phone).commit();
                finish();
            }
            @Override
            public void httpSuccessObject(JSONObject object) {
            }
            @Override
            public void httpSuccessArray(JSONArray array) {
            }

            @Override
            public void httpError(String error_message) {
                Toast.makeText(BindPhoneActivity.this,error_message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Only httpSuccess starts the countdown; on error the button stays clickable for another try.
     */
    private void sendCode(String phone) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cellphone", phone);
        String url =  "http://api.example/sailor/user/sendValidateCode";
        HttpHelper.post(this, this, url, param,"正在发送...", new HttpCallInterface() {

            @Override
            public void httpSuccess() {
                validateTiming();
            }


            @Override
            public void httpSuccessObject(JSONObject object) {
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
            }

            @Override
            public void httpError(String error_message) {
                Toast.makeText(BindPhoneActivity.this,error_message, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Locks the button and starts a Timer firing every 1000 ms with no initial delay. Its thread
     * only posts the current timing to handler, so views are changed on the main thread only.
     */
    public void validateTiming() {
        timing = 120;
        bt_send_code.setClickable(false);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(timing);
            }
        }, 0, 1000);
    }

    /**
     * Runs on the main looper because it is built while the activity is constructed. A positive
     * what shows that count and then decrements timing. A what of 0 or below unlocks the button,
     * restores its label and cancels the timer, so 120 counts down to 1 and the following tick
     * ends it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                bt_send_code.setClickable(true);
                bt_send_code.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                bt_send_code.setClickable(false);
                bt_send_code.setText("重新发送（" + (timing--) + "）");
            }
        }
    };

    /**
     * Accepts a tap only when more than 1000 ms have passed since the last accepted one.
     * lastClickTime starts at 0, so the first tap always passes. For example, a tap accepted at
     * 8000 ms blocks one at 8900, and one at 9200 is accepted.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;
        @Override
        public void onClick(View view) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(view);
            }
        }
        protected abstract void onNoDoubleClick(View v);
    }


    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops ticks already queued, which cancelling the timer alone would still deliver.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_send_code:
                phone = et_phone.getText().toString();
                if (phone.equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                }else {
                    sendCode(phone);
                }
                break;
        }
    }
}
