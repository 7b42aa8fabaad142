/*
 * Edits the company contact name in the same way as the address screen. The field is prefilled
 * from the "personName" entry of MyApplication.companyInfo, limited to 50 characters with a live
 * counter, and written back to that entry on save when non-empty.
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

/****
 * Function:船东查看-编辑联系人
 ********/
public class EditComLinkman extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title, tv_num, tv_word_num, tv_save;
	private EditText et_name;
	/**
	 * Must match the "/50" counter text set on tv_num.
	 */
	private int maxNum = 50;
	private int selectionStart;
	private int selectionEnd;
	/**
	 * Holds the text passed to onTextChanged so afterTextChanged can compare its length with
	 * maxNum.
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
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("联系人");
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText("/50");
		tv_word_num = (TextView) findViewById(R.id.tv_word_num);
		et_name = (EditText) findViewById(R.id.et_name);
		et_name.setHint("请输入联系人");
		// Assumes a "personName" entry exists; its length places the cursor at the end and seeds
		// the counter.
		et_name.setText(MyApplication.companyInfo.get("personName"));
		et_name.setSelection(MyApplication.companyInfo.get("personName").length());
		tv_word_num.setText(""+ MyApplication.companyInfo.get("personName").length());
		et_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i2, int i3) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2,
					int i3) {
				wordNum = charSequence;
			}

			@Override
			public void afterTextChanged(Editable editable) {

				int number = editable.length();
				tv_word_num.setText("" + number);
				selectionStart = et_name.getSelectionStart();
				selectionEnd = et_name.getSelectionEnd();
				// Drops the character before the cursor once the text passes 50. The setText call
				// runs the watcher again, but the text is back at 50, so no further deletion
				// happens.
				if (wordNum.length() > maxNum) {
					editable.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					et_name.setText(editable);
					et_name.setSelection(tempSelection);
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
			// Saving requires at least one character; otherwise a toast is shown and the screen
			// stays open.
			if (et_name.getText().length() > 0) {
				String name = et_name.getText().toString();
				MyApplication.companyInfo.put("personName", name);
				finish();
			} else {
				Toast.makeText(EditComLinkman.this, "联系人不能为空",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
