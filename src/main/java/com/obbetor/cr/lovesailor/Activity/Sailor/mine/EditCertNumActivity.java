package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;

/**
 * Edits the certificate number in MyApplication.crewOtherCert ("num"), which AddCertActivity
 * shows on return. Same screen and 18-character limit as EditCertNameActivity; only the title,
 * the value and where it is saved differ.
 */
public class EditCertNumActivity extends EditCertNameActivity {
	private EditText et_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_title)).setText("证书编号");
		et_name = (EditText) findViewById(R.id.et_name);
		et_name.setHint("请输入证书编号");
		String num = MyApplication.crewOtherCert.get("num");
		// Kept within the limit, because the inherited watcher trims from the cursor, which
		// setText leaves at 0.
		et_name.setText(num == null ? "" : num.substring(0, Math.min(num.length(), 18)));
		et_name.setSelection(et_name.length());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_save) {
			if (et_name.getText().length() > 0) {
				MyApplication.crewOtherCert.put("num", et_name.getText().toString());
				finish();
			} else {
				Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			super.onClick(v);
		}
	}
}
