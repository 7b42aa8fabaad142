/*
 * Edits the name of a custom certificate, capped at maxNum (18) characters. The field is
 * pre-filled from the "name" entry of MyApplication.crewOtherCert, a watcher keeps the character
 * counter current and trims input past the cap, and save writes the text back into that same map
 * before finishing, which is how the caller receives the result.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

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

public class EditCertNameActivity extends BaseActivity implements View.OnClickListener{

	private ImageView iv_back;
	private TextView tv_num, tv_save, tv_title;
	private TextView tv_word_num;// 当前文字个数
	private EditText et_name;
	/**
	 * Must match the "/18" label set in initView; changing one without the other makes the counter
	 * misleading.
	 */
	private int maxNum = 18;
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
		tv_word_num = (TextView) findViewById(R.id.tv_word_num);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText("/18");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("证书名字");
		et_name = (EditText) findViewById(R.id.et_name);
		et_name.setHint("请输入证书名字");
		// Pre-fills only when a stored name exists; the cursor goes to the end and the counter
		// starts at that name's length.
		if (MyApplication.crewOtherCert.get("name") != null && MyApplication.crewOtherCert.get("name") != "") {
			et_name.setText(MyApplication.crewOtherCert.get("name"));
			et_name.setSelection(MyApplication.crewOtherCert.get("name").length());
			tv_word_num.setText(MyApplication.crewOtherCert.get("name").length() + "");
		}

		et_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Holds the text after each change, so the length check below sees the content
				// just produced.
				wordNum = s;// 实时记录输入的内容
			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();
				tv_word_num.setText("" + number);
				selectionStart = et_name.getSelectionStart();
				selectionEnd = et_name.getSelectionEnd();
				// Past the cap, the character before the cursor is deleted; for example, typing a
				// 19th character at the end removes the range 18 to 19 and leaves 18 characters.
				if (wordNum.length() > maxNum) {
					// 删掉多余的按键输入
					s.delete(selectionStart - 1, selectionEnd);

					// 之前光标的位置
					int tempSelection = selectionEnd;
					et_name.setText(s);
					et_name.setSelection(tempSelection);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_save:
				// Only an empty field is refused; text made only of spaces is saved as it is.
				if (et_name.getText().length() > 0) {
					String name = et_name.getText().toString();
					MyApplication.crewOtherCert.put("name", name);
					finish();
				} else {
					Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
