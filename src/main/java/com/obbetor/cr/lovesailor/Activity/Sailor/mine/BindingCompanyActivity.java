/*
 * Lets the logged-in crew member bind to a company. getData posts the member's ids, caches every
 * returned company name and id in the local companys SQLite table, then shows either the current
 * binding with its status or the search box. Each non-blank edit of the search text runs
 * queryData, which lists matching cached names. Tapping a row looks up that name's id in the table
 * and posts a bind request, and success calls getData again to refresh. The cancel button posts an
 * unbind using companyId, which holds whatever the last getData stored there.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.helper.CompanySQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindingCompanyActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private RelativeLayout rl_search, rl_company;
	private EditText mEditText;
	private ImageView iv_delete;
	/**
	 * Built at field initialisation with the activity as context; each query opens its database
	 * through getReadableDatabase instead of keeping one open.
	 */
	private CompanySQLiteOpenHelper helper = new CompanySQLiteOpenHelper(this);
	private ListView mListView;
	/**
	 * Only assigned inside insertData, which closes it again after the single insert.
	 */
	private SQLiteDatabase db;
	/**
	 * Kept between searches so queryData can release the previous adapter's cursor after the new
	 * adapter is attached.
	 */
	private BaseAdapter adapter;
	private TextView tv_company_name, tv_cancel, tv_status;
	/**
	 * Filled from companyInfo.id by getData and sent by cancelBinding; it stays the empty string
	 * until a response carrying that id arrives.
	 */
	private String companyId = "";
	private String companyName = "";
	private String receiveStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, so the order of these two calls
		// matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_binding_company);
		initView();
		// initView runs first because the getData callback writes into the views it looks up.
		getData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mEditText.setText("");
			}
		});
		mEditText = (EditText) findViewById(R.id.et_search);
		mListView = (ListView) findViewById(R.id.listview);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		tv_company_name = (TextView) findViewById(R.id.tv_name);
		tv_status = (TextView) findViewById(R.id.tv_status);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_company = (RelativeLayout) findViewById(R.id.rl_company);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Only the row's text is read; the id is recovered by a name lookup, and because
				// getData inserts a name only when hasData finds none, each name maps to at most
				// one row.
				TextView tv = (TextView) view.findViewById(R.id.item_text);// 拿到所选公司名称，查出公司id后绑定
				String name = tv.getText().toString();
				Cursor cursor = helper.getReadableDatabase().rawQuery("select * from companys where name = ?", new String[]{name});
				int tempId = 0;
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						// Reads column index 2 of select *, so the id taken here depends on the
						// column order of the companys table.
						tempId = cursor.getInt(2);
					}
				}
				cursor.close();
				// binding is called even when no row matched, in which case tempId is still 0 and
				// 0 is sent as the company id.
				binding(tempId);
				// The list stays hidden until the next non-blank text change calls queryData.
				mListView.setVisibility(View.GONE);
			}
		});

		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Blank or whitespace-only text only hides the clear icon and runs no query, so
				// the last result list stays as it was.
				if (editable.toString().trim().length() == 0) {
					iv_delete.setVisibility(View.GONE);
				} else {
					iv_delete.setVisibility(View.VISIBLE);
					// The untrimmed text is searched, so a leading space becomes part of the LIKE
					// pattern, e.g. " sea" only matches names containing " sea".
					String tempName = mEditText.getText().toString();
					queryData(tempName);
				}
			}
		});

		mEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					//回车时收起软键盘
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
							BindingCompanyActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Returning false leaves the Enter key unconsumed, so the EditText still processes
				// it after the keyboard is hidden.
				return false;
			}
		});
	}

	private void getData() {
		Map<String, String> param = new HashMap<>();
		param.put("userId", MyApplication.getUserId_2());
		param.put("crewId", MyApplication.loginCrewInfo.get("id"));
		HttpHelper.post(this, this, "http://api.example/sailor/crew/bindingInfo", param, "加载中...", new HttpCallInterface() {
			@Override
			public void httpSuccessObject(JSONObject data) {
				try {
					// Caches the server's company list into SQLite; queryData and the item click
					// only ever read from this table, never from the response.
					if (data.has("companyList")) {
						JSONArray companyList = data.optJSONArray("companyList");
						if (companyList.length() > 0) {
							for (int i = 0; i < companyList.length(); i++) {
								JSONObject objectOne = companyList.optJSONObject(i);
								// The hasData check keeps repeated getData calls, such as the one
								// after every bind, from inserting the same name again.
								if (objectOne.has("companyName") && !hasData(objectOne.getString("companyName"))) {
									String name = objectOne.optString("companyName");
									insertData(name, objectOne.optInt("id"));
								}
							}
						}
					}

					// Whether companyInfo is present decides which panel shows: the current
					// binding with its cancel button, or the search box.
					if (data.has("companyInfo")) {
						rl_search.setVisibility(View.GONE);
						rl_company.setVisibility(View.VISIBLE);
						tv_cancel.setVisibility(View.VISIBLE);
						JSONObject companyInfo = data.optJSONObject("companyInfo");
						if (companyInfo.has("id")) {
							companyId = companyInfo.getString("id");
						}
						if (companyInfo.has("receiveStatus")) {//绑定状态 0已绑定  1对方拒绝 2待绑定
							receiveStatus = companyInfo.getString("receiveStatus");
							if (receiveStatus.equals("0")) {
								tv_status.setText("已绑定");
							} else if (receiveStatus.equals("1")) {
								tv_status.setText("对方拒绝");
							} else if (receiveStatus.equals("2")) {
								tv_status.setText("待绑定");
							}
						}
						if (companyInfo.has("companyName")) {//公司名称
							companyName = companyInfo.getString("companyName");
							tv_company_name.setText(companyName);
						}
					} else {
						rl_search.setVisibility(View.VISIBLE);
						rl_company.setVisibility(View.GONE);
						tv_cancel.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void httpSuccessArray(JSONArray data) {

			}

			@Override
			public void httpError(String msg) {

			}

			@Override
			public void httpSuccess() {

			}
		});
	}

	private void binding(int id) {
		Map<String, String> param = new HashMap<>();
		param.put("userId", MyApplication.getUserId_2());
		param.put("crewId", MyApplication.loginCrewInfo.get("id"));
		// The int id is turned into a string because the request parameters are a String map.
		param.put("companyId", id + "");
		HttpHelper.post(this, this, "http://api.example/sailor/crew/bindingCompany", param, "", new HttpCallInterface() {
			@Override
			public void httpSuccessObject(JSONObject data) {

				Toast.makeText(BindingCompanyActivity.this, "请求成功", Toast.LENGTH_SHORT).show();
				// Reloading refreshes the status text and switches the panel, since the binding
				// view is only built from a getData response.
				getData();
			}

			@Override
			public void httpSuccessArray(JSONArray data) {

			}

			@Override
			public void httpError(String msg) {
				Toast.makeText(BindingCompanyActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void httpSuccess() {
				Toast.makeText(BindingCompanyActivity.this, "请求成功", Toast.LENGTH_SHORT).show();
				getData();
			}
		});
	}

	private void cancelBinding(final String id) {
		Map<String, String> param = new HashMap<>();
		param.put("userId", MyApplication.getUserId_2());
		param.put("crewId", MyApplication.loginCrewInfo.get("id"));
		param.put("companyId", id);
		HttpHelper.post(this, this, "http://api.example/sailor/crew/disBindingCompany", param, "", new HttpCallInterface() {
			@Override
			public void httpSuccessObject(JSONObject data) {
				Toast.makeText(BindingCompanyActivity.this, "解绑成功！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void httpSuccessArray(JSONArray data) {
				Toast.makeText(BindingCompanyActivity.this, "解绑成功！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void httpError(String msg) {
				Toast.makeText(BindingCompanyActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			// Only this empty-body success callback switches back to the search panel; the object
			// and array callbacks just show the toast.
			@Override
			public void httpSuccess() {
				Toast.makeText(BindingCompanyActivity.this, "解绑成功！", Toast.LENGTH_SHORT).show();
				rl_search.setVisibility(View.VISIBLE);
				rl_company.setVisibility(View.GONE);
				tv_cancel.setVisibility(View.GONE);
			}
		});
	}

	private boolean hasData(String tempName) {
		// The id is aliased to _id to match the shape of the queryData select; moveToNext is true
		// as soon as one row exists.
		Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from companys where name =?", new String[]{tempName});
		boolean found = cursor.moveToNext();
		cursor.close();
		return found;
	}

	private void insertData(String tempName, int id) {
		db = helper.getWritableDatabase();
		// The company id is stored as text through String.valueOf.
		db.execSQL("insert into companys(name,companyId) values(?,?)", new Object[]{tempName, String.valueOf(id)});
		db.close();
	}

	private void queryData(String tempName) {
		// The pattern wraps the text in %, so typing "ma" matches any cached name containing "ma";
		// results are ordered newest row first.
		Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from companys where name like ? order by id desc ",
				new String[]{"%" + tempName + "%"});
		mListView.setVisibility(View.VISIBLE);
		BaseAdapter oldAdapter = adapter;
		// SimpleCursorAdapter needs a column named _id, which is why the query aliases id; only
		// the name column is bound into item_text.
		adapter = new SimpleCursorAdapter(this, R.layout.search_item, cursor, new String[]{"name"}, new int[]{R.id.item_text}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		mListView.setAdapter(adapter);
		// The old adapter's cursor is released only after the new adapter is attached, so the list
		// is never showing a cursor that has been closed.
		if (oldAdapter instanceof CursorAdapter) {
			((CursorAdapter) oldAdapter).changeCursor(null);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_cancel:
				cancelBinding(companyId);
				break;
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
