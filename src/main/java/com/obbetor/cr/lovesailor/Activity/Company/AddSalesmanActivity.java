/*
 * Form screen for adding a salesman account. The add button reads the name, phone, password and
 * SMS code fields, checks them, and posts them as one request; an object reply closes the screen.
 * A separate send-code button posts the phone number. On success it starts a Timer that ticks once
 * a second into a main-thread Handler, which relabels and locks the button until the count runs
 * out. The Timer and Handler share the timing field, and onDestroy stops both so no tick reaches
 * the views after the screen is gone.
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

//添加业务员
public class AddSalesmanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView title;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_password;
    private EditText et_verification;
    private Button bt_send_code;
    private Button bt_add;
    private String name;
    private String phone;
    private String password;
    private String verification;
    private Timer timer;
    /**
     * Seconds left on the resend countdown. validateTiming sets it to 120 before the timer starts,
     * so this 60 is never displayed.
     */
    int timing = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_add_salesman);
        // requestWindowFeature must run before setContentView, and the custom title layout is
        // installed only after the content is set, so these three lines must keep this order.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.layout_title);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("添加业务员");
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_verification = (EditText) findViewById(R.id.et_verification);
        bt_send_code = (Button) findViewById(R.id.bt_send_code);
        bt_send_code.setOnClickListener(this);
        bt_add = (Button) findViewById(R.id.bt_add);
        // The add button goes through NoDoubleClickListener so a second tap within a second cannot
        // post the same salesman twice.
        bt_add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                name = et_name.getText().toString();
                phone = et_phone.getText().toString();
                password = et_password.getText().toString();
                verification = et_verification.getText().toString();
                // Checks run in the order phone, password, name and stop at the first empty one,
                // so each tap shows at most one prompt.
                if(phone.equals("")||phone.equals(null)){
                    Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                }else if(password.equals("")||password.equals(null)){
                    Toast.makeText(getApplicationContext(), "请设置您的密码", Toast.LENGTH_SHORT).show();
                }else if(name.equals("")||name.equals(null)){
                    Toast.makeText(getApplicationContext(), "请输入您的姓名", Toast.LENGTH_SHORT).show();
                }else {
                    add();
                }
            }
        });
    }

    /**
     * Posts the fields captured by the click handler with the user id from
     * MyApplication.getUserId_2(). The screen closes only when the reply comes through
     * httpSuccessObject; httpError shows the server message and leaves the form filled in for
     * another try.
     */
    private void add() {
        Map<String,String> param = new HashMap<String,String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("name",name);
        param.put("cellphone",phone);
        param.put("password",password);
        param.put("code",verification);
        String url = "https://api.example/sailor/company/saveSalesman";
        HttpHelper.post(this,this,url,param,"正在添加...", new HttpCallInterface() {
            @Override
            public void httpSuccess() {
            }

            @Override
            public void httpSuccessObject(JSONObject object) {
                Toast.makeText(AddSalesmanActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
            }

            @Override
            public void httpError(String error_message) {
                Toast.makeText(AddSalesmanActivity.this,error_message, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Built while the activity is constructed on the main thread, so it runs on the main looper
     * and may touch the button. Each message's what is the timing value read by the timer thread.
     * While it is positive, the button stays locked and shows the count, then timing is
     * decremented. A what of 0 or less unlocks the button, restores its label and cancels the
     * timer. From 120 the label runs 120, 119 … 1, and the tick after 1 sends 0 and ends it.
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
     * Drops any tap that comes within MIN_CLICK_DELAY_TIME ms of the last accepted one. With a tap
     * accepted at 5000 ms, one at 5600 is ignored (600 is not over 1000) and one at 6001 goes
     * through. lastClickTime starts at 0, so the first tap always passes.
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


    /**
     * Called once a code has been sent. It locks the button and schedules a tick every 1000 ms
     * with no initial delay, so the first count shows at once. The TimerTask runs on the Timer's
     * own thread and only forwards the value to handler, which makes all view changes on the main
     * thread.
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

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Clears ticks already queued, which cancelling the timer alone would still let through.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Only httpSuccess starts the countdown; after an error the button stays clickable for a
     * retry.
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
                Toast.makeText(AddSalesmanActivity.this,error_message, Toast.LENGTH_SHORT).show();
            }
        });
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
