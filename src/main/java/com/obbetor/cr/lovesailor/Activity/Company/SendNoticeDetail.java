/*
 * Shows the detail of one sent notice. onCreate installs a custom title bar, then initView copies
 * candidate fields from the launching Intent's extras into string fields and their text views, and
 * getMsg asks the getMessage endpoint for the notice text and its date. initView must run first
 * because it assigns the text views that the getMsg callback writes to. getCrewData is a second
 * request that refills the same fields and views from the getDetail endpoint, with salary shown as
 * a monthly amount. Empty values show as blank text, or as "无" (none) for certificate level, ship
 * type, ship area and work years.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendNoticeDetail extends BaseActivity implements View.OnClickListener {

    private OkHttpClient mOkHttpClient;
    /**
     * These start as empty strings, but initView overwrites them with getStringExtra, which
     * returns null for an absent extra, so every value is passed through IsEmpty.isEmpty before it
     * is shown.
     */
    private String id = "";
    /**
     * Sent as the request id by getMsg, while id is the one getCrewData sends.
     */
    private String interviewId = "";
    private String name = "";
    private String salary = "";
    private String position = "";
    private String level = "";
    private String shiptype = "";
    private String area = "";
    private String photo = "";
    private String worktyear = "";
    private String aboardPlace = "";
    /**
     * message and time are set only when the getMessage response carries the content and showDate
     * keys; otherwise they keep their previous values.
     */
    private String message = "";
    private String time = "";

    private ImageView iv_back, iv_icon;
    private TextView tv_title, tv_name, tv_salary, tv_aboatarea, tv_position, tv_level, tv_shiptype, tv_shiparea,
            tv_worktime, tv_message, tv_time;

    private JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title feature has to be requested before setContentView, and setFeatureInt is
        // applied after it, so these three calls must stay in this order for layout_title to
        // become the title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_send_notice_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);

        initView();

        // Runs after initView so that tv_message and tv_time already exist when the response
        // arrives.
        getMsg();

    }

    private void initView() {
        // Extras are read by key; salaryRange, shipType, shipArea and jobYear land in fields with
        // different names.
        id = getIntent().getStringExtra("id");
        interviewId = getIntent().getStringExtra("interviewId");
        photo = getIntent().getStringExtra("photo");
        name = getIntent().getStringExtra("name");
        position = getIntent().getStringExtra("position");
        aboardPlace = getIntent().getStringExtra("aboardPlace");
        salary = getIntent().getStringExtra("salaryRange");
        level = getIntent().getStringExtra("level");
        shiptype = getIntent().getStringExtra("shipType");
        area = getIntent().getStringExtra("shipArea");
        worktyear = getIntent().getStringExtra("jobYear");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("通知详情");
        tv_name = (TextView) findViewById(R.id.name);
        tv_salary = (TextView) findViewById(R.id.pay);
        tv_aboatarea = (TextView) findViewById(R.id.area);
        tv_position = (TextView) findViewById(R.id.position);
        tv_level = (TextView) findViewById(R.id.certificate);
        tv_shiptype = (TextView) findViewById(R.id.shipType);
        tv_shiparea = (TextView) findViewById(R.id.routes);
        tv_worktime = (TextView) findViewById(R.id.yearLimit);

        tv_message = (TextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);

        // Optional details below fall back to "无", while name, salary, position and boarding place
        // are left blank when missing.
        if (IsEmpty.isEmpty(name)) {
            tv_name.setText("");
        } else {
            tv_name.setText(name);
        }
        if (IsEmpty.isEmpty(salary)) {
            tv_salary.setText("");
        } else {
            tv_salary.setText(salary);
        }
        if (IsEmpty.isEmpty(position)) {
            tv_position.setText("");
        } else {
            tv_position.setText(position);
        }
        if (IsEmpty.isEmpty(level)) {
            tv_level.setText("无");
        } else {
            tv_level.setText(level);
        }
        if (IsEmpty.isEmpty(shiptype)) {
            tv_shiptype.setText("无");
        } else {
            tv_shiptype.setText(shiptype);
        }
        if (IsEmpty.isEmpty(area)) {
            tv_shiparea.setText("无");
        } else {
            tv_shiparea.setText(area);
        }
        if (IsEmpty.isEmpty(worktyear)) {
            tv_worktime.setText("无");
        } else {
            tv_worktime.setText(worktyear);
        }
        if (IsEmpty.isEmpty(aboardPlace)) {
            tv_aboatarea.setText("");
        } else {
            tv_aboatarea.setText(aboardPlace);
        }
        // The avatar URL is built from the photo key, e.g. photo "abc" loads
        // images.example/abc-s.0.jpg; with no key the image view is left as it is.
        if (!IsEmpty.isEmpty(photo)) {
            Glide.with(this)
                    .load("http://images.example/" + photo + "-s.0.jpg")
                    .fitCenter()
                    .centerCrop()
                    .into(iv_icon);
        }
    }

    /**
     * Fetches the company-side detail for id and overwrites the string fields from the response;
     * optString yields "" for a missing key, so absent values fall into the empty branches below.
     */
    private void getCrewData() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id", id);
        HttpHelper.post(this, this, "http://api.example/sailor/company/getDetail",
                param, "", new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        photo = object.optString("photo");
                        name = object.optString("companyName");
                        level = object.optString("certLevel");
                        worktyear = object.optString("shipAge");
                        position = object.optString("position");
                        salary = object.optString("salaryRange");
                        area = object.optString("shipArea");
                        shiptype = object.optString("shipType");

                        // View updates are posted with runOnUiThread because Android views may
                        // only be changed on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (IsEmpty.isEmpty(name)) {
                                    tv_name.setText("");
                                } else {
                                    tv_name.setText(name);
                                }
                                if (IsEmpty.isEmpty(salary)) {
                                    tv_salary.setText("");
                                } else {
                                    // Unlike initView, salary is wrapped here as a monthly figure,
                                    // e.g. 8000 becomes ¥8000/月.
                                    tv_salary.setText("¥" + salary + "" + "/月");
                                }
                                if (IsEmpty.isEmpty(position)) {
                                    tv_position.setText("");
                                } else {
                                    tv_position.setText(position);
                                }
                                if (IsEmpty.isEmpty(level)) {
                                    tv_level.setText("无");
                                } else {
                                    tv_level.setText(level);
                                }
                                if (IsEmpty.isEmpty(shiptype)) {
                                    tv_shiptype.setText("无");
                                } else {
                                    tv_shiptype.setText(shiptype);
                                }
                                if (IsEmpty.isEmpty(area)) {
                                    tv_shiparea.setText("无");
                                } else {
                                    tv_shiparea.setText(area);
                                }
                                if (IsEmpty.isEmpty(worktyear)) {
                                    tv_worktime.setText("无");
                                } else {
                                    tv_worktime.setText(worktyear);
                                }

                                if (!IsEmpty.isEmpty(photo)) {
                                    Glide.with(SendNoticeDetail.this)
                                            .load("http://images.example/" + photo + "-s.0.jpg")
                                            .fitCenter()
                                            .centerCrop()
                                            .into(iv_icon);
                                }
                            }
                        });

                    }

                    // Errors and array or empty-success responses are ignored, leaving the values
                    // taken from the Intent on screen.
                    @Override
                    public void httpError(String message) {

                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpSuccess() {

                    }
                });
    }

    /**
     * Posts the user id and interviewId to getMessage and fills the message and time views from
     * the returned object.
     */
    private void getMsg() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id", interviewId);
        HttpHelper.post(this, this, "http://api.example/sailor/company/getMessage",
                param, "", new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        // The has() checks keep the previous value when a key is missing, instead
                        // of replacing it with optString's empty default.
                        if (object.has("content")) {
                            message = object.optString("content");
                        }

                        if (object.has("showDate")) {
                            time = object.optString("showDate");
                        }

                        if (IsEmpty.isEmpty(message)) {
                            tv_message.setText("");
                        } else {
                            tv_message.setText(message);
                        }
                        if (IsEmpty.isEmpty(time)) {
                            tv_time.setText("");
                        } else {
                            // showDate is parsed with Long.valueOf, so it must be numeric text
                            // (otherwise NumberFormatException is thrown) before
                            // DateUtils.transTime turns it into display text.
                            tv_time.setText(DateUtils.transTime(Long.valueOf(time)));
                        }
                    }

                    // A failed request leaves the content and time views unchanged.
                    @Override
                    public void httpError(String message) {

                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpSuccess() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
