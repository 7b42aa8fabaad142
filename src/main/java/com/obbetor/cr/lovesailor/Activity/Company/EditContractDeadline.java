/*
 * Edits the contract term of a job position, up to 10 characters, and writes it into one of two
 * shared maps chosen by MyApplication.editFlag under "editContract". When that flag is
 * "AddPositionActivity" the value lives in relesePosition; when it is "ReleaseActivity" the value
 * lives in editPosition. initView reads from the matching map, and onClick writes back to the same
 * one. Any other flag value leaves the field unfilled and saves nothing, though the screen still
 * closes. A text watcher keeps the length counter in step and trims input past maxNum.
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

public class EditContractDeadline extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_save;
    private TextView tv_title;
    private TextView tv_word_num;
    private TextView tv_num;
    private EditText et_name;

    /**
     * Character limit enforced by the watcher; the "/10" label is set separately and must match.
     */
    private int maxNum=10;
    private int selectionEnd;
    private int selectionStart;
    private CharSequence wordNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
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
        tv_word_num= (TextView) findViewById(R.id.tv_word_num);
        tv_num= (TextView) findViewById(R.id.tv_num);
        tv_num.setText("/10");
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("合同期限");
        et_name= (EditText) findViewById(R.id.et_name);
        et_name.setHint("请输入合同期限");

        // The caller has to set editFlag's "editContract" entry before starting this screen. Its
        // value is compared with equals here and again in onClick, so a null value would throw a
        // NullPointerException.
        if(MyApplication.editFlag.get("editContract").equals("AddPositionActivity")){
            // Prefill from the chosen map only when a value is stored, moving the cursor to the
            // end and showing its length. Otherwise the field is cleared and the counter keeps its
            // layout default.
            if(MyApplication.relesePosition.get("contract")!=""&&MyApplication.relesePosition.get("contract")!=null){
                et_name.setText(""+MyApplication.relesePosition.get("contract"));
                et_name.setSelection(et_name.getText().toString().length());
                tv_word_num.setText(""+et_name.getText().toString().length());
            }else{
                et_name.setText("");
            }
        }else if(MyApplication.editFlag.get("editContract").equals("ReleaseActivity")){
            if(MyApplication.editPosition.get("contract")!=""&&MyApplication.editPosition.get("contract")!=null){
                et_name.setText(""+MyApplication.editPosition.get("contract"));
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

                // Example: with 10 characters and the cursor at the end, typing an 11th gives
                // start and end 11, and delete(10, 11) removes it again.
                if (wordNum.length() > maxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // Setting the text fires this watcher once more with the shortened content.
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
                    String deadline = et_name.getText().toString();
                    // The same flag picks the map written, so the term goes back into the map it
                    // was loaded from.
                    if(MyApplication.editFlag.get("editContract").equals("AddPositionActivity")){
                        MyApplication.relesePosition.put("contract",deadline);
                    }else if(MyApplication.editFlag.get("editContract").equals("ReleaseActivity")){
                        MyApplication.editPosition.put("contract",deadline);
                    }
                    finish();
                }else{
                    // An empty term is rejected with a toast and the activity stays open.
                    Toast.makeText(this,"名称不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
