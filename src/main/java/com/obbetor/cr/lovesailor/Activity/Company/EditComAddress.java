/*
 * Edits the company address. The field starts from the "address" entry of
 * MyApplication.companyInfo, a counter shows the current length against a 50-character cap, and
 * saving writes a non-empty value back into that map and closes the screen. Empty input is refused
 * with a toast.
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

/**********
 * Function:船东-编辑地址
 *********/
public class EditComAddress extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_title,tv_num,tv_word_num,tv_save;
    private EditText et_address;
    /**
     * This cap must match the "/50" text set on tv_num; changing one means changing the other.
     */
    private int maxNum = 50;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Set in onTextChanged to the latest text and read in afterTextChanged to check the cap.
     */
    private CharSequence wordNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_company_name);

        initView();
    }

    private void initView() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_save = (TextView)findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_num = (TextView)findViewById(R.id.tv_num);
        tv_num.setText("/50");
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("地址");
        tv_word_num = (TextView)findViewById(R.id.tv_word_num);
        // The screen reuses the company-name layout, whose input id is et_name.
        et_address = (EditText)findViewById(R.id.et_name);
        et_address.setHint("请输入地址");
        // Assumes companyInfo holds an "address" entry, whose length also sets the cursor and the
        // counter.
        et_address.setText(MyApplication.companyInfo.get("address"));
        et_address.setSelection(MyApplication.companyInfo.get("address").length());
        tv_word_num.setText(""+MyApplication.companyInfo.get("address").length());
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                wordNum = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {

                int number = editable.length();
                tv_word_num.setText(""+number);
                selectionStart = et_address.getSelectionStart();
                selectionEnd = et_address.getSelectionEnd();
                // Over 50 characters, the character just before the cursor is deleted. For
                // example, typing a 51st character at the end removes the range 50–51. setText
                // then runs this watcher again, but at 50 characters the check fails, so it stops.
                if (wordNum.length() > maxNum) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_address.setText(editable);
                    et_address.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // An empty field is refused and the screen stays open.
                if(et_address.getText().length()>0){
                    String address = et_address.getText().toString();
                    // The value is stored only in the shared in-memory map.
                    MyApplication.companyInfo.put("address",address);
                    finish();
                }else {
                    Toast.makeText(EditComAddress.this,"地址不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
