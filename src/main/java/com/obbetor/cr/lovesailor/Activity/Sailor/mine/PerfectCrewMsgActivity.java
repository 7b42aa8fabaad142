/*
 * Gender, birth date and city are held only in MyApplication.loginCrewInfo, and getData redraws
 * their labels from there, both after each pick and in onResume so values set in other screens
 * appear on return. The name is read from the cache once, in initView, and lives in the EditText
 * until save. The save button checks the four fields in form order, then save posts the typed name
 * with the cached values to addCrew or updateCrewMessage, and saved stores the name and either
 * closes or moves on to JobIntensionActivity.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CityActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.port.URL_P;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.view.DialogTool;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The personal details: name, gender, birth date and city of the logged-in crew member. A new crew member
 * (isComplete false) is sent here after login; saving inserts the record and goes on to the job
 * intention, whose first save completes the profile. From MyDataActivity it edits the record.
 * Picks go into MyApplication.loginCrewInfo at once, as in JobIntensionActivity, so the city
 * chosen in CityActivity shows on return.
 */
public class PerfectCrewMsgActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name;
    private TextView tv_gender, tv_birthday, tv_city;
    /**
     * Options of the gender dialog; the picked index maps straight to the string stored under
     * "sex".
     */
    private String[] sex_item = {"男", "女"};
    /**
     * Holds the last gender dialog built; the cancel listener dismisses through its own
     * DialogInterface argument, which shadows this field.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_perfect_crew_msg);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // 个人信息 when an existing profile is edited, 完善个人信息 while MyApplication.isComplete is false.
        tv_title.setText(MyApplication.isComplete ? "个人信息" : "完善个人信息");
        et_name = (EditText) findViewById(R.id.et_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_city = (TextView) findViewById(R.id.tv_city);
        findViewById(R.id.rl_gender).setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        findViewById(R.id.rl_city).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // Set once here rather than in getData, so a name typed before opening the city list is
        // not reset when onResume redraws.
        et_name.setText(value("name"));
    }

    private void getData() {
        tv_gender.setText(value("sex"));
        tv_city.setText(value("city"));
        // birthDate is kept in milliseconds, as login returns it and addCrew sends it.
        String birthDate = value("birthDate");
        // isDigitsOnly returns true for "", hence the extra check; a digit string is formatted by
        // DateUtils, any other value is shown as it is.
        if (TextUtils.isDigitsOnly(birthDate) && !birthDate.equals("")) {
            tv_birthday.setText(DateUtils.getDateToString(birthDate));
        } else {
            tv_birthday.setText(birthDate);
        }
    }

    private static String value(String key) {
        String value = MyApplication.loginCrewInfo.get(key);
        return value == null ? "" : value;
    }

    /**
     * Inserts the record (addCrew) when no crew id is known yet, otherwise updates it.
     */
    private void save() {
        // Only the name comes from a view; the other fields go out from the cache, where the picks
        // on this screen were stored.
        final String name = et_name.getText().toString().trim();
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("name", name);
        param.put("sex", value("sex"));
        param.put("birthDate", value("birthDate"));
        param.put("currentCity", value("city"));
        // A null phone is sent as "" so the parameter is always present.
        param.put("phone", MyApplication.phone == null ? "" : MyApplication.phone);
        param.put("headUrl", value("headUrl"));
        param.put("identityCard", value("identityCard"));
        String url = URL_P.addCrew;
        // An empty or missing "id" means no record exists yet, so addCrew inserts; otherwise
        // crewId is added and updateCrewMessage is used.
        if (!TextUtils.isEmpty(value("id"))) {
            param.put("crewId", value("id"));
            url = URL_P.updateCrewMessage;
        }
        HttpHelper.post(this, this, url, param, "提交中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // id and jobStatus are stored only when the response carries an id, as after
                // addCrew; a response without one leaves the cache as it was.
                if (!TextUtils.isEmpty(data.optString("id"))) {
                    MyApplication.loginCrewInfo.put("id", data.optString("id"));
                    MyApplication.loginCrewInfo.put("jobStatus", data.optString("jobStatus"));
                }
                saved(name);
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String err) {
                // On error the screen stays open with everything entered.
                Toast.makeText(PerfectCrewMsgActivity.this, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {
                saved(name);
            }
        });
    }

    private void saved(String name) {
        // The name reaches the cache only after the server has accepted it, unlike the picks,
        // which are stored at once.
        MyApplication.loginCrewInfo.put("name", name);
        // When editing, a toast confirms and the screen closes; both paths call finish, so going
        // back from JobIntensionActivity does not return here.
        if (MyApplication.isComplete) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            // First login: the job intention is the next and last step (its btn_use).
            startActivity(new Intent(this, JobIntensionActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_gender:
                dialog = DialogTool.createListDialog(this, "性别", sex_item, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes sex_item: 0 stores 男, 1 stores 女.
                                MyApplication.loginCrewInfo.put("sex", sex_item[which]);
                                getData();
                            }
                        });
                dialog.show();
                break;
            case R.id.rl_birthday:
                DialogTool.createDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // clear() wipes the current time fields, so the value is local midnight of
                        // the chosen day; DatePicker's month is zero-based like Calendar's and is
                        // passed unchanged.
                        calendar.clear();
                        calendar.set(year, month, dayOfMonth);
                        // Stored as a millisecond string, the form getData formats and save sends.
                        MyApplication.loginCrewInfo.put("birthDate", "" + calendar.getTimeInMillis());
                        getData();
                    }
                }).show();
                break;
            case R.id.rl_city:
                // The flag names this screen as the caller while CityActivity is open; the chosen
                // city then appears through getData in onResume.
                MyApplication.cityFlag = "PerfectCrewMsgActivity";
                startActivity(new Intent(this, CityActivity.class));
                break;
            case R.id.tv_save:
                // Checked in form order and only the first missing field is toasted; the name is
                // trimmed, so spaces alone count as empty, and save runs once all four are
                // present.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(value("sex"))) {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(value("birthDate"))) {
                    Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(value("city"))) {
                    Toast.makeText(this, "请选择所在城市", Toast.LENGTH_SHORT).show();
                } else {
                    save();
                }
                break;
            default:
                break;
        }
    }
}
