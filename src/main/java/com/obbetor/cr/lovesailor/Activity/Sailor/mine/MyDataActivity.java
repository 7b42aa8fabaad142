/*
 * Shows a crew member's profile menu: a title, a job-status label and rows that open other
 * screens. MyApplication.loginFlag picks one of two paths in initView. When it is 0, the status
 * comes from the shared MyApplication.loginCrewInfo map. Otherwise getData posts the crewId from
 * the Intent, copies the response into that same map, and then sets the label. Picking a status in
 * the dialog sets the label and calls updateStatus, whose success callbacks write the new code
 * back into the map. All three paths read or write loginCrewInfo, so the screens opened from here
 * share what this one stores.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.view.DialogTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Activity is its own click listener, so a single onClick dispatches on the view id for the
 * back button and all six rows.
 */
public class MyDataActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_status;
    private RelativeLayout rl_status;
    private RelativeLayout rl_personal_data;
    private RelativeLayout rl_job_want;
    private RelativeLayout rl_resume;
    private RelativeLayout rl_verify;
    private RelativeLayout rl_company;
    /**
     * The three labels must match, character for character, the ones compared in the status dialog
     * and shown in initView and getData. Job status codes "0", "2" and "3" map to them in this
     * order ("1" 待派 is a company's), so renaming one means changing all four places.
     */
    private String[] status_item = {"求职中","休假中","已上船"};
    /**
     * Holds the numeric code of the last dialog choice. If a chosen label matched none of the
     * three comparisons, the previous code would be sent again.
     */
    private String status = "";
    /**
     * Rebuilt on each tap of the status row and kept only so that show() can be called on it.
     */
    private Dialog dialog;
    /**
     * Sent as crewId by both updateStatus and getData. It is null when the Intent carries no
     * "crewId" extra.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws. setFeatureInt
        // then installs the custom title layout, which holds iv_back and tv_title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_my_data);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title_new);

        // initView runs after the title layout is installed, because it looks up views from both
        // layouts.
        initView();
    }

    private void initView(){
        id = getIntent().getStringExtra("crewId");

        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_status = (TextView)findViewById(R.id.tv_status);

        rl_status = (RelativeLayout)findViewById(R.id.rl_sailor_status);
        rl_personal_data = (RelativeLayout)findViewById(R.id.rl_personal_data);
        rl_job_want = (RelativeLayout)findViewById(R.id.rl_job_wanted);
        rl_resume = (RelativeLayout)findViewById(R.id.rl_my_resume);
        rl_verify = (RelativeLayout)findViewById(R.id.rl_test);
        rl_company = (RelativeLayout)findViewById(R.id.rl_company);

        rl_status.setOnClickListener(this);
        rl_personal_data.setOnClickListener(this);
        rl_job_want.setOnClickListener(this);
        rl_resume.setOnClickListener(this);
        rl_verify.setOnClickListener(this);
        rl_company.setOnClickListener(this);

        // Mode 0 trusts the cached map and makes no request. Any other value always fetches fresh
        // data for the crew id.
        if (MyApplication.loginFlag == 0) {//为0是自己登陆
            tv_title.setText("我的资料");
            // A missing or empty jobStatus shows 休假中. A non-empty code other than "0", "2" or "3"
            // leaves whatever text the layout gave tv_status.
            if (MyApplication.loginCrewInfo.get("jobStatus") != null
                    && !MyApplication.loginCrewInfo.get("jobStatus").equals("")){
                if (MyApplication.loginCrewInfo.get("jobStatus").equals("0")){
                    tv_status.setText("求职中");
                }else if (MyApplication.loginCrewInfo.get("jobStatus").equals("2")){
                    tv_status.setText("休假中");
                }else if (MyApplication.loginCrewInfo.get("jobStatus").equals("3")){
                    tv_status.setText("已上船");
                }
            }else {
                tv_status.setText("休假中");
            }
        }else {//别人给他登陆了
            tv_title.setText("船员资料");
            // The label is filled in later, from inside getData's success callback.
            getData();
        }
    }

    /**
     * The parameter is final so the anonymous callbacks can write it into the cache. It hides the
     * field of the same name inside this method.
     */
    private void updateStatus(final String status){//更新

        Map<String,String> param = new HashMap<>();
        // The request carries three parameters: the logged-in user from MyApplication, the new
        // code, and the crew id taken from the Intent.
        param.put("userId", MyApplication.getUserId_2());
        param.put("jobStatus",status);
        param.put("crewId",id);
        HttpHelper.post(this,this, "https://crew-api.example/sailor/crew/updateJobStatus",param,"",new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {

                // Both success callbacks store the same code. The cache therefore matches the
                // server whichever of the two HttpHelper calls.
                MyApplication.loginCrewInfo.put("jobStatus",status);

            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String err) {

                // On failure, the server's message is shown as a toast. The label was already
                // changed by the dialog before this request was sent.
                ToastUtil.show(MyDataActivity.this,err);

            }

            @Override
            public void httpSuccess() {

                MyApplication.loginCrewInfo.put("jobStatus",status);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // View ids from the title layout and the content layout share one switch. Each row opens
        // its screen without passing any extras.
        switch (v.getId()){
            case R.id.iv_back://返回按钮
                finish();
                break;
            case R.id.rl_company://绑定公司
                Intent bindIntent = new Intent(this, BindingCompanyActivity.class);
                startActivity(bindIntent);
                break;
            case R.id.rl_sailor_status://设置状态
                // The second listener receives which, the index of the tapped item, and uses it
                // directly into status_item. The first listener only closes the dialog.
                dialog = DialogTool.createListDialog(this, "选择船员状态", status_item, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The label updates at once, before the server answers. For
                                // example, tapping index 1 shows 休假中, sets status to "2" and posts
                                // "2".
                                tv_status.setText(status_item[which]);
                                if (status_item[which].equals("求职中")){

                                    status = "0";

                                }else if (status_item[which].equals("休假中")){

                                    status = "2";

                                }else if (status_item[which].equals("已上船")){

                                    status = "3";

                                }
                                // The request runs after every tap, even when the chosen status
                                // equals the current one.
                                updateStatus(status);
                            }
                        });
                dialog.show();
                break;
            case R.id.rl_personal_data://个人信息
                Intent perIntent = new Intent(this, PerfectCrewMsgActivity.class);
                startActivity(perIntent);
                break;
            case R.id.rl_job_wanted://求职意向
                Intent jobIntent = new Intent(this, JobIntensionActivity.class);
                startActivity(jobIntent);
                break;
            case R.id.rl_my_resume://我的简历
                Intent resumeIntent = new Intent(this, MyResumeActivity.class);
                startActivity(resumeIntent);
                break;
            case R.id.rl_test://船员认证
                Intent testIntent = new Intent(this, IdentityCertification.class);
                startActivity(testIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the resume preview for id and copies its fields into MyApplication.loginCrewInfo,
     * renaming some keys on the way. For example, currentCity is stored as city, certLevel as cert
     * and salaryRange as salary. The status label is set only after all copying is done.
     */
    private void getData(){


        Map<String, String> param = new HashMap<>();
        param.put("crewId",id);
        param.put("userId",MyApplication.getUserId_2());

        HttpHelper.post(this, this, "https://crew-api.example/sailor/crew/resumePreview", param, "加载中...", new HttpCallInterface() {


            @Override
            public void httpSuccessObject(JSONObject data) {

                // An empty response object skips the personal and certificate fields. The jobWant
                // section and the label update below still run.
                if (data.length() > 0) {

                    //个人信息部分

                    if (data.has("name")) {
                        // Most personal fields that are missing are stored as "". Entries left
                        // from an earlier crew member are therefore cleared rather than kept.
                        MyApplication.loginCrewInfo.put("name", data.optString("name"));
                    }else {
                        MyApplication.loginCrewInfo.put("name","");
                    }
                    if (data.has("jobStatus")) {
                        // optInt turns the value into a number and the concatenation turns it back
                        // into text. A numeric 3 is stored as "3". When the key is absent, the
                        // cached status is left as it was.
                        MyApplication.loginCrewInfo.put("jobStatus", ""+data.optInt("jobStatus"));

                    }
                    if (data.has("headUrl")) {
                        MyApplication.loginCrewInfo.put("headUrl", data.optString("headUrl"));
                    }else {
                        MyApplication.loginCrewInfo.put("headUrl","");
                    }
                    // Unlike its neighbours, id has no else branch, so a response without it keeps
                    // the previously cached id. jobWantId below follows the same rule.
                    if (data.has("id")) {
                        MyApplication.loginCrewInfo.put("id", data.optString("id"));
                    }
                    if (data.has("identityCard")) {
                        MyApplication.loginCrewInfo.put("identityCard", data.optString("identityCard"));
                    }else {
                        MyApplication.loginCrewInfo.put("identityCard","");
                    }

                    if (data.has("sex")) {
                        MyApplication.loginCrewInfo.put("sex", data.optString("sex"));
                    }else {
                        MyApplication.loginCrewInfo.put("sex","");
                    }
                    if (data.has("birthDate")) {
                        MyApplication.loginCrewInfo.put("birthDate", data.optString("birthDate"));
                    }else {
                        MyApplication.loginCrewInfo.put("birthDate","");
                    }
                    if (data.has("currentCity")) {
                        MyApplication.loginCrewInfo.put("city", data.optString("currentCity"));
                    }else {
                        MyApplication.loginCrewInfo.put("city","");
                    }
                    if (data.has("level")) {
                        MyApplication.loginCrewInfo.put("level", data.optString("level"));
                    }else {
                        MyApplication.loginCrewInfo.put("level","");
                    }

                    //证书认证
                    if (data.has("aIdentityPhoto")){
                        MyApplication.loginCrewInfo.put("aPhotoUrl", data.optString("aIdentityPhoto"));
                    } else {
                        MyApplication.loginCrewInfo.put("aPhotoUrl","");
                    }

                    if (data.has("bIdentityPhoto")){

                        MyApplication.loginCrewInfo.put("bPhotoUrl", data.optString("bIdentityPhoto"));
                    }  else {
                        MyApplication.loginCrewInfo.put("bPhotoUrl","");
                    }
                    if (data.has("aIdentityStatus")){

                        MyApplication.loginCrewInfo.put("aIdentityStatus", data.optString("aIdentityStatus"));
                    }else {
                        MyApplication.loginCrewInfo.put("aIdentityStatus","");
                    }

                }
                // This check sits outside the data.length() block, so it runs for every response.
                // It only adds the job-intention fields when the nested object is present.
                if (data.has("jobWant")) {

                    JSONObject crewMsg = data.optJSONObject("jobWant");

                    // An empty jobWant object writes nothing, and every job-intention entry keeps
                    // its earlier value.
                    if (crewMsg.length() > 0){

                        if (crewMsg.has("position")){

                            MyApplication.loginCrewInfo.put("position", crewMsg.optString("position"));
                        }else {
                            // Each else branch reads the empty key, not the named field.
                            MyApplication.loginCrewInfo.put("position",crewMsg.optString(""));
                        }
                        if (crewMsg.has("positionCategory")){

                            MyApplication.loginCrewInfo.put("positionCategory", crewMsg.optString("positionCategory"));
                        }else {
                            MyApplication.loginCrewInfo.put("positionCategory",crewMsg.optString(""));
                        }
                        if (crewMsg.has("certLevel")){

                            MyApplication.loginCrewInfo.put("cert", crewMsg.optString("certLevel"));
                        }else {
                            MyApplication.loginCrewInfo.put("cert",crewMsg.optString(""));
                        }
                        if (crewMsg.has("salaryRange")){

                            MyApplication.loginCrewInfo.put("salary", crewMsg.optString("salaryRange"));
                        }else {
                            MyApplication.loginCrewInfo.put("salary",crewMsg.optString(""));
                        }
                        if (crewMsg.has("shipType")){

                            MyApplication.loginCrewInfo.put("type", crewMsg.optString("shipType"));
                        }else {
                            MyApplication.loginCrewInfo.put("type",crewMsg.optString(""));
                        }
                        if (crewMsg.has("shipArea")){

                            MyApplication.loginCrewInfo.put("area", crewMsg.optString("shipArea"));
                        }else {
                            MyApplication.loginCrewInfo.put("area",crewMsg.optString(""));
                        }
                        if (crewMsg.has("aboardPlace")){

                            MyApplication.loginCrewInfo.put("place", crewMsg.optString("aboardPlace"));
                        }else {
                            MyApplication.loginCrewInfo.put("place",crewMsg.optString(""));
                        }
                        if (crewMsg.has("id")) {
                            // Stored under its own key, jobWantId, so it does not overwrite the
                            // crew id kept under "id".
                            MyApplication.loginCrewInfo.put("jobWantId", crewMsg.optString("id"));
                        }
                    }
                }

                // The label changes only for "0", "2" or "3". Any other value leaves the current
                // text unchanged.
                if (MyApplication.loginCrewInfo.get("jobStatus").equals("0")){

                    tv_status.setText("求职中");
                }else if (MyApplication.loginCrewInfo.get("jobStatus").equals("2")){

                    tv_status.setText("休假中");
                }else if (MyApplication.loginCrewInfo.get("jobStatus").equals("3")){

                    tv_status.setText("已上船");
                }
            }

            // This handler, httpError and httpSuccess below are all empty. If the request fails or
            // returns no object, nothing is cached and the label stays as the layout set it.
            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String err) {

            }

            @Override
            public void httpSuccess() {

            }
        });
    }
}
