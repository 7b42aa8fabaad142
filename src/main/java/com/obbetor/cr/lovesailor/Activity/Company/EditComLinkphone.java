/*
 * Edits the company contact phone on the shared name-editing layout. It uses a numeric keyboard, a
 * 20-character cap with a live counter, and prefills from the "phone" entry of
 * MyApplication.companyInfo only when a value is present. Saving writes a non-empty number back to
 * that entry and closes the screen.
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

/******
 * Function:船东查看-编辑联系电话
 ********/
public class EditComLinkphone extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title, tv_num, tv_word_num, tv_save;
    private EditText et_phone;
	/**
	 * The cap is 20 here, matching the "/20" counter text.
	 */
	private int maxNum = 20;
	private int selectionStart;
	private int selectionEnd;
	private CharSequence wordNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_company_name);

		initView();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText("/20");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("联系电话");
		tv_word_num = (TextView) findViewById(R.id.tv_word_num);
		et_phone = (EditText) findViewById(R.id.et_name);
		et_phone.setHint("请输入电话号码");
        // TYPE_CLASS_NUMBER brings up the numeric keyboard for this field.
        et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Prefills only when a phone value is present. Otherwise the field starts empty and the
		// counter keeps the text from the layout.
		if (MyApplication.companyInfo.get("phone") != "" && MyApplication.companyInfo.get("phone") != null) {
            et_phone.setText(""+ MyApplication.companyInfo.get("phone"));
            et_phone.setSelection(et_phone.getText().toString().length());
			tv_word_num.setText("" + et_phone.getText().toString().length());
		} else {
			et_phone.setText("");
		}

		et_phone.addTextChangedListener(new TextWatcher() {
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
				tv_word_num.setText("" + number);
				selectionStart = et_phone.getSelectionStart();
				selectionEnd = et_phone.getSelectionEnd();
				// Past 20 characters, the character before the cursor is removed; the setText that
				// follows runs the watcher again at the cap, so the loop ends there.
				if (wordNum.length() > maxNum) {
					editable.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					et_phone.setText(editable);
					et_phone.setSelection(tempSelection);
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
            // An empty number is refused with a toast; otherwise it is stored in the shared map
            // and the screen closes.
            if (et_phone.getText().length() > 0) {
                String phone = et_phone.getText().toString();
                MyApplication.companyInfo.put("phone", phone);
                finish();
            } else {
                Toast.makeText(EditComLinkphone.this, "联系电话不能为空",
                        Toast.LENGTH_SHORT).show();
            }
            break;
		default:
			break;
		}
	}
}
