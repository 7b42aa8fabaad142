/*
 * Registers a new account from a phone number, password and SMS verification code, then stores the
 * returned session and routes the user by account type. Tapping the send-code button posts the
 * number. Once the server reports plain success, a Timer starts and feeds a countdown into a
 * main-thread Handler, which disables and relabels the button. The confirm button reads the three
 * fields and posts them with MyApplication.loginFlag. The success callback saves the token, user
 * id and credentials to MyApplication and to the "user" SharedPreferences, copies profile data
 * into shared maps, and opens the crew or company screen. onDestroy stops the Timer and drains the
 * Handler so no tick reaches the button afterwards.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.obbetor.cr.lovesailor.Activity.ProtocolActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.SailorHome.CrewMainActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PerfectCrewMsgActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_password;
    private EditText et_verification;
    private Button bt_confirm;
    private TextView title;
    private ImageView iv_back;
    private String phone;
    private String password;
    private String verification;
    private Button bt_send_code;
    /**
     * Set from the "id" field of the registration response; optInt yields 0 when that field is
     * absent, so "0" is then stored as the user id.
     */
    private int userId;
    private JSONObject jsonObject;
    private TextView tv_agreement;

    private OkHttpClient mOkHttpClient;
    /**
     * Created anew by each validateTiming call; cancelled when the countdown reaches zero or the
     * activity is destroyed.
     */
    private Timer timer;

    /**
     * Seconds left on the resend countdown; validateTiming resets it to 120 before the first tick,
     * so this initial 60 is replaced before it is shown.
     */
    int timing = 60;

    /**
     * Created in a field initializer on the main thread, so the no-argument Handler binds to the
     * main Looper and handleMessage runs there, even though the Timer thread sends the messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            // msg.what carries the count read by the Timer thread. Example: after validateTiming,
            // ticks send 120, 119 and so on, because the label shows each value and then
            // decrements it. The tick that sends 0 re-enables the button, restores its label and
            // cancels the timer, roughly two minutes after the start.
            if (msg.what <= 0) {
                bt_send_code.setClickable(true);
                bt_send_code.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                bt_send_code.setClickable(false);
                // The label shows the value before the post-decrement, so the count drops here on
                // the main thread, not in the Timer task.
                bt_send_code.setText("重新发送（" + (timing--) + "）");
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and its layout set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//设置窗口特征
        setContentView(R.layout.activity_register);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);

        initView();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops new ticks, and removeCallbacksAndMessages(null) drops any
        // already queued, so the button is not touched after destroy.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void initView(){
        et_phone = (EditText)findViewById(R.id.et_phone);
        et_password = (EditText)findViewById(R.id.et_password);
        et_verification =(EditText)findViewById(R.id.et_verification);

        bt_send_code = (Button)findViewById(R.id.bt_send_code);
        bt_send_code.setOnClickListener(this);

        bt_confirm = (Button)findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at click time into fields that register() uses to build the
                // request and, on success, to save credentials.
                phone = et_phone.getText().toString();
                password = et_password.getText().toString();
                verification = et_verification.getText().toString();

                register();
            }
        });

        iv_back= (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        title = (TextView)findViewById(R.id.tv_title);
        title.setText("注册");

        tv_agreement = (TextView)findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_send_code:
                // An empty number shows a toast and sends nothing; otherwise the code is requested
                // and focus moves to the code field.
                phone = et_phone.getText().toString();
                if (phone.equals("") || phone.equals(null)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    sendCode(phone);

                    et_verification.requestFocus();
                }
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(RegisterActivity.this, ProtocolActivity.class);
                startActivity(intent);
                break;
        }

    }

    public void validateTiming() {
        // Each call restarts the count at 120 and schedules ticks every 1000 ms, with the first
        // tick at once, so the first label shows 120.
        timing = 120;
        bt_send_code.setClickable(false);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and only passes the current count to the handler; all
                // view changes happen in handleMessage.
                handler.sendEmptyMessage(timing);
            }
        }, 0, 1000);
    }

    private void register(){
        Map<String , String> param = new HashMap<>();
        param.put("loginName", phone);
        param.put( "password", password);
        // loginFlag is sent as the account type and later picks the branch after success: 0 for
        // crew, 1 for company.
        param.put( "type", MyApplication.loginFlag+"");
        param.put( "code", verification);
        param.put("mobile_type", "2");
        param.put("jPushCode", MyApplication.phoneCode);

        HttpHelper.post(this, RegisterActivity.this, "https://api.example/sailor/user/register",
                param, "", new HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject jsonObject) {
                        // The success toast is shown before any response field is read.
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();

                        // optBoolean gives false when the field is missing, which sends a crew
                        // account to PerfectCrewMsgActivity below.
                        boolean fillComplete = jsonObject.optBoolean("fillComplete");
                        String token = jsonObject.optString("token");
                        MyApplication.setToken(token);
                        userId = jsonObject.optInt("id");
                        MyApplication.setUserId(String.valueOf(userId));
                        MyApplication.phone = phone;

                        // Credentials and token are also persisted in the "user" preferences file;
                        // apply() writes them in the background without blocking the callback.
                        SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("username", phone);
                        editor.putString("userpass", password);
                        editor.putString("loginFlag", MyApplication.loginFlag+"");
                        editor.putString("token", jsonObject.optString("token"));
                        editor.apply();

                        // customerPhone is only overwritten when the response has it, so an
                        // earlier value stays otherwise.
                        if(jsonObject.has("customerPhone")) {
                            String customerPhone = jsonObject.optString("customerPhone");
                            MyApplication.customerPhone = customerPhone;
                        }

                        // A loginFlag other than 0 or 1 saves the session but opens no screen and
                        // leaves this activity open.
                        if (MyApplication.loginFlag == 0) {

                            // Crew notice counters are reset to empty strings for the new session.
                            MyApplication.crewNoticeNum.put("certNum", "");
                            MyApplication.crewNoticeNum.put("newsNum", "");
                            MyApplication.crewNoticeNum.put("msgPushNum", "");
                            MyApplication.crewNoticeNum.put("jobWantNum", "");
                            MyApplication.crewNoticeNum.put("authNum", "");


                            if (jsonObject.has("crewDetailData")) {

                                JSONObject data = jsonObject.optJSONObject("crewDetailData");

                                // Each crewDetailData field is copied into loginCrewInfo, and a
                                // missing field is set to an empty string. jobStatus and id have
                                // no else branch, so when they are missing the map keeps whatever
                                // value it held before.
                                if(data.length() > 0){
                                    if (data.has("name")) {
                                        MyApplication.loginCrewInfo.put("name", data.optString("name"));
                                    } else {
                                        MyApplication.loginCrewInfo.put("name", "");
                                    }

                                    if (data.has("jobStatus")) {
                                        MyApplication.loginCrewInfo.put("jobStatus", data.optString("jobStatus"));
                                    }

                                    if (data.has("headUrl")) {
                                        MyApplication.loginCrewInfo.put("headUrl", data.optString("headUrl"));
                                    }else {
                                        MyApplication.loginCrewInfo.put("headUrl", "");
                                    }

                                    if (data.has("id")) {
                                        MyApplication.loginCrewInfo.put("id", data.optString("id"));
                                    }

                                    if (data.has("identityCard")) {
                                        MyApplication.loginCrewInfo.put("identityCard", data.optString("identityCard"));
                                    } else {
                                        MyApplication.loginCrewInfo.put("identityCard", "");
                                    }

                                    if (data.has("sex")) {
                                        MyApplication.loginCrewInfo.put("sex", data.optString("sex"));
                                    } else {
                                        MyApplication.loginCrewInfo.put("sex", "");
                                    }

                                    if (data.has("birthDate")) {
                                        MyApplication.loginCrewInfo.put("birthDate", data.optString("birthDate"));
                                    } else {
                                        MyApplication.loginCrewInfo.put("birthDate", "");
                                    }

                                    // The key is renamed on copy: currentCity is stored as city,
                                    // and the two identity photo fields below become aPhotoUrl and
                                    // bPhotoUrl.
                                    if (data.has("currentCity")) {
                                        MyApplication.loginCrewInfo.put("city", data.optString("currentCity"));
                                    } else {
                                        MyApplication.loginCrewInfo.put("city", "");
                                    }

                                    if (data.has("level")) {
                                        MyApplication.loginCrewInfo.put("level", data.optString("level"));
                                    } else {
                                        MyApplication.loginCrewInfo.put("level", "");
                                    }

                                    if (data.has("aIdentityPhoto")) {
                                        MyApplication.loginCrewInfo.put("aPhotoUrl", data.optString("aIdentityPhoto"));
                                    } else {
                                        MyApplication.loginCrewInfo.put("aPhotoUrl", "");
                                    }

                                    if (data.has("bIdentityPhoto")) {
                                        MyApplication.loginCrewInfo.put("bPhotoUrl", data.optString("bIdentityPhoto"));
                                    } else {
                                        MyApplication.loginCrewInfo.put("bPhotoUrl", "");
                                    }

                                    if (data.has("aIdentityStatus")) {
                                        MyApplication.loginCrewInfo.put("aIdentityStatus", data.optString("aIdentityStatus"));
                                    }else {
                                        MyApplication.loginCrewInfo.put("aIdentityStatus", "");
                                    }

                                }

                                // Job preference fields are stored under other keys: certLevel as
                                // cert, salaryRange as salary, shipType as type, shipArea as area,
                                // aboardPlace as place, and the jobWant id as jobWantId.
                                if (data.has("jobWant")) {
                                    JSONObject jobWant = data.optJSONObject("jobWant");
                                    if(jobWant.length() > 0) {

                                        if (jobWant.has("position")) {
                                            MyApplication.loginCrewInfo.put("position", jobWant.optString("position"));
                                        } else {
                                            MyApplication.loginCrewInfo.put("position", jobWant.optString(""));
                                        }

                                        if (jobWant.has("positionCategory")) {
                                            MyApplication.loginCrewInfo.put("positionCategory", jobWant.optString("positionCategory"));
                                        } else {
                                            MyApplication.loginCrewInfo.put("positionCategory", jobWant.optString(""));
                                        }

                                        if (jobWant.has("certLevel")) {
                                            MyApplication.loginCrewInfo.put("cert", jobWant.optString("certLevel"));
                                        } else {
                                            MyApplication.loginCrewInfo.put("cert", jobWant.optString(""));
                                        }

                                        if (jobWant.has("salaryRange")) {
                                            MyApplication.loginCrewInfo.put("salary", jobWant.optString("salaryRange"));
                                        } else {
                                            MyApplication.loginCrewInfo.put("salary", jobWant.optString(""));
                                        }

                                        if (jobWant.has("shipType")) {
                                            MyApplication.loginCrewInfo.put("type", jobWant.optString("shipType"));
                                        } else {
                                            MyApplication.loginCrewInfo.put("type", jobWant.optString(""));
                                        }

                                        if (jobWant.has("shipArea")) {
                                            MyApplication.loginCrewInfo.put("area", jobWant.optString("shipArea"));
                                        } else {
                                            MyApplication.loginCrewInfo.put("area", jobWant.optString(""));
                                        }

                                        if (jobWant.has("aboardPlace")) {
                                            MyApplication.loginCrewInfo.put("place", jobWant.optString("aboardPlace"));
                                        } else {
                                            MyApplication.loginCrewInfo.put("place", jobWant.optString(""));
                                        }


                                        if (jobWant.has("id")) {
                                            MyApplication.loginCrewInfo.put("jobWantId", jobWant.optString("id"));
                                        }

                                    }
                                }

                            }


                            // isComplete records whether the profile is filled. A complete profile
                            // goes to CrewMainActivity, otherwise to PerfectCrewMsgActivity, and
                            // finish() drops this screen from the back stack in both cases.
                            if (fillComplete) {
                                MyApplication.isComplete = true;
                                Intent intent = new Intent(RegisterActivity.this, CrewMainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                MyApplication.isComplete = false;
                                Intent intent = new Intent(RegisterActivity.this, PerfectCrewMsgActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else if (MyApplication.loginFlag == 1) {
                            // Company notice counters are reset the same way, with an extra
                            // dispatchNum entry.
                            MyApplication.compNoticeNum.put("certNum", "");
                            MyApplication.compNoticeNum.put("newsNum", "");
                            MyApplication.compNoticeNum.put("msgPushNum", "");
                            MyApplication.compNoticeNum.put("jobWantNum", "");
                            MyApplication.compNoticeNum.put("dispatchNum", "");
                            MyApplication.compNoticeNum.put("authNum", "");

                            JSONObject data = jsonObject.optJSONObject("companyDetailData");

                            // authStatus is stored, or an empty string when it is absent.
                            if (data.has("authStatus")) {
                                MyApplication.companyInfo.put("authStatus", data.optString("authStatus"));
                            } else {
                                MyApplication.companyInfo.put("authStatus","");
                            }


                            // Each positionData entry becomes a map of position and
                            // positionCategory appended to MyApplication.companyPosition; the list
                            // is not cleared first, so entries already there stay.
                            if (jsonObject.has("positionData")) {
                                JSONArray array = jsonObject.optJSONArray("positionData");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject objectPosition = array.optJSONObject(i);
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("position", objectPosition.optString("position"));
                                        map.put("positionCategory", objectPosition.optString("positionCategory"));
                                        MyApplication.companyPosition.add(map);

                                    }
                                }
                            }
                            // Company accounts go to CompMainActivity after registration whatever
                            // fillComplete says.
                            Intent intent = new Intent(RegisterActivity.this,CompMainActivity.class);
                            startActivity(intent);
                            finish();

                        }

                    }

                    @Override
                    public void httpSuccessArray(JSONArray jsonArray) {

                    }

                    @Override
                    public void httpError(String error) {
                        // The helper's error text is shown as-is in a toast; no navigation happens
                        // and the form stays filled.
                        Toast.makeText(RegisterActivity.this, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void httpSuccess() {

                    }
                });
    }

    private void sendCode(String data) {

        Map<String , String> param = new HashMap<>();
        param.put("cellphone", data);
        // Only the phone number is sent to request the SMS code.
        HttpHelper.post(this, RegisterActivity.this, "http://api.example/sailor/user/sendValidateCode",
                param, "", new HttpCallInterface() {

            @Override
            public void httpSuccessObject(JSONObject jsonObject) {

            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {

            }

            @Override
            public void httpError(String error) {
                Toast.makeText(RegisterActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {

                // The countdown starts only from this plain-success callback. The object and array
                // callbacks here do nothing, and on error the button stays enabled.
                validateTiming();

            }
        });
    }
}
