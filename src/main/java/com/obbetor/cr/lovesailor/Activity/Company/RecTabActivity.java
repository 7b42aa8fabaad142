/*
 * Shows one of two server-backed, paged lists in a company tab, chosen by a two-entry dropdown and
 * narrowed by four filter dropdowns plus a position choice. invisibleOnScreen is the hub: it reads
 * the mode dropdown title, sets flag to 0 (crew list via getData) or 1 (position list via
 * getSendData), resets paging to page 1 and toggles which list, refresh layout and header are
 * visible. Pull-to-refresh reloads page 1 and replaces the list, while load-more bumps curPage and
 * appends as long as it does not pass the lastPage value from the last reply. The mode and
 * position choices are saved in SharedPreferences and restored in initView. Separately, a
 * background thread fetches version info and hands it to a Handler that may start an update
 * prompt.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.CompRecAdapter;
import com.obbetor.cr.lovesailor.adapter.DropListAdapter;
import com.obbetor.cr.lovesailor.adapter.DropListCenterAdapter;
import com.obbetor.cr.lovesailor.adapter.SendAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.PositionItem;
import com.obbetor.cr.lovesailor.bean.SendPosition;
import com.obbetor.cr.lovesailor.bean.VersionInfBean;
import com.obbetor.cr.lovesailor.dropdownMenu.CertificateView;
import com.obbetor.cr.lovesailor.dropdownMenu.DropdownCenterMenu;
import com.obbetor.cr.lovesailor.dropdownMenu.DropdownMenuButtonNew;
import com.obbetor.cr.lovesailor.dropdownMenu.DropdownMenuViewNew;
import com.obbetor.cr.lovesailor.dropdownMenu.RoutesView;
import com.obbetor.cr.lovesailor.dropdownMenu.SalaryDropView;
import com.obbetor.cr.lovesailor.dropdownMenu.ShipTypeView;
import com.obbetor.cr.lovesailor.pullToRefresh.PullToRefreshLayout;
import com.obbetor.cr.lovesailor.utils.UpdateManger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the search icon; list rows and menus use their own anonymous
 * listeners.
 */
public class RecTabActivity extends BaseActivity implements View.OnClickListener{

    private DropdownMenuViewNew dropdownMenuView;
    private SalaryDropView salaryDropView;
    private CertificateView certificateView;
    private RoutesView routesView;
    private ShipTypeView shipTypeView;
    /**
     * Filter views in header order; getPositon uses an index into this list as the header title
     * slot, so it must stay aligned with mTextArray in initView.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private DropdownMenuButtonNew menu_rec;
    private DropListAdapter dropRecAdapter;
    private DropListCenterAdapter dropPositionAdapter;
    /**
     * Index 0 is the crew-list mode: invisibleOnScreen compares the menu title against this first
     * entry, and any other title selects the position-list mode.
     */
    private String[] items_rec = {"招聘","派遣"};
    /**
     * Filled by getPositionData in the same order as positionlist, so a menu index picks matching
     * entries from both; it stays null until a non-empty reply arrives.
     */
    private String[] item_position;
    private List<Map<String,Object>> positionlist=new ArrayList<Map<String,Object>>();
    /**
     * Sent as the "position" filter on every list request; empty until restored from preferences
     * or chosen in a menu.
     */
    private String mPosition ="";
    private String mPositionCategory = "";

    private String rec_text;
    private String position_text;
    private CompRecAdapter adapter;
    private SendAdapter sendAdapter;
    private List<PositionItem> viewlist=new ArrayList<PositionItem>();
    private List<SendPosition> sendlist=new ArrayList<SendPosition>();
    private DropdownCenterMenu menu_position;
    private ListView lv_rec,lv_send;
    /**
     * Static, so it outlives this activity; read only with the keys "position" and
     * "positionCategory" and only in mode 1.
     */
    public static Map<String,String> recPosition = new HashMap<String,String>();
    /**
     * One-based page number sent with each request; reset to 1 on every mode or filter change and
     * on pull-down.
     */
    private int curPage=1;
    /**
     * 0 means the crew list (lv_rec, ptrl) is active, 1 means the position list (lv_send, ptrl1);
     * it picks the request method and which lastPage bounds load-more.
     */
    private int flag=0;
    private LinearLayout ll_title;
    private TextView positionTitle;
    private PullToRefreshLayout ptrl,ptrl1;
    /**
     * Last page numbers from the most recent replies, one per mode; load-more stops once curPage
     * exceeds the one for the active mode.
     */
    private int lastPage_rec = 0;
    private int lastPage_send = 0;
    private LinearLayout ll_nodata;
    private ImageView iv_search;
    private boolean isFirstIn = true;
    /**
     * Tells the response handlers whether to replace the list (true, first page) or append to it
     * (false, load-more).
     */
    private boolean isPullDown = true;
    private UpdateManger updateManger;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tab_rec);


        // Both refresh layouts share one listener class; the flag field, not the layout, decides
        // which list is reloaded.
        ptrl = ((PullToRefreshLayout) findViewById(R.id.view_refresh));
        ptrl1 = ((PullToRefreshLayout) findViewById(R.id.view_refresh1));
        ptrl.setOnRefreshListener(new MyListener());
        ptrl1.setOnRefreshListener(new MyListener());
        // initView must run first because it creates menu_rec and the filter views that
        // invisibleOnScreen and the request methods read.
        initView();
        initListView();
        menu_rec.setColor2();
        // Loads page 1 for the restored mode; it needs lv_rec, lv_send and ll_nodata, which
        // initListView has just created.
        invisibleOnScreen();
        getPositionData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only in position-list mode, and only when recPosition holds a position different from
        // the one last loaded, is the list reloaded on return; otherwise the shown page is kept.
        if (flag == 1 && recPosition.size() > 0 && !recPosition.get("position").equals(mPosition)) invisibleOnScreen();
    }

    private void initListView() {
    	// Starts the version check on a plain thread; its result reaches the UI through handler.
    	new Thread(networkTask).start();
        lv_rec = (ListView)findViewById(R.id.listPosition);
        adapter = new CompRecAdapter(RecTabActivity.this, viewlist, R.layout.item_recruitment_list);
        lv_rec.setAdapter(adapter);
        lv_rec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(RecTabActivity.this, CrewDetailActivity.class);
                // Row position maps straight into viewlist because the adapter was built on that
                // same list.
                intent.putExtra("crewId", viewlist.get(position).id);
                startActivity(intent);
            }
        });
        ll_nodata = (LinearLayout)findViewById(R.id.ll_complete_nodata);


        lv_send = (ListView)findViewById(R.id.sendPosition);
        sendAdapter = new SendAdapter(RecTabActivity.this, sendlist, R.layout.list_position);
        lv_send.setAdapter(sendAdapter);
        lv_send.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecTabActivity.this,PositionDetailActivity.class);
                intent.putExtra("positionId", sendlist.get(position).id);
                startActivity(intent);
                // Sets a shared app-wide flag after starting the detail screen; the flag is read
                // elsewhere.
                MyApplication.positionDetailFlag = 1;
            }
        });

        iv_search = (ImageView)findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

    }

	/**
	 * Switches mode from the current menu title and always restarts at page 1 with isPullDown
	 * true, so the reply replaces the list instead of appending.
	 */
	public void invisibleOnScreen(){
        if(menu_rec.getTitleView().getText().equals("招聘")){
            flag = 0;
            curPage=1;
            isPullDown = true;
            MyApplication.searchFlag = 1;
            lv_rec.setVisibility(View.VISIBLE);
            lv_send.setVisibility(View.GONE);
            ptrl.setVisibility(View.VISIBLE);
            ptrl1.setVisibility(View.GONE);
            getData(curPage);

        }else{
            flag = 1;
            curPage=1;
            isPullDown = true;
            MyApplication.searchFlag = 0;
            lv_rec.setVisibility(View.GONE);
            lv_send.setVisibility(View.VISIBLE);
            ptrl.setVisibility(View.GONE);
            ptrl1.setVisibility(View.VISIBLE);
            // A position from recPosition overrides mPosition and the header text before the
            // request, so the position-list mode uses that selection rather than the menu choice.
            if(recPosition.size()>0){
                mPosition = recPosition.get("position");
                positionTitle.setText(mPosition);
                mPositionCategory = recPosition.get("positionCategory");
            }
            getSendData(curPage);

        }
        // Crew mode shows the position dropdown; position-list mode swaps it for a tappable title
        // that opens PositionSelectActivity.
        if(flag == 0){
            ll_title.setVisibility(View.GONE);
            menu_position.setVisibility(View.VISIBLE);
        }else{
            menu_position.setVisibility(View.GONE);
            ll_title.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Returns the installed versionName, or null when the package lookup throws.
     */
    private String getAppInfo() {
    	try {
    		String pkName = this.getPackageName();
    		String versionName = this.getPackageManager()
    				.getPackageInfo(pkName, 0).versionName;
    		return versionName;
    	} catch (Exception e) {
    	}
    	return null;
    }
    /**
     * Created as a field during construction, so it is bound to the main thread's looper and its
     * handleMessage may touch views and dialogs.
     */
    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			Gson gson = new Gson();
			VersionInfBean versionInfBean;
			try {
				// A body that is not valid JSON for VersionInfBean ends the check silently, as
				// does an empty body that yields null.
				versionInfBean = gson.fromJson(val, VersionInfBean.class);
			} catch (JsonSyntaxException e) {
				return;
			}
			if (versionInfBean == null) {
				return;
			}
			
			// Any difference from lastVersion, not only a newer one, leads to an update prompt;
			// isUpdate 1 shows the forced dialog and any other value the optional check.
			if(!getAppInfo().equals(versionInfBean.getLastVersion())){
	            updateManger = new UpdateManger(RecTabActivity.this);
	            //检测软件更新
	        	if (versionInfBean.getIsUpdate() == 1) {// 强制更新
	        		updateManger.showUpdataDialog("https://app-server.example/uploads/sailor.apk");
				}else {
					updateManger.checkUpdateInfo("https://app-server.example/uploads/sailor.apk");
				}
	            
	        
				}
		}
    	
    };
    /**
     * Runs off the main thread because HttpURLConnection blocks; it posts the raw response text to
     * handler rather than touching views itself.
     */
    Runnable networkTask = new Runnable() {
		
		@Override
		public void run() {
			URL url = null;
			try {
				url = new URL("https://app-server.example/uploads/androidversion");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} 
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) url.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A bad URL or a failed openConnection leaves conn null, so the task stops without
			// posting anything.
			if (conn == null) {
				return;
			}
			// Both connect and read time out after 60000 ms, so a stalled server ends the thread
			// after about a minute per phase.
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			InputStream input = null;
			try {
				input = conn.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Closes the connection and stops when no stream could be opened, so handler receives
			// no message in that case.
			if (input == null) {
				conn.disconnect();
				return;
			}
			 BufferedReader in = new BufferedReader(new InputStreamReader(input));
			 StringBuffer sb = new StringBuffer();
			 String line = "";
			try {
				// Lines are joined without separators; that is harmless for JSON but drops line
				// breaks in the text.
				while ((line = in.readLine()) != null) {
				      sb.append(line);
				     }
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				conn.disconnect();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			// Stored under "value", the key handleMessage reads back.
			data.putString("value", sb.toString());
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
    /**
     * Fills the position menu data from the server; positionlist is cleared first so repeated
     * calls do not duplicate entries.
     */
    private void getPositionData(){
        positionlist.clear();
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, RecTabActivity.this, "http://app-server.example/sailor/company/getPositionList", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {

            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                // An empty array leaves item_position as it was (null on first load), so menu
                // clicks depend on a non-empty reply having arrived.
                if(array.length()>0){
                    JSONObject item;
                    // Sized to the reply so each index i lines up with the i-th map added to
                    // positionlist.
                    item_position = new String[array.length()];
                    for(int i=0;i<array.length();i++){
                        item = array.optJSONObject(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("position", item.optString("position"));
                        map.put("positionCategory", item.optString("positionCategory"));
                        positionlist.add(map);
                        item_position[i] = item.optString("position");
                    }
                }


            }

            @Override
            public void httpError(String message) {

            }

            @Override
            public void httpSuccess() {

            }
        });
    }
    /**
     * Requests one page of the position list with the current filters; the reply either replaces
     * or extends sendlist depending on isPullDown.
     */
    private void getSendData(final int nowpage){

        lv_send.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("position",mPosition);
        param.put("positionCategory",mPositionCategory);
        // Each filter view reports either a real choice or one of two fixed labels; for those
        // labels an empty string is sent so the filter is not applied. For example, a salary view
        // still showing its header label sends salaryRange "".
        if(salaryDropView.getShowText().equals("默认")||salaryDropView.getShowText().equals("薪水")){
            param.put("salaryRange","");
        }else{
            param.put("salaryRange",salaryDropView.getShowText());
        }
        if(certificateView.getShowText().equals("默认")||certificateView.getShowText().equals("证书")){
            param.put("certLevel","");
        }else{
            param.put("certLevel",certificateView.getShowText());
        }
        if(routesView.getShowText().equals("默认")||routesView.getShowText().equals("航线")){
            param.put("shipArea","");
        }else{
            param.put("shipArea",routesView.getShowText());
        }
        if(shipTypeView.getShowText().equals("默认")||shipTypeView.getShowText().equals("船型")){
            param.put("shipType","");
        }else{
            param.put("shipType",shipTypeView.getShowText());
        }
        // These three filters have no control on this screen and are always sent empty.
        param.put("aboardPlace","");
       
        param.put("contractDuration","");
        param.put("content","");

        // Page is sent as a decimal string, e.g. curPage 3 becomes "3".
        param.put("page", nowpage + "");

        HttpHelper.post(this, RecTabActivity.this, "http://app-server.example/sailor/company/getList", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                try {
                    // Only updated when the reply carries it, so a reply without it keeps the
                    // previous bound for load-more.
                    if (data.has("lastPage")) {
                        lastPage_send = data.optInt("lastPage");
                    }
                    JSONArray jsonArray = data.getJSONArray("list");
                    // An empty load-more page changes nothing, but an empty first page still
                    // clears the list so stale rows do not remain after a filter change.
                    if (jsonArray.length() > 0 || isPullDown) {

                        //下拉时清空数据
                        if(sendlist.size()>0&&isPullDown){
                            sendlist.clear();
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            SendPosition position = SendPosition.createFromJson(jsonArray.getJSONObject(i));
                            sendlist.add(position);
                        }
                        // Must follow the changes to sendlist because the adapter was built on
                        // that same list.
                        sendAdapter.notifyDataSetChanged();

                        //上拉加载，ListView自动滑动
                        if(!isPullDown){
                            // After appending, scrolls 100 pixels over 1000 ms so the new rows
                            // start to come into view.
                            lv_send.smoothScrollBy(100,1000);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {

            }

            @Override
            public void httpSuccess() {

            }
        });

    }

    /**
     * Same flow as getSendData but for the crew list: the same filters go to a different endpoint
     * and the rows fill viewlist as PositionItem objects.
     */
    private void getData(final int nowpage) {
        lv_rec.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);
        // Also forces the crew refresh layout visible, since load-more and refresh can reach this
        // method without going through invisibleOnScreen.
        ptrl.setVisibility(View.VISIBLE);
        ptrl1.setVisibility(View.GONE);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("position",mPosition);
        param.put("positionCategory",mPositionCategory);
        if(salaryDropView.getShowText().equals("默认")||salaryDropView.getShowText().equals("薪水")){
            param.put("salaryRange","");
        }else{
            param.put("salaryRange",salaryDropView.getShowText());
        }
        if(certificateView.getShowText().equals("默认")||certificateView.getShowText().equals("证书")){
            param.put("certLevel","");
        }else{
            param.put("certLevel",certificateView.getShowText());
        }

        if(routesView.getShowText().equals("默认")||routesView.getShowText().equals("航线")){
            param.put("shipArea","");
        }else{
            param.put("shipArea",routesView.getShowText());
        }

        if(shipTypeView.getShowText().equals("默认")||shipTypeView.getShowText().equals("船型")){
            param.put("shipType","");
        }else{
            param.put("shipType",shipTypeView.getShowText());
        }

        
        param.put("aboardPlace","");
        param.put("contractDuration","");
        param.put("content","");
        param.put("page", nowpage + "");


        HttpHelper.post(this, RecTabActivity.this, "http://app-server.example/sailor/crew/getList", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                try {
                    if (data.has("lastPage")) {
                        lastPage_rec = data.optInt("lastPage");
                    }
                    JSONArray jsonArray = data.getJSONArray("list");
                    // As in getSendData, a pull-down reply always replaces the list (even with
                    // zero rows) while an empty load-more page is ignored.
                    if (jsonArray.length() > 0 || isPullDown) {

                        //下拉时清空数据
                        if(viewlist.size()>0&&isPullDown){
                            viewlist.clear();
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            PositionItem item = PositionItem.createFromJson(jsonArray.getJSONObject(i));
                            viewlist.add(item);
                        }
                        adapter.notifyDataSetChanged();

                        //上拉加载，ListView自动滑动
                        if(!isPullDown){
                            // Nudges the list 100 pixels over 1000 ms after appending a page.
                            lv_rec.smoothScrollBy(100,1000);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {

            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    private void initView() {
        // Builds the four filter dropdowns; each header title starts as that view's current text.
        dropdownMenuView = (DropdownMenuViewNew) findViewById(R.id.dropDownView);
        salaryDropView = new SalaryDropView(this);
        certificateView = new CertificateView(this);
        routesView = new RoutesView(this);
        shipTypeView = new ShipTypeView(this);
        mViewArray.add(salaryDropView);
        mViewArray.add(certificateView);
        mViewArray.add(routesView);
        mViewArray.add(shipTypeView);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("薪水");
        mTextArray.add("证书");
        mTextArray.add("航线");
        mTextArray.add("船型");
        // The text list and view list are passed as a pair, so index i of each belongs to the same
        // header slot.
        dropdownMenuView.setValue(mTextArray, mViewArray);
        dropdownMenuView.setTitle(salaryDropView.getShowText(), 0);
        dropdownMenuView.setTitle(certificateView.getShowText(), 1);
        dropdownMenuView.setTitle(routesView.getShowText(), 2);
        dropdownMenuView.setTitle(shipTypeView.getShowText(), 3);

        // Every filter picks route through onRefresh, which updates the header and reloads page 1
        // of the active list.
        salaryDropView.setOnSelectListener(new SalaryDropView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {

                onRefresh(salaryDropView, showText);
            }
        });
        certificateView.setOnSelectListener(new CertificateView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(certificateView, showText);

            }
        });
        routesView.setOnSelectListener(new RoutesView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(routesView, showText);

            }
        });
        shipTypeView.setOnSelectListener(new ShipTypeView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(shipTypeView, showText);


            }
        });


        menu_rec = (DropdownMenuButtonNew) findViewById(R.id.rec_select);
        menu_rec.setTextSize(14);
        menu_rec.setIconParams(85, 85);
        // Restores the last chosen mode title from "rec"/"title_text"; with nothing saved the
        // first entry of items_rec is used, which selects crew mode.
        SharedPreferences sharedPreferencesrec = getSharedPreferences("rec", MODE_PRIVATE);
        String title_string = sharedPreferencesrec.getString("title_text","");
        if(!TextUtils.isEmpty(title_string)) {
            rec_text = title_string;
            
        }
        else
        	rec_text = items_rec[0];
        refrushRecData(menu_rec, rec_text, false);
        menu_rec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               
                // Saved with commit, which writes synchronously, so the choice is stored before
                // the reload starts.
                rec_text = items_rec[position];//保存显示的文字
                SharedPreferences sharedPreferences = getSharedPreferences("rec", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("title_text",rec_text);
                editor.commit();
                menu_rec.setTitle(rec_text);
                // Only two entries exist; the boolean given to the adapter is true for the first
                // and false for the second.
                if (position == 0) {
                    refrushRecData(menu_rec, rec_text, true);
                } else if (position == 1) {
                    refrushRecData(menu_rec, rec_text, false);
                }
                // Reloads page 1 in the mode matching the new title.
                invisibleOnScreen();

            }
        });


        menu_position = (DropdownCenterMenu) findViewById(R.id.position_select);
        ll_title = (LinearLayout)findViewById(R.id.ll_title);
        positionTitle = (TextView)findViewById(R.id.tv_title);
        menu_position.setTextSize(16);
        menu_position.setIconParams(80, 80);
        // Restores the last chosen position as both menu title and filter; mPositionCategory is
        // not saved, so it stays empty after a restore until a new pick is made.
        SharedPreferences sharedPreferencesPosition = getSharedPreferences("position", MODE_PRIVATE);
        String title_position  = sharedPreferencesPosition.getString("title_position","");
        if(!TextUtils.isEmpty(title_position)){
        	position_text = title_position;
        	mPosition = title_position;
        }else{
        	position_text = "全部";
        }
        refrushPositionData(menu_position,position_text);
        menu_position.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes item_position and positionlist with the same position, relying on
                // getPositionData having filled both in the same order.
                position_text = item_position[position];
                SharedPreferences sharedPreferencess = getSharedPreferences("position", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferencess.edit();
                edit.putString("title_position", position_text);
                edit.commit();
                menu_position.setTitle(position_text);
                mPosition = position_text;
                mPositionCategory = positionlist.get(position).get("positionCategory").toString();
                refrushPositionData(menu_position, position_text);
                invisibleOnScreen();

            }
        });

        ll_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecTabActivity.this, PositionSelectActivity.class);
	            //用于标记是哪个页面进入的
	            MyApplication.positionFlag = "RecTabActivity";
	            startActivity(intent);
			}
		});

    }

    /**
     * Builds a fresh adapter each time with rec_text as the selected entry; callers set rec_text
     * before calling, so it matches title_string.
     */
    private void refrushRecData(DropdownMenuButtonNew menu, String title_string, boolean b) {
        menu.setTitle(title_string);
        dropRecAdapter = new DropListAdapter(this, Arrays.asList(items_rec), rec_text, b);
        menu.setAdapter(dropRecAdapter);
    }

    /**
     * Rebuilds the position adapter over positionlist with the given title as the current
     * selection.
     */
    private void refrushPositionData(DropdownCenterMenu menu, String title_string) {
        menu.setTitle(title_string);
        dropPositionAdapter = new DropListCenterAdapter(this, positionlist, title_string);
        menu.setAdapter(dropPositionAdapter);
    }



    /**
     * Closes the open dropdown, shows the picked text in the matching header slot, then reloads
     * page 1 of the active list.
     */
    private void onRefresh(View view, String showText) {
        dropdownMenuView.onPressBack();
        int position = getPositon(view);
        if (position >= 0) {
            // The header is only rewritten when the text really changed; the reload below happens
            // either way.
            if (!dropdownMenuView.getTitle(position).equals(showText)) {
                dropdownMenuView.setTitle(showText, position);
            }
        }
        invisibleOnScreen();
    }

    /**
     * Matches by reference, not equals, so only the exact view instances in mViewArray are found;
     * anything else gives -1 and the header is left as is.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is registered with this listener; it opens RecSearchActivity.
        switch (v.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(this, RecSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shared by both refresh layouts; flag decides which list a refresh or load-more applies to.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

            // Pull-down always restarts at page 1; GetRefreshDataTask then sets isPullDown true so
            // the reply replaces the list.
            curPage = 1;

            new GetRefreshDataTask().execute();

            // Ends the refresh animation after 100 ms without waiting for the server reply.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 100);

        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // curPage is raised before the bound check, so it still moves past the last page when
            // load-more is refused; a later pull-down or mode change resets it to 1.
            curPage++;
            if (flag == 0) {
                // With lastPage_rec 3, pages 2 and 3 load; at the next load-more curPage becomes
                // 4, no request is made and loadmoreFinish(2) ends the gesture.
                if(curPage<=lastPage_rec){
                    new GetDataTask().execute();
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            pullToRefreshLayout.loadmoreFinish(0);
                        }
                    }.sendEmptyMessageDelayed(0, 100);

                }else{
                    pullToRefreshLayout.loadmoreFinish(2);
                }


            } else{
                // Same bound check for the position list against lastPage_send.
                if(curPage<=lastPage_send){
                    new GetDataTask().execute();
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            pullToRefreshLayout.loadmoreFinish(0);
                        }
                    }.sendEmptyMessageDelayed(0, 100);

                }else{
                    pullToRefreshLayout.loadmoreFinish(2);
                }

            }
        }
    }


    /**
     * Used only to move the load-more request to onPostExecute; its background step does no work.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.

            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Set on the main thread in onPostExecute just before the request, so the reply
            // appends instead of replacing.
            isPullDown = false;
            if (flag == 0) {
                getData(curPage);
            } else {
                getSendData(curPage);
            }

            super.onPostExecute(result);
        }
    }
    /**
     * Pull-down counterpart of GetDataTask; it sets isPullDown true so the reply clears and
     * refills the active list.
     */
    public class GetRefreshDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(String[] result) {
            isPullDown = true;
            // Requests page curPage, which MyListener has just reset to 1.
            if (flag == 0) {
               getData(curPage);
            } else {
               getSendData(curPage);
            }
            super.onPostExecute(result);
           
        }
    }


}
