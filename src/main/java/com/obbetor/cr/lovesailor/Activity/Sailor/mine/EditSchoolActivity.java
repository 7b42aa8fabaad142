package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;

/**
 * Edits the school of the resume in MyApplication.loginCrewInfo ("school"), which
 * MyResumeActivity shows in onResume and sends when it saves. The screen is EditCertNameActivity's
 * (layout activity_edit_company_name, 18 characters) with another title, value and target.
 */
public class EditSchoolActivity extends EditCertNameActivity {
	private EditText et_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_title)).setText("毕业院校");
		et_name = (EditText) findViewById(R.id.et_name);
		et_name.setHint("请输入毕业院校");
		String school = MyApplication.loginCrewInfo.get("school");
		// Kept within the limit, because the inherited watcher trims from the cursor, which
		// setText leaves at 0.
		et_name.setText(school == null ? "" : school.substring(0, Math.min(school.length(), 18)));
		et_name.setSelection(et_name.length());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_save) {
			if (et_name.getText().length() > 0) {
				MyApplication.loginCrewInfo.put("school", et_name.getText().toString());
				finish();
			} else {
				Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			super.onClick(v);
		}
	}
}
