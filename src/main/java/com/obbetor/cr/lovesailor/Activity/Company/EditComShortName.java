/*
 * Lets the user edit the company short name kept in the shared MyApplication.companyInfo map under
 * "shortName". onCreate inflates the shared edit layout and hands off to initView. initView
 * prefills the field from the map, shows a live length counter against a limit of 20, and attaches
 * a watcher that trims input past maxNum. onClick either leaves without saving or, when the field
 * is not empty, writes the text back into companyInfo and finishes. The calling screen therefore
 * picks up the new value from the map, not from an activity result.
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

public class EditComShortName extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_save;
    private TextView tv_title;
    private TextView tv_word_num;
    private TextView tv_num;
    private EditText et_name;

    /**
     * Upper bound on characters that the watcher enforces; the "/20" label in initView is a
     * separate literal and must be kept equal to it.
     */
    private int maxNum=20;
    private int selectionEnd;
    private int selectionStart;
    /**
     * Text captured in onTextChanged and read in afterTextChanged to decide whether the limit has
     * been passed.
     */
    private CharSequence wordNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android refuses
        // window features once content is set.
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
        tv_title.setText("公司简称");
        tv_word_num= (TextView) findViewById(R.id.tv_word_num);
        tv_num= (TextView) findViewById(R.id.tv_num);
        tv_num.setText("/20");
        et_name= (EditText) findViewById(R.id.et_name);
        et_name.setHint("请输入公司简称");
        // Prefill only when a short name is stored: the cursor moves to the end and the counter
        // shows the stored length. Otherwise the field starts empty and the counter keeps its
        // layout default.
        if(MyApplication.companyInfo.get("shortName")!=""&&MyApplication.companyInfo.get("shortName")!=null){
            et_name.setText(""+MyApplication.companyInfo.get("shortName"));
            et_name.setSelection(et_name.getText().toString().length());
            tv_word_num.setText(""+et_name.getText().toString().length());
        }else{
            et_name.setText("");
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

                // Over the limit, remove the span from one before the selection start to the
                // selection end, which is the character just typed. With maxNum 20, typing a 21st
                // character at the end leaves start and end at 21, so delete(20, 21) drops it.
                if (wordNum.length() > maxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // Writing the trimmed text back fires this watcher again with the shorter
                    // text.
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
                // Empty input is refused with a toast and the screen stays open; otherwise the map
                // entry is replaced and the activity closes.
                if(et_name.getText().length()>0){
                    String name = et_name.getText().toString();
                    MyApplication.companyInfo.put("shortName",name);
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
