/*
 * Lets a logged-in user change their password. onClick reads the three fields and checks that none
 * is empty and that the new and confirm entries match. Only then does reset() post the user id,
 * current password and new password to the update endpoint. On success the new password replaces
 * the one stored in the "user" preferences and the screen closes; on error the server's message is
 * shown as a toast. The forget link opens ForgetPassNewActivity instead.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ForgetPassNewActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RevisePwdActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_forget;
    private EditText et_expwd,et_newpwd,et_ensure_pwd;
    private Button bt_confirm;
    /**
     * Start empty and are filled only when confirm is clicked; reset() and its success callback
     * read them afterwards, so they must be set before reset() runs.
     */
    private String ex_pwd = "";
    private String new_pwd = "";
    private String ensure_pwd = "";
    private String msg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_revise_pwd);
        initView();
    }

    /**
     * All three clickable views share this activity as listener, and onClick tells them apart by
     * view id.
     */
    private void initView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        et_expwd = (EditText) findViewById(R.id.et_expass);
        et_ensure_pwd = (EditText) findViewById(R.id.et_ensure_pwd);
        et_newpwd = (EditText) findViewById(R.id.et_new_pwd);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        iv_back.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    //重置密码
    private void reset(){
        // ensure_pwd is not sent, because the match with new_pwd was already checked before
        // reset() is called.
        Map<String,String> param = new HashMap<String,String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("currentPassword",ex_pwd);
        param.put("newPassword",new_pwd);
        // The two data callbacks have empty bodies, so only httpSuccess and httpError react to the
        // response.
        HttpHelper.post(RevisePwdActivity.this,this, "https://sailor.example/sailor/user/updatePassword",param,"正在修改...", new HttpCallInterface() {

            @Override
            public void httpSuccessObject(JSONObject object) {

            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {
                Toast.makeText(getApplicationContext(),"密码修改成功",Toast.LENGTH_SHORT).show();
                // Uses new_pwd as captured at click time, and commit() writes before finish()
                // closes the screen.
                getSharedPreferences("user", MODE_PRIVATE).edit().putString("userpass", new_pwd).commit();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_confirm:
                ex_pwd = et_expwd.getText().toString();
                new_pwd =et_newpwd.getText().toString();
                ensure_pwd = et_ensure_pwd.getText().toString();
                // Emptiness is checked before the match. For example, new "abc" with confirm "abd"
                // shows the mismatch toast and sends no request.
                if(!IsEmpty.isEmpty(ex_pwd)&&!IsEmpty.isEmpty(new_pwd)&&!IsEmpty.isEmpty(ensure_pwd)){
                    if(new_pwd.equals(ensure_pwd)){
                        reset();
                    }else{
                        Toast.makeText(this,"新密码输入不一致",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,"不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_forget:
                Intent intent=new Intent(RevisePwdActivity.this,ForgetPassNewActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    
}
