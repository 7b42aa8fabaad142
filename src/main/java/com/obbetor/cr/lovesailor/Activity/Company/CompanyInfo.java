/*
 * Shows the company profile and saves it, with MyApplication.companyInfo as the only source of
 * what the labels and the save request contain. onCreate loads the profile from URL_P.companyInfo
 * into companyInfo and paints the labels. Each row opens an edit screen, and onResume repaints the
 * labels from companyInfo when the user returns. Save posts every companyInfo field to
 * URL_P.companyInfoSave and closes the screen once the server reports success.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.port.URL_P;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公司信息：显示MyApplication.companyInfo，各项交给EditCompanyName等页面修改（它们写回companyInfo），
 * 保存时把companyInfo提交到服务器。
 */
public class CompanyInfo extends BaseActivity implements View.OnClickListener {
    /**
     * Filled only by setData, from companyInfo.
     */
    private TextView tv_company_name, tv_short_name, tv_address, tv_linkman, tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_company_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        initView();
        // The load callback repaints with the response; onResume repaints from companyInfo as it
        // stands at that moment.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从编辑页面返回时显示修改后的值
        setData();
    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("公司信息");
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_short_name = (TextView) findViewById(R.id.tv_short_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_linkman = (TextView) findViewById(R.id.tv_linkman);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        findViewById(R.id.rl_company_name).setOnClickListener(this);
        findViewById(R.id.rl_short_name).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_linkman).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_salesman).setOnClickListener(this);
        Button bt_save = (Button) findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
    }

    private void setData() {
        tv_company_name.setText(info("name"));
        tv_short_name.setText(info("shortName"));
        tv_address.setText(info("address"));
        tv_linkman.setText(info("personName"));
        tv_phone.setText(info("phone"));
    }

    /**
     * An absent key is shown and sent as an empty string instead of null.
     */
    private String info(String key) {
        String value = MyApplication.companyInfo.get(key);
        return value == null ? "" : value;
    }

    private void getData() {
        Map<String, String> param = new HashMap<String, String>();
        // The profile is requested for the user id that MyApplication.getUserId_2 returns.
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, URL_P.companyInfo, param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // optString gives an empty string for an absent field, so every key is
                // overwritten, absent ones with an empty string. city is stored only so that save
                // can send it back; no label shows it.
                MyApplication.companyInfo.put("name", data.optString("companyName"));
                MyApplication.companyInfo.put("shortName", data.optString("companyShortName"));
                MyApplication.companyInfo.put("city", data.optString("currentCity"));
                MyApplication.companyInfo.put("address", data.optString("address"));
                MyApplication.companyInfo.put("personName", data.optString("personName"));
                MyApplication.companyInfo.put("phone", data.optString("phone"));
                // Repaint now that the response is in companyInfo.
                setData();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
            }

            @Override
            public void httpError(String error) {
                Toast.makeText(CompanyInfo.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {
            }
        });
    }

    /**
     * Sends the stored values, not the label texts, so an edit reaches the server only after its
     * edit screen has written it into companyInfo.
     */
    private void save() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("companyName", info("name"));
        param.put("companyShortName", info("shortName"));
        param.put("currentCity", info("city"));
        param.put("address", info("address"));
        param.put("personName", info("personName"));
        param.put("phone", info("phone"));
        HttpHelper.post(this, this, URL_P.companyInfoSave, param, "保存中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // A success that carries an object body is handled like one without a body.
                httpSuccess();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
            }

            @Override
            public void httpError(String error) {
                Toast.makeText(CompanyInfo.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {
                Toast.makeText(CompanyInfo.this, "保存成功", Toast.LENGTH_SHORT).show();
                // The screen closes only on success; on error the toast shows and the screen stays
                // open for another attempt.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_company_name:
                startActivity(new Intent(this, EditCompanyName.class));
                break;
            case R.id.rl_short_name:
                startActivity(new Intent(this, EditComShortName.class));
                break;
            case R.id.rl_address:
                startActivity(new Intent(this, EditComAddress.class));
                break;
            case R.id.rl_linkman:
                startActivity(new Intent(this, EditComLinkman.class));
                break;
            case R.id.rl_phone:
                startActivity(new Intent(this, EditComLinkphone.class));
                break;
            // The salesman row only opens AddSalesmanActivity; this screen shows nothing from it.
            case R.id.rl_salesman:
                startActivity(new Intent(this, AddSalesmanActivity.class));
                break;
            case R.id.bt_save:
                save();
                break;
            default:
                break;
        }
    }
}
