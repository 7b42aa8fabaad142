/*
 * Edits the crew name held in MyApplication.crewInfo under "name". The field starts with the
 * stored name, a counter shows its current length, and typing beyond maxNum characters is trimmed
 * back. Save writes a non-empty name back and closes; the back icon closes without saving.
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

public class NameEditActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_save, tv_word_num;
    private EditText et_name;
    /**
     * Upper limit on the name's length, checked in afterTextChanged.
     */
    private int maxNum = 8;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_name_edit);
        initView();
    }

    private void initView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_word_num = (TextView) findViewById(R.id.tv_word_num);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setText(MyApplication.crewInfo.get("name"));
        et_name.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            // With 8 characters and the cursor at the end, typing a ninth gives selection 9..9, so
            // delete(8, 9) removes the character just typed. The counter shows the length before
            // any trimming.
            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                tv_word_num.setText(""+number);
                selectionStart = et_name.getSelectionStart();
                selectionEnd = et_name.getSelectionEnd();
                if (wordNum.length() > maxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_name.setText(s);
                    et_name.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                NameEditActivity.this.finish();
                break;
            case R.id.tv_save:
                // Only an empty field is refused. The text is not trimmed, so a name of only
                // spaces is still saved.
                if (et_name.getText().length() > 0){
                    String name = et_name.getText().toString();
                    MyApplication.crewInfo.put("name", name);
                    NameEditActivity.this.finish();
                }else {
                    Toast.makeText(NameEditActivity.this, "名字不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
