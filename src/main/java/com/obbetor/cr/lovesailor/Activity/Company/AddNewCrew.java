/*
 * Collects a new crew member's name, sex, birth date, city and phone and posts them together with
 * the identity number passed in by AddCrewActivity. The form's text views mirror the static
 * MyApplication.crewInfo store: onResume copies it into the views, and the sex and date pickers
 * write to both. Name, city and phone are edited in other activities started from here. Saving
 * needs all five views non-empty; an object reply posts a "success" event that closes
 * AddCrewActivity, clears crewInfo and finishes this screen.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.view.DialogTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 功能：新建船员
 */
public class AddNewCrew extends BaseActivity implements
        View.OnClickListener {
    private TextView tv_cancel, tv_ensure, tv_name, tv_gender, tv_birth, tv_city, tv_phone;
    private RelativeLayout rl_name, rl_gender, rl_birth, rl_city, rl_phone;
    private DatePickerDialog datePickerDialog;
    /**
     * Last option picked in the sex dialog; stays empty until one is picked.
     */
    private String sex = "";
    /**
     * ID number from the launching screen's identityCard extra, sent unchanged as the identityCard
     * parameter; the extra's value replaces this empty default in onCreate.
     */
    private String identityCard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_newcrew);
        identityCard = getIntent().getStringExtra("identityCard");
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilling here rather than in onCreate makes the form show whatever crewInfo holds each
        // time this screen returns to the foreground, such as after the name, city or phone
        // screens close.
        getData();
    }

    private void getData() {
        // Each view reads its own key (name, sex, birth, city, phone), so these keys must match
        // the ones the pickers and editing screens store under.
        tv_name.setText(MyApplication.crewInfo.get("name"));
        tv_gender.setText(MyApplication.crewInfo.get("sex"));
        tv_birth.setText(MyApplication.crewInfo.get("birth"));
        tv_city.setText(MyApplication.crewInfo.get("city"));
        tv_phone.setText(MyApplication.crewInfo.get("phone"));

    }

    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_ensure = (TextView) findViewById(R.id.tv_ensure);

        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_gender = (RelativeLayout) findViewById(R.id.rl_gender);
        rl_birth = (RelativeLayout) findViewById(R.id.rl_birthday);
        rl_city = (RelativeLayout) findViewById(R.id.rl_city);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_birth = (TextView) findViewById(R.id.tv_birthday);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_phone = (TextView) findViewById(R.id.tv_phone);


        tv_cancel.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);

        rl_name.setOnClickListener(this);
        rl_gender.setOnClickListener(this);
        rl_birth.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
    }

    /**
     * 选择性别
     */
    private void showSexWindow() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setTitle("性别");
        final String[] sexArr = new String[]{"男", "女"};
        //    设置一个单项选择下拉框
        /**
         * 第一个参数指定我们要显示的一组下拉单选框的数据集合
         * 第二个参数代表索引，指定默认哪一个单选框被勾选上，-1表示默认不勾选
         * 第三个参数给每一个单选框设置一个监听
         */
        builder.setSingleChoiceItems(sexArr, -1, new DialogInterface.OnClickListener() {

            // which is the tapped row's index into sexArr, so 0 gives 男 and 1 gives 女; the choice
            // goes at once into the field, the view and crewInfo, before any button is pressed.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击后的触发的事件
                sex = sexArr[which];
                tv_gender.setText(sex);
                MyApplication.crewInfo.put("sex", sex);
            }
        });
        // Both buttons have empty handlers and only dismiss the dialog, so Cancel does not undo a
        // choice already made.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    /**
     * 保存新建船员信息
     */
    private void save() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("identityCard", identityCard);
        param.put("name", tv_name.getText().toString());
        param.put("sex", tv_gender.getText().toString());
        // Sends the result of DateUtils.getStringToDate on the displayed 年月日 text, turned into a
        // String by concatenation with "".
        param.put("birthDate", DateUtils.getStringToDate(tv_birth.getText().toString()) + "");
        param.put("currentCity", tv_city.getText().toString());
        param.put("phone", tv_phone.getText().toString());
        param.put("headUrl", "");
        HttpHelper.post(this, this, "http://crewapp.example/sailor/crew/insertPersonalMessage", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                // Reaches AddCrewActivity.finish(String) through the "success" tag and closes the
                // search screen; crewInfo is then cleared so the next new-crew form starts blank.
                EventBus.getDefault().post("", "success");
                MyApplication.crewInfo.clear();
                AddNewCrew.this.finish();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                // This and the remaining callbacks only log, so after an array reply, a plain
                // success or an error, the form stays open with its data kept.
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError");
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rl_name:
                // Started without a result request, so the edited name comes back only through
                // crewInfo when onResume runs.
                Intent intent = new Intent(this, NameEditActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ensure:
                // Only the five displayed values are checked; identityCard is sent without a check
                // here.
                if (tv_name.getText().toString().equals("") ||
                        tv_gender.getText().toString().equals("") ||
                        tv_birth.getText().toString().equals("") ||
                        tv_city.getText().toString().equals("") ||
                        tv_phone.getText().toString().equals("")
                        ) {
                    Toast.makeText(AddNewCrew.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    save();
                }
                break;
            case R.id.rl_gender:
                showSexWindow();
                break;
            case R.id.rl_birthday:
                datePickerDialog = DialogTool
                        .createDatePickerDialog(this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view,
                                                          int year, int month,
                                                          int dayOfMonth) {
                                        try {
                                            updateDate(year, month, dayOfMonth);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    public void updateDate(int year,
                                                           int monthOfYear, int dayOfMonth) throws Exception {
                                        // DatePicker months start at 0, hence the +1: picking 3
                                        // May 1990 gives month 4 and shows 1990年5月3日.
                                        tv_birth.setText(year + "年"
                                                + (monthOfYear + 1) + "月"
                                                + dayOfMonth + "日");
                                        // Stores the view's formatted text so getData restores the
                                        // same string on resume.
                                        MyApplication.crewInfo.put("birth", tv_birth.getText().toString());

                                    }
                                });
                datePickerDialog.show();
                break;
            case R.id.rl_city:
                Intent intent2 = new Intent(this, CityActivity.class);
                // Sets the shared static flag to "AddNewCrew" before startActivity, so it is
                // already in place when CityActivity is created.
                MyApplication.cityFlag = "AddNewCrew";
                startActivity(intent2);
                break;
            case R.id.rl_phone:
                // Like the name screen, the phone screen returns its value only through crewInfo,
                // which onResume reads.
                Intent intent3 = new Intent(this, PhoneEditActivity.class);
                startActivity(intent3);
                break;
        }
    }


}
