/*
 * Edits the full company name stored in MyApplication.companyInfo under "name", with a
 * 50-character limit. initView loads the current value into the field, places the cursor at the
 * end and sets the counter to its length. It then installs a watcher that keeps the counter
 * current and trims characters past maxNum. Saving a non-empty value overwrites the map entry and
 * finishes; the back icon finishes without writing.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;

public class EditCompanyName extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_save;
    private TextView tv_title;
    private TextView tv_word_num;
    private TextView tv_num;
    private EditText et_name;

    /**
     * Character limit for the name; it must stay in step with the "/50" label set in initView.
     */
    private int maxNum=50;
    private int selectionEnd;
    private int selectionStart;
    private CharSequence wordNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android accepts window features only until
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_company_name);
        initView();
    }

    private void initView(){
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_save= (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("公司全称");
        tv_word_num= (TextView) findViewById(R.id.tv_word_num);
        tv_num= (TextView) findViewById(R.id.tv_num);
        tv_num.setText("/50");
        et_name= (EditText) findViewById(R.id.et_name);
        // There is no empty or null check before this, so a "name" entry must be present before
        // this activity starts. Its length is read on the next two lines to place the cursor and
        // fill the counter.
        et_name.setText(MyApplication.companyInfo.get("name"));
        et_name.setSelection(MyApplication.companyInfo.get("name").length());
        tv_word_num.setText(""+MyApplication.companyInfo.get("name").length());

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到左右坐标*/
                int number=s.length();
                tv_word_num.setText(""+number);
                selectionStart = et_name.getSelectionStart();
                selectionEnd = et_name.getSelectionEnd();

                // Example: with 50 characters and the cursor at the end, typing one more gives
                // start and end 51, and delete(50, 51) removes that character.
                if (wordNum.length() > maxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // setText re-enters this watcher with the shortened text, which then refreshes
                    // the counter.
                    et_name.setText(s);
                    et_name.setSelection(tempSelection);//恢复光标位置
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Only a non-empty name is written back and closes the screen; an empty field
                // shows a toast and keeps the user here.
                if(et_name.getText().length()>0){
                    String name = et_name.getText().toString();
                    MyApplication.companyInfo.put("name",name);
                    finish();
                }else{
                    Toast.makeText(this,"名称不能为空",Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }
}
