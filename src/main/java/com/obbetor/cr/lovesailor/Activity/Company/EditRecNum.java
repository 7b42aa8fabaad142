/*
 * Edits the recruitment headcount of a job position as a digit string of up to 10 characters.
 * MyApplication.editFlag under "editNum" decides which shared map is used: "AddPositionActivity"
 * selects relesePosition and "ReleaseActivity" selects editPosition, both under the key "num".
 * initView prefills from that map and restricts input to numbers. A watcher updates the counter
 * and trims past maxNum, and onClick writes a non-empty value back to the same map before
 * finishing. With any other flag value nothing is loaded or stored, but save still closes the
 * screen.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

public class EditRecNum extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_save;
    private TextView tv_title;
    private TextView tv_word_num;
    private TextView tv_num;
    private EditText et_name;

    /**
     * Limit counted in characters, that is digits, and mirrored by hand in the "/10" label.
     */
    private int maxNum=10;
    private int selectionEnd;
    private int selectionStart;
    private CharSequence wordNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested ahead of setContentView, as Android only accepts window features before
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
        tv_num= (TextView) findViewById(R.id.tv_num);
        tv_num.setText("/10");
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("招聘人数");
        tv_word_num= (TextView) findViewById(R.id.tv_word_num);
        et_name= (EditText) findViewById(R.id.et_name);
        et_name.setHint("请输入招聘人数");
        // Number input restricts the keyboard to digits; the limit below still counts characters,
        // so at most ten digits are kept.
        et_name.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The "editNum" flag must be set by the caller, since equals is called on it here and in
        // onClick and a null value would throw.
        if(MyApplication.editFlag.get("editNum").equals("AddPositionActivity")){
            // Prefill only when the chosen map holds a headcount: the cursor goes to the end and
            // the counter shows its digit count. Otherwise the field is cleared.
            if(MyApplication.relesePosition.get("num")!=""&&MyApplication.relesePosition.get("num")!=null){
                et_name.setText(""+MyApplication.relesePosition.get("num"));
                et_name.setSelection(et_name.getText().toString().length());
                tv_word_num.setText(""+et_name.getText().toString().length());
            }else{
                et_name.setText("");
            }
        }else if(MyApplication.editFlag.get("editNum").equals("ReleaseActivity")){
            if(MyApplication.editPosition.get("num")!=""&&MyApplication.editPosition.get("num")!=null){
                et_name.setText(""+MyApplication.editPosition.get("num"));
                et_name.setSelection(et_name.getText().toString().length());
                tv_word_num.setText(""+et_name.getText().toString().length());
            }else{
                et_name.setText("");
            }
        }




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

                // Example: with ten digits and the cursor at the end, an eleventh gives start and
                // end 11, and delete(10, 11) removes it.
                if (wordNum.length() > maxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // This setText re-enters the watcher with the shortened text.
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
                if(et_name.getText().length()>0){
                    // The headcount is kept as the typed text, not parsed into a number, so the
                    // maps hold the digits as entered.
                    String ton = et_name.getText().toString();
                    if(MyApplication.editFlag.get("editNum").equals("AddPositionActivity")){
                        MyApplication.relesePosition.put("num",ton);
                    }else if(MyApplication.editFlag.get("editNum").equals("ReleaseActivity")){
                        MyApplication.editPosition.put("num",ton);
                    }
                    finish();
                }else{
                    // An empty field shows a toast and the screen stays open.
                    Toast.makeText(this,"不能为空",Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }
}
