/*
 * Collects a message of up to 500 characters and posts it with the current user id, plus the
 * position id and invite flag from the launching Intent. Success shows a toast and closes the
 * screen; failure shows the server's text. A TextWatcher keeps a live character count and trims
 * any overflow. The send button rejects empty input before calling send.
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
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterviewInviteActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_send;
	private ImageView iv_back;
	private EditText et;
	private String content;
	private TextView tv_word_num;
	private String positionId = "";
	private int maxNum = 500;
	private boolean isInviteInterview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_interview_invite);
		initView();
	}

	private void initView() {
		// Both extras are read once here; a missing positionId gives null, and a missing flag
		// defaults to false.
		positionId = getIntent().getStringExtra("positionId");
		isInviteInterview=getIntent().getBooleanExtra("isInviteInterview", false);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_send = (TextView) findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
		et = (EditText) findViewById(R.id.et);
		tv_word_num = (TextView) findViewById(R.id.tv_word_num);
		// onTextChanged keeps the full text, and afterTextChanged uses its length to cut the
		// excess just before the cursor. Example: with 498 characters, pasting 10 at the end
		// leaves the cursor at 508, so tempSelection = 508 - (508 - 500) = 500. Range 500..508 is
		// deleted, and 2 of the pasted characters remain.
		et.addTextChangedListener(new TextWatcher() {
			private CharSequence wordNum;// 记录输入的文字
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				wordNum = s;

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 这部分是处理字数统计的；
				int number = s.length();
				tv_word_num.setText("" + number);
				selectionStart = et.getSelectionStart();
				selectionEnd = et.getSelectionEnd();
				if (wordNum.length() > maxNum) {
					int tempSelection = Math.max(0, selectionStart
							- (wordNum.length() - maxNum));
					s.delete(tempSelection, selectionEnd);
					// setText fires the watcher again; that second pass sees 500 characters,
					// refreshes the count and deletes nothing.
					et.setText(s);
					et.setSelection(tempSelection);// 光标放在删除处
				}
			}
		});
	}

	private void send() {
		Map<String, String> param = new HashMap<>();
		param.put("userId", MyApplication.getUserId_2());
		param.put("id", positionId);
		param.put("content", content);
		// The boolean is sent as the string "true" or "false".
		param.put("isInviteInterview", ""+isInviteInterview);
		HttpHelper.post(this, this, "https://api.example/sailor/company/inviteInterview", param,
				"发送中...", new HttpCallInterface() {
					@Override
					public void httpSuccessObject(JSONObject object) {

					}

					@Override
					public void httpSuccessArray(JSONArray array) {

					}

					@Override
					public void httpError(String string) {
						Toast.makeText(InterviewInviteActivity.this, string,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void httpSuccess() {
						Toast.makeText(InterviewInviteActivity.this, "发送成功",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_send:
			content = et.getText().toString();
			// Besides empty input, the literal text "null" is also rejected.
			if (content.equals("") || content.equals(null)||content.equals("null")) {
				Toast.makeText(getApplicationContext(), "请输入留言", 0).show();
				return;
			}
			send();

			break;
		}
	}
}
