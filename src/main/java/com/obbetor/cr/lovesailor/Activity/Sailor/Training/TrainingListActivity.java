/*
 * Shows a paged list of trainings fetched from the server, narrowed by a start-date range picked
 * in a dropdown and by a filter id returned from TrainScreenActivity. getData is the only fetch
 * path: it builds the request from the dropdown title, the current filter id and a page number,
 * and its callback either replaces trainList (page 1) or appends to it (later pages). The chosen
 * date label is kept in SharedPreferences "rec" under "title_date", so initView can restore the
 * dropdown title on a later launch. Pull gestures go through MyListener, which sets curPage and
 * starts an AsyncTask whose onPostExecute calls getData. initView must run before any getData
 * call, because getData reads menu_cert's title.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.Training;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.Company.TrainCollectActivity;
import com.obbetor.cr.lovesailor.Activity.Company.TrainDetailActivity;
import com.obbetor.cr.lovesailor.Activity.TrainScreenActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.DropListAdapter;
import com.obbetor.cr.lovesailor.adapter.TrainAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.TrainItem;
import com.obbetor.cr.lovesailor.dropdownMenu.DropdownMenuButton;
import com.obbetor.cr.lovesailor.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 培训列表
 */

public class TrainingListActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshLayout ptrl;
	private ListView lv_train;
	private DropdownMenuButton menu_cert;
	private LinearLayout ll_nodata;

	private LinearLayout ll_filter;
	private TextView tv_collect;
	private TextView tv_screen;
	/**
	 * Labels for the date dropdown; the chosen label text itself is sent to the server as
	 * trainDateRange.
	 */
	private String[] items_dateLevel = { "默认", "近一个月", "近三个月", "近半年", "近一年",
			"全部" };
	private DropListAdapter dateAdapter = null;
	private TrainAdapter trainAdapter;
	private List<TrainItem> trainList = new ArrayList<TrainItem>();
	/**
	 * Page most recently requested; onLoadMore increments it before comparing with lastPage.
	 */
	private int curPage = 1;
	/**
	 * Last page number reported by the server; while it is 0, before the first response, any
	 * load-more is refused.
	 */
	private int lastPage = 0;
	private boolean isFirstIn = true;
	/**
	 * True when page 1 was requested; the response clears trainList only in that case.
	 */
	private boolean isPullDown = true;
	/**
	 * Filter id from TrainScreenActivity's result; empty means no filter.
	 */
	private String shaixuanId = "";
	private String trainDateRange = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_sailor_training_list);

		ptrl = ((PullToRefreshLayout) findViewById(R.id.view_refresh));
		ptrl.setOnRefreshListener(new MyListener());

		initView();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and again on every return from another screen, from the first page
		// with the current filter id.
		getData(1, shaixuanId);
	}

	private void initView() {

		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		lv_train = (ListView) findViewById(R.id.lv_train);

		trainAdapter = new TrainAdapter(this, trainList,
				R.layout.item_train_list);
		lv_train.setAdapter(trainAdapter);
		// 点击
		lv_train.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.setClass(TrainingListActivity.this,
						TrainDetailActivity.class);
				// The detail screen receives the item's id and its row position.
				intent.putExtra("id", trainList.get(position).id);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});

		ll_filter = (LinearLayout) findViewById(R.id.filter_select);
		ll_filter.setOnClickListener(this);

		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_collect.setOnClickListener(this);

		tv_screen = (TextView) findViewById(R.id.tv_screen);

		menu_cert = (DropdownMenuButton) findViewById(R.id.date_select);

		menu_cert.setTextSize(14);

		menu_cert.setIconParams(85,85);

		SharedPreferences sf = getSharedPreferences("rec", MODE_PRIVATE);
		String beginDate = sf.getString("title_date", "");
		String title_date = "";

		// With nothing saved, the placeholder "开班时间" is shown, and getData sends an empty range
		// for it.
		if (TextUtils.isEmpty(beginDate)) {

			title_date = "开班时间";
		} else {

			title_date = beginDate;
		}

		refrushCertData(menu_cert, title_date);
		menu_cert.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes items_dateLevel directly, which works because the dropdown
				// adapter is built from this same array in refrushCertData.
				String time = items_dateLevel[position];

				SharedPreferences preferences = getSharedPreferences("rec",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("title_date", time);
				// The title must be set before getData, since getData reads the range from the
				// title view and not from the saved preference.
				menu_cert.setTitle(time);
				editor.commit();

				getData(1, shaixuanId);

			}
		});

	}

	private void getData(final int i, String id) {

		curPage = i;
		// Because this flag comes from the page number, every page-1 call replaces the list,
		// including resume, a dropdown change and a filter result.
		isPullDown = i == 1;
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", MyApplication.getUserId_2());
		// Example: title "近三个月" sends "近三个月"; the placeholder title sends "".
		param.put("trainDateRange", menu_cert.getTitleView().getText().equals("开班时间") ? "" : menu_cert.getTitleView().getText().toString());
		param.put("id", id);
		param.put("page", i + "");
		HttpHelper.post(TrainingListActivity.this, this,
				"http://sailor-api.example/sailor/train/getTrainList", param, "",
				new HttpCallInterface() {

					@Override
					public void httpSuccessObject(JSONObject data) {

						// lastPage changes only when the key is present; otherwise the previous
						// value stays.
						if (data.has("lastPage")) {
							lastPage = data.optInt("lastPage");
						}

						JSONObject jsonObject = null;
						try {
							jsonObject = data.getJSONObject("pageInfo");
						} catch (JSONException e) {

							e.printStackTrace();
						}
						try {

							JSONArray jsonArray = jsonObject.getJSONArray("list");
							// An empty page hides the list and shows the no-data layout, leaving
							// trainList as it was.
							if (jsonArray.length() > 0) {
								// 如果当前是刷新状态、首先清除所有的集合
								if (trainList.size() > 0 && isPullDown) {
									trainList.clear();
								}

								// Example: page 1 with 10 items leaves 10 rows; page 2 with 10
								// more brings the total to 20.
								for (int j = 0; j < jsonArray.length(); j++) {

									TrainItem train = TrainItem
											.createFromJson(jsonArray
													.getJSONObject(j));

									trainList.add(train);
								}

								lv_train.setVisibility(View.VISIBLE);
								ll_nodata.setVisibility(View.GONE);
								trainAdapter.notifyDataSetChanged();

							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										lv_train.setVisibility(View.GONE);
										ll_nodata.setVisibility(View.VISIBLE);
									}
								});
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

	/**
	 * 
	 * @category 刷新证书Dropdown数据 并设置选中值
	 */
	private void refrushCertData(DropdownMenuButton dropDown,
			String shaixuanTitle) {

		// The adapter receives the title as its selected value, so the matching label is marked.
		dropDown.setTitle(shaixuanTitle);
		dateAdapter = new DropListAdapter(this, Arrays.asList(items_dateLevel),
				shaixuanTitle);
		dropDown.setAdapter(dateAdapter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			
			 finish();
			break;
		case R.id.tv_collect:
			
			//统计
			Intent intent = new Intent(this,TrainCollectActivity.class);
			startActivity(intent);
			break;

		
		case R.id.tv_class_collect:
			
			//班级统计
			Intent intent2 = new Intent(this,TrainCollectActivity.class);
			startActivity(intent2);
			
			
		case R.id.filter_select:
			
			Intent intent1 = new Intent(this, TrainScreenActivity.class);
			Bundle bundle1 = new Bundle();
			// 11111 is sent as the current id; onActivityResult turns a returned 11111 back into
			// no filter.
			bundle1.putInt("id", 11111);
			bundle1.putString("name", "");
			intent1.putExtras(bundle1);
			startActivityForResult(intent1, 0);

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; cancelling the filter screen keeps the current filter and
		// list.
		switch (resultCode) {
		case RESULT_OK:
			// 获取Bundle并显示数据
			Bundle b = data.getExtras();
			// The id arrives as an int and is kept as a string, for example 7 becomes "7".
			shaixuanId = b.getInt("id") + "";
			if (!TextUtils.isEmpty(b.getString("name"))) {
				tv_screen.setText(b.getString("name"));
			}

			// Choosing "全部" restores the button's default label "筛选" in place of the returned
			// name.
			if (b.getString("name").equals("全部")) {
				tv_screen.setText("筛选");
			}

			if (shaixuanId.equals("11111")) {

				shaixuanId = "";
			}
			getData(1, shaixuanId);

			break;

		}

	}

	// 上拉加载、下拉刷新
	public class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

			// 刷新数据
			curPage = 1;
			// The page is reset before the task runs because onPostExecute passes curPage to
			// getData.
			new GetRefreshDataTask().execute();

			// The refresh indicator is closed at once with code 0, before the request finishes.
			pullToRefreshLayout.refreshFinish(0);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

			// 加载操作
			curPage++;

			// Example: with lastPage 3 and curPage going from 3 to 4, 4 > 3, so no request is made
			// and loadmoreFinish(2) is reported.
			if (curPage <= lastPage) {
				new GetDataTask().execute();
				pullToRefreshLayout.loadmoreFinish(0);
			} else {

				pullToRefreshLayout.loadmoreFinish(2);
			}

		}
	}

	/**
	 * 
	 * 下拉刷新操作
	 */
	public class GetRefreshDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Nothing runs in the background; the task only defers getData to onPostExecute on the
			// main thread.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			isPullDown = true;
			getData(curPage, shaixuanId);
			super.onPostExecute(result);

		}
	}

	/**
	 * 
	 * 上拉加载操作
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			isPullDown = false;
			getData(curPage, shaixuanId);
			super.onPostExecute(result);
		}
	}

}
