/*
 * Shows the crews bound to the signed-in company in a ListView sorted by letter, with a side bar
 * for jumping to a letter and two drop-down filters for certificate status and crew status. The
 * chosen filter titles are kept in shared preferences so they survive restarts, and the position
 * filter comes from the static crewPosition map, which onResume reads before each reload. Every
 * filter change, every resume and every successful unbinding calls getData. getData clears both
 * lists, posts the filters, and rebuilds the sorted adapter from the returned array. A long press
 * offers removal, which posts the crew id and reloads on success.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.DropListAdapter;
import com.obbetor.cr.lovesailor.adapter.SortCrewAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.CrewItem;
import com.obbetor.cr.lovesailor.dropdownMenu.DropdownMenuButtonNew;
import com.obbetor.cr.lovesailor.utils.PinyinComparator;
import com.obbetor.cr.lovesailor.view.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/******
 * Function: 船东资料-船员列表
 * ************/
public class CrewTabActivity extends BaseActivity {
	protected static final String TAG = "CrewTabActivity";
	public static final int REQUSET = 1;

	private TextView tv_add;
	private DropListAdapter dropCertAdapter;
	private DropListAdapter dropStatusAdapter;

	private ArrayList<View> mViewArray = new ArrayList<View>();
	/**
	 * Labels are in menu order because the menu listener uses the tapped index directly. getData
	 * matches the chosen label text to a certStatus code, so changing a label here needs the same
	 * change there.
	 */
	private String[] items_certLevel = { "默认", "未到期", "即将到期", "已到期" };
	/**
	 * Indexed by the tapped position in the same way. getData maps each label to a jobStatus code
	 * whose order differs from the menu order.
	 */
	private String[] items_shipStatus = { "默认", "已上船", "求职中", "休假中", "待派" };

	/**
	 * Holds the selected certificate label, the placeholder title "证书状态" or an empty string.
	 * getData treats the placeholder, the empty string and "默认" alike, as no filter.
	 */
	private String cert_text = "";
	private String status_text = "";

	/**
	 * 船员职务筛选信息
	 */
	private String mPosition = "";
	private String mPositionCategory = "";
	/**
	 * Read in onResume only when it is non-empty, using the keys "position" and
	 * "positionCategory". Because it is static, its entries outlive this activity and apply to
	 * every later instance.
	 */
	public static Map<String, String> crewPosition = new HashMap<String, String>();
	private TextView positionTitle;
	private LinearLayout ll_position;

	private SortCrewAdapter sortAdapter;
	/**
	 * 拼音比较
	 */
	private PinyinComparator pinyinComparator;

	/**
	 * This is the list the adapter shows and that the click and delete handlers index into.
	 * setCrewDate sorts it in place, so a row position always points at the matching item.
	 */
	private List<CrewItem> sourceDateList = new ArrayList<CrewItem>();
	private SideBar sideBar;
	private ListView sortListView;

	/**
	 * Holds the parsed items in response order. It is used for the side bar's emptiness check and
	 * for reading sortLetters while parsing.
	 */
	private List<CrewItem> crewlist = new ArrayList<>();
	private String[] crewData;
	private CrewItem crew;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tab_crew);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The position filter and its title change only when an entry exists; otherwise mPosition
		// keeps its current value.
		if (crewPosition.size() > 0) {
			mPosition = crewPosition.get("position");
			positionTitle.setText(mPosition);
			mPositionCategory = crewPosition.get("positionCategory");
		}

		// Reloads on every resume, so returning from the add or position screens shows fresh
		// results.
		getData();
	}

	private void initView() {
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CrewTabActivity.this,
						AddCrewActivity.class);
				startActivity(intent);
			}
		});

		positionTitle = (TextView) findViewById(R.id.tv_position);
		ll_position = (LinearLayout) findViewById(R.id.ll_position);
		ll_position.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CrewTabActivity.this,
						PositionSelectActivity.class);
				// Records which screen started the picker in the shared MyApplication field,
				// before the picker starts.
				MyApplication.positionFlag = "CrewTabActivity";
				startActivity(intent);
			}
		});

		final DropdownMenuButtonNew menu_cert = (DropdownMenuButtonNew) findViewById(R.id.level_select);
		menu_cert.setTextSize(14);
		menu_cert.setIconParams(85, 85);
		// Restores the last chosen title. An empty result means nothing is stored, so the
		// placeholder is used instead.
		String title_cert = getSharedPreferences("cert_status", MODE_PRIVATE)
				.getString("title_cert", "");
		if (!TextUtils.isEmpty(title_cert)) {
			cert_text = title_cert;
		} else {
			cert_text = "证书状态";
		}
		refrushCertData(menu_cert, cert_text);
		menu_cert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				cert_text = items_certLevel[pos];
				SharedPreferences sharedPreferences = getSharedPreferences(
						"cert_status", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("title_cert", cert_text);
				menu_cert.setTitle(cert_text);
				menu_cert.setColor2();
				// commit writes the title synchronously, so the stored value is already in place
				// when getData runs.
				editor.commit();

				// The adapter is rebuilt so that DropListAdapter receives the newly selected
				// label.
				refrushCertData(menu_cert, cert_text);

				getData();
			}
		});

		final DropdownMenuButtonNew menu_status = (DropdownMenuButtonNew) findViewById(R.id.status_select);
		menu_status.setTextSize(14);
		menu_status.setIconParams(85, 85);
		String title_status = getSharedPreferences("crew_status", MODE_PRIVATE)
				.getString("title_status", "");
		if (!TextUtils.isEmpty(title_status)) {
			status_text = title_status;
		} else {
			status_text = "船员状态";
		}
		refrushStatusData(menu_status, status_text);

		menu_status
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						status_text = items_shipStatus[pos];
						SharedPreferences sharedPreferences = getSharedPreferences(
								"crew_status", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("title_status", status_text);
						menu_status.setTitle(status_text);
						menu_status.setColor2();
						editor.commit();

						refrushStatusData(menu_status, status_text);

						getData();
					}
				});

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (crewlist != null && crewlist.size() > 0) {
					// Looks up the first row whose letter matches the touched one. A result of -1
					// means no row starts with it, and the list stays where it is.
					int position = sortAdapter.getPositionForSection(s
							.charAt(0));
					if (position != -1) {
						sortListView.setSelection(position);
					}
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.listview);
		sortListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(CrewTabActivity.this,
								CrewDetailActivity.class);
						// position indexes sourceDateList, the same sorted list that was handed to
						// the adapter, so the id belongs to the tapped row.
						intent.putExtra("crewId",
								sourceDateList.get(position).id);
						// Sets the shared company-crew flag in MyApplication before the detail
						// screen opens.
						MyApplication.isCompanyCrew = true;
						startActivity(intent);
					}
				});
		sortListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								CrewTabActivity.this, R.style.MyDialog);

						final String[] arr = new String[] { "从列表中删除" };
						builder.setItems(arr, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							delete(position);
						}
						});
						builder.show();

						// Returning true consumes the long press, so the ordinary item click does
						// not also open the detail screen.
						return true;
					}
				});
	}

	/**
	 * Sets the given title, but builds the adapter with the cert_text field as the selected label.
	 * Callers pass cert_text, so the two agree.
	 */
	private void refrushCertData(DropdownMenuButtonNew menu, String title_string) {
		menu.setTitle(title_string);
		dropCertAdapter = new DropListAdapter(CrewTabActivity.this,
				Arrays.asList(items_certLevel), cert_text);
		menu.setAdapter(dropCertAdapter);
	}

	/**
	 * Same pattern as refrushCertData, using status_text as the selected label.
	 */
	private void refrushStatusData(DropdownMenuButtonNew menu, String title_string) {
		menu.setTitle(title_string);
		dropStatusAdapter = new DropListAdapter(CrewTabActivity.this,
				Arrays.asList(items_shipStatus), status_text);
		menu.setAdapter(dropStatusAdapter);
	}

	/**
	 * Both lists are emptied before the request; an empty array shows an empty list.
	 */
	private void getData() {
		crewlist.clear();
		sourceDateList.clear();
		// The adapter exists only after the first response, so before that there is nothing to
		// notify.
		if (sortAdapter != null) {
			sortAdapter.notifyDataSetChanged();
		}

		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", MyApplication.getUserId_2());
		param.put("position", mPosition);
		param.put("positionCategory", mPositionCategory);

		// Turns a label into a code; for example, "即将到期" sends certStatus "1". A label that
		// matches no branch sends no certStatus key.
		if (cert_text.equals("") || cert_text.equals("证书状态")
				|| cert_text.equals("默认")) {
			param.put("certStatus", "");
		} else if (cert_text.equals("未到期")) {
			param.put("certStatus", "0");
		} else if (cert_text.equals("即将到期")) {
			param.put("certStatus", "1");
		} else if (cert_text.equals("已到期")) {
			param.put("certStatus", "2");
		}
		// Example: "已上船" sends "3" and "待派" sends "1". The placeholder, the empty string and "默认"
		// send an empty value.
		if (status_text.equals("船员状态") || status_text.equals("")
				|| status_text.equals("默认")) {
			param.put("jobStatus", "");
		} else if (status_text.equals("已上船")) {
			param.put("jobStatus", "3");
		} else if (status_text.equals("求职中")) {
			param.put("jobStatus", "0");
		} else if (status_text.equals("休假中")) {
			param.put("jobStatus", "2");
		} else if (status_text.equals("待派")) {
			param.put("jobStatus", "1");
		}

		HttpHelper.post(this, this, "http://app.example/sailor/company/companyCrew", param,
				"加载中...", new HttpCallInterface() {

					@Override
					public void httpSuccessObject(JSONObject result) {
					}

					@Override
					public void httpSuccessArray(JSONArray result) {
							// Each element is parsed and added, and its sortLetters is kept only
							// if it is exactly one letter from A to Z; otherwise it becomes "#".
							// For example, "B" stays, while "b", "" or "AB" becomes "#".
							for (int i = 0; i < result.length(); i++) {
								JSONObject object = result.optJSONObject(i);
								crew = CrewItem.createFromJson(object);
								crewlist.add(crew);

								// crewlist was cleared when the request started, so index i is the
								// item just added, the same object as crew.
								String pinyin = crewlist.get(i).sortLetters;
								if(pinyin.matches("[A-Z]")){
									crew.setSortLetters(pinyin);
								}else{
									crew.setSortLetters("#");
								}

								sourceDateList.add(crew);
							}
							// Sorts and attaches a new adapter; the notify that follows redraws
							// the rows.
							setCrewDate(sourceDateList);
							sortAdapter.notifyDataSetChanged();
					}

					@Override
					public void httpSuccess() {
					}

					@Override
					public void httpError(String errorInfo) {
					}
				});
	}

	private void delete(int position) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", MyApplication.getUserId_2());
		// The id comes from the sorted list at the pressed row, matching what the user saw.
		param.put("id", sourceDateList.get(position).id);

		HttpHelper.post(this, this, "http://app.example/sailor/company/disBindingCrew", param,
				"正在删除...", new HttpCallInterface() {

					@Override
					public void httpSuccessObject(JSONObject result) {
					}

					@Override
					public void httpSuccessArray(JSONArray result) {
					}

					@Override
					public void httpSuccess() {
						Toast.makeText(CrewTabActivity.this,
								"删除成功", Toast.LENGTH_SHORT).show();
						// Reloading removes the unbound crew from the list.
						getData();
					}

					@Override
					public void httpError(String errorInfo) {
					}
				});
	}

	/**
	 * Sorting the parameter reorders the sourceDateList field itself, because both refer to the
	 * same list. A new adapter is built on every load.
	 */
	private void setCrewDate(List<CrewItem> sourceDateList) {
		// 根据a-z进行排序源数据
		pinyinComparator = new PinyinComparator();
		Collections.sort(sourceDateList, pinyinComparator);

		sortAdapter = new SortCrewAdapter(CrewTabActivity.this, sourceDateList);
		sortListView.setAdapter(sortAdapter);
		sortAdapter.notifyDataSetChanged();
	}

	public Object[] getSections() {
		return null;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the char code of the item's first sort letter; for example, "#" gives 35 and "C"
		// gives 67.
		return sourceDateList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans in sorted order and returns the first row whose uppercased first letter equals
		// section, or -1 if none does.
		for (int i = 0; i < sourceDateList.size(); i++) {
			String sortStr = sourceDateList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
