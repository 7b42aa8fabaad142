/*
 * Edits the phone number of the crew member being created. The field is limited to 11 phone
 * characters, shows a live length counter and is prefilled from crewInfo. Save stores the trimmed
 * number in crewInfo only when it is non-empty and PhoneNumCheck accepts it.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.obbetor.cr.lovesailor.utils.PhoneNumCheck;

/**
 * 新建船员时填写手机号，写进MyApplication.crewInfo的"phone"（同NameEditActivity之于"name"）。
 */
public class PhoneEditActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_word_num;
    /**
     * Holds the phone number despite its name, which matches the layout's field id.
     */
    private EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A shared edit layout; initView sets its title, length limit and input type for a phone
        // number.
        setContentView(R.layout.activity_edit_company_name);
        initView();
    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("手机号码");
        TextView tv_num = (TextView) findViewById(R.id.tv_num);
        // Together with tv_word_num the counter reads as typed length over 11, for example 7/11.
        tv_num.setText("/11");
        tv_word_num = (TextView) findViewById(R.id.tv_word_num);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setInputType(InputType.TYPE_CLASS_PHONE);
        // LengthFilter caps the text at 11 characters, pasted text included.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is attached before the prefill below, so it also fires for that
                // setText and the counter is right when the screen opens.
                tv_word_num.setText("" + s.length());
            }
        });
        String phone = MyApplication.crewInfo.get("phone");
        et_name.setText(phone == null ? "" : phone);
        // Puts the cursor after the prefilled number.
        et_name.setSelection(et_name.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Trimmed first, so a field holding only spaces counts as empty.
                String phone = et_name.getText().toString().trim();
                if (phone.length() == 0) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!PhoneNumCheck.isPhoneNumberRight(phone)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // Only a checked number is written; leaving by back keeps the previous
                    // crewInfo value.
                    MyApplication.crewInfo.put("phone", phone);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
