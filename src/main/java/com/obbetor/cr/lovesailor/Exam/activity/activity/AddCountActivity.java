/*
 * Collects the four account fields and posts them to saveAccount. onCreate builds the custom title
 * bar and, when the wallet passed a bean, fills the fields from it. Tapping save trims each field
 * and refuses the request if any is empty; otherwise it hands them to save, which adds the user id
 * and, for an account already bound, that account's id. Success shows a toast and closes the
 * screen. An error leaves it open with the server's message, so the user can correct the fields
 * and save again.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.MyWalletBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.port.URL_P;
import com.obbetor.cr.lovesailor.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds or changes the bank account withdrawals go to. The wallet (extra myWalletBean)
 * fills in the account already bound; MyWalletActivity reloads the wallet when it resumes.
 */
public class AddCountActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name, et_bank, et_open_bank, et_account;
    private MyWalletBean myWalletBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws; the title
        // layout is installed after the content view.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_add_count);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("提现账户");
        findViewById(R.id.tv_save).setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_bank = (EditText) findViewById(R.id.et_bank);
        et_open_bank = (EditText) findViewById(R.id.et_open_bank);
        et_account = (EditText) findViewById(R.id.et_account);
        // This is null when the screen was opened without a bean; the fields then start empty and
        // save sends no account id.
        myWalletBean = (MyWalletBean) getIntent().getSerializableExtra("myWalletBean");
        if (myWalletBean != null) {
            et_name.setText(myWalletBean.getName());
            et_bank.setText(myWalletBean.getBank());
            et_open_bank.setText(myWalletBean.getOpenBank());
            et_account.setText(myWalletBean.getAccount());
        }
    }

    /**
     * The arguments arrive from onClick already trimmed and non-empty.
     */
    private void save(String name, String bank, String openBank, String account) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("name", name);
        param.put("bank", bank);
        param.put("openBank", openBank);
        param.put("account", account);
        // The id of the bound account, so it is changed rather than a second one added.
        if (myWalletBean != null && myWalletBean.getTradeAccountId() != null) {
            param.put("tradeAccountId", myWalletBean.getTradeAccountId().toPlainString());
        }
        // httpSuccessObject forwards to httpSuccess, so the screen closes whether the server
        // answers with a data object or with a bare success; an array reply does nothing.
        HttpHelper.post(this, this, URL_P.saveAccount, param, "保存中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                httpSuccess();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {
                ToastUtil.show(AddCountActivity.this, message);
            }

            @Override
            public void httpSuccess() {
                ToastUtil.show(AddCountActivity.this, "保存成功");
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
            case R.id.tv_save:
                // Trimming first means a field holding only spaces counts as empty: "  " becomes
                // "" and triggers the prompt instead of a request.
                String name = et_name.getText().toString().trim();
                String bank = et_bank.getText().toString().trim();
                String openBank = et_open_bank.getText().toString().trim();
                String account = et_account.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bank)
                        || TextUtils.isEmpty(openBank) || TextUtils.isEmpty(account)) {
                    ToastUtil.show(this, "请填写完整的账户信息");
                } else {
                    save(name, bank, openBank, account);
                }
                break;
            default:
                break;
        }
    }
}
