/*
 * Shows a paged list of job positions filtered by four dropdown menus (salary, certificate, route,
 * ship type), whose starting titles come from the logged-in crew info map in MyApplication. Filter
 * changes, resume, the offline retry click and pull-down all reset curPage to 1 and set
 * isPullDown, so the success callback in getSendData replaces the list. Pull-up increments
 * curPage, clears isPullDown and appends. getSendData builds its request from the dropdown views'
 * show texts and treats placeholder or default titles as empty filters. An event bus subscription
 * refreshes the position title, and a handler compares a downloaded version description with the
 * installed version name to offer an update.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.Position;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.Company.PositionDetailActivity;
import com.obbetor.cr.lovesailor.Activity.Company.RecSearchActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.SendAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.SendPosition;
import com.obbetor.cr.lovesailor.bean.VersionInfBean;
import com.obbetor.cr.lovesailor.dropdownMenu.CertificateView;
import com.obbetor.cr.lovesailor.dropdownMenu.DropdownMenuViewNew;
import com.obbetor.cr.lovesailor.dropdownMenu.RoutesView;
import com.obbetor.cr.lovesailor.dropdownMenu.SalaryDropView;
import com.obbetor.cr.lovesailor.dropdownMenu.ShipTypeView;
import com.obbetor.cr.lovesailor.pullToRefresh.PullToRefreshLayout;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.utils.UpdateManger;
import com.obbetor.cr.lovesailor.utils.fssoft.statuslib.CustomStateOptions;
import com.obbetor.cr.lovesailor.utils.fssoft.statuslib.StatusAclululuView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 职位列表界面
 */
public class PositionTabActivity extends BaseActivity{

    //用于显示dropdownMenu内容的view列表
    private ArrayList<View> mViewArray = new ArrayList<>();
    //dropdowmMenu视图
    private DropdownMenuViewNew dropdownMenuView;
    //薪水dropdownView
    private SalaryDropView salaryDropView;
    //证书dropdownView
    private CertificateView certificateView;
    //航线dropdownView
    private RoutesView routesView;
    //船型dropdownView
    private ShipTypeView shipTypeView;
    //职位刷新PullToRefresh(下拉刷新）
    private PullToRefreshLayout ptrl;

    /**
     * Shows the logged-in crew's position; set in initView and again whenever the updatajob event
     * arrives.
     */
    private TextView tv_position;
    private ImageView iv_search;

    /**
     * Backing list shared with sendAdapter and read by the item click listener, so list indexes
     * map directly to adapter positions.
     */
    private List<SendPosition> sendlist = new ArrayList<>();
    private ListView lv_send;
    private SendAdapter sendAdapter;

    /**
     * Requests read filter values from the dropdown views' show texts, not from these fields; of
     * the four, only cert is assigned, by the certificate listener.
     */
    private String salary;
    private String cert;
    private String routes;
    private String shipType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_position_tab);

        ptrl = ((PullToRefreshLayout) findViewById(R.id.view_refresh));
        // The refresh listener drives both pull-down refresh and pull-up load more through curPage
        // and isPullDown.
        ptrl.setOnRefreshListener(new MyListener());

        //初始化view
        initView();

        //网络请求职位数据
        getSendData(curPage);

        // Registers updata for the updatajob tag; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, so the crew's
        // saved filters are shown again and page 1 is fetched anew.
        update();
    }

    /**
     * Switches between the content, offline and custom empty states of the screen.
     */
    private StatusAclululuView statusView;
    /**
     * 初始化功能view
     */
    private void initView() {
        statusView = (StatusAclululuView) findViewById(R.id.StatusAclululuView);
        // When offline, the offline state is shown with listener as its retry action.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            statusView.showOffline(listener);
        } else {
            statusView.showContent();
        }

        dropdownMenuView = (DropdownMenuViewNew) findViewById(R.id.dropDownView);
        salaryDropView = new SalaryDropView(this);
        certificateView = new CertificateView(this);
        routesView = new RoutesView(this);
        shipTypeView = new ShipTypeView(this);

        // The order of insertion fixes the menu indexes 0 to 3 that setTitle and getPositon use.
        mViewArray.add(salaryDropView);
        mViewArray.add(certificateView);
        mViewArray.add(routesView);
        mViewArray.add(shipTypeView);

        ArrayList<String> mTextArray = new ArrayList<>();
        // For each filter, an empty saved value keeps the placeholder title; a saved value becomes
        // both the menu title and the view's show text, so the first request already filters by
        // it.
        if (TextUtils.isEmpty(MyApplication.loginCrewInfo.get("salary"))) {
            mTextArray.add("薪水");
        } else {
            mTextArray.add(MyApplication.loginCrewInfo.get("salary"));
            salaryDropView.setShowText(MyApplication.loginCrewInfo.get("salary"));
        }
        if (TextUtils.isEmpty(MyApplication.loginCrewInfo.get("cert"))) {
            mTextArray.add("证书");
        } else {
            mTextArray.add(MyApplication.loginCrewInfo.get("cert"));
            certificateView.setShowText(MyApplication.loginCrewInfo.get("cert"));
        }
        if (TextUtils.isEmpty(MyApplication.loginCrewInfo.get("area"))) {
            mTextArray.add("航线");
        } else {
            mTextArray.add(MyApplication.loginCrewInfo.get("area"));
            routesView.setShowText(MyApplication.loginCrewInfo.get("area"));
        }
        if (TextUtils.isEmpty(MyApplication.loginCrewInfo.get("type"))) {
            mTextArray.add("船型");
        } else {
            mTextArray.add(MyApplication.loginCrewInfo.get("type"));
            shipTypeView.setShowText(MyApplication.loginCrewInfo.get("type"));
        }
        dropdownMenuView.setValue(mTextArray, mViewArray);
        // All four selection listeners go through onRefresh; the distance argument is ignored.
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
                // Kept in the cert field, which getSendData does not read.
                cert = showText;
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

        lv_send = (ListView) findViewById(R.id.sendPosition);
        sendAdapter = new SendAdapter(PositionTabActivity.this,sendlist, R.layout.list_position);
        lv_send.setAdapter(sendAdapter);
        lv_send.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent=new Intent(PositionTabActivity.this, PositionDetailActivity.class);
            // The clicked row's id is passed to the detail screen under the key positionId.
            intent.putExtra("positionId",sendlist.get(position).id);
            startActivity(intent);
            // The shared flag is reset after the detail screen is started.
            MyApplication.positionDetailFlag = 0;
            }    }  );

        tv_position = (TextView) findViewById(R.id.tv_position);
        if(!TextUtils.isEmpty(MyApplication.loginCrewInfo.get("position"))){
            tv_position.setText(MyApplication.loginCrewInfo.get("position"));
        }

        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared search flag before opening the search screen.
                MyApplication.searchFlag = 0;
                Intent intent = new Intent(PositionTabActivity.this, RecSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Retry action for the offline state: shows the no-network dialog if still offline, otherwise
     * reloads page 1 so the result replaces the list.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetWorkUtils.isNetworkConnected(mContext)) {
                DialogWithList.showNoNeteork(mContext);
            }else {
                isPullDown = true;
                curPage =1;
                getSendData(curPage);
            }
        }
    };

    /**
     * 按登录船员信息刷新dropdownMenu标题并重新请求第一页
     */
    private void update(){
        // Only menu titles are reset here from the crew info; the dropdown views' show texts,
        // which getSendData reads, are left unchanged.
        if(TextUtils.isEmpty(MyApplication.loginCrewInfo.get("salary"))){
            dropdownMenuView.setTitle("薪水", 0);
        }else {
            dropdownMenuView.setTitle(MyApplication.loginCrewInfo.get("salary"), 0);
        }
        if(TextUtils.isEmpty(MyApplication.loginCrewInfo.get("cert"))){
            dropdownMenuView.setTitle("证书", 1);
        }else {
            dropdownMenuView.setTitle(MyApplication.loginCrewInfo.get("cert"), 1);
        }
        if(TextUtils.isEmpty(MyApplication.loginCrewInfo.get("area"))){
            dropdownMenuView.setTitle("航线", 2);
        }else {
            dropdownMenuView.setTitle(MyApplication.loginCrewInfo.get("area"), 2);
        }
        if(TextUtils.isEmpty(MyApplication.loginCrewInfo.get("type"))){
            dropdownMenuView.setTitle("船型", 3);
        }else {
            dropdownMenuView.setTitle(MyApplication.loginCrewInfo.get("type"), 3);
        }
        // Forces a full reload: page 1 with replacement of the current list.
        isPullDown = true;
        curPage = 1;
        getSendData(curPage);
    }

    /**
     * 当筛选项改变时，刷新dropdownMenu界面
     * @param view
     * @param showText
     */
    private void onRefresh(View view, String showText) {
        dropdownMenuView.onPressBack();
        // Finds the menu index of the view that fired; for example a routesView selection gives 2,
        // so title 2 is updated.
        int position = getPositon(view);
        if (position >= 0) {
                // The title is only rewritten when it differs from the chosen text.
                if (!dropdownMenuView.getTitle(position).equals(showText)) {
                    dropdownMenuView.setTitle(showText, position);
                }
        }
        // Every selection reloads from page 1, even when the title did not change.
        isPullDown = true;
        curPage = 1;
        getSendData(curPage);
    }

    /**
     * 判断view在mViewArray中的位置
     *
     * @param tView
     * @return
     */
    private int getPositon(View tView) {
        // Compares by reference, so only the exact instances added in initView match; anything
        // else gives -1 and onRefresh skips the title update.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Page counter shared by all loaders; lastPage holds the server's last page, starting at 0
     * until a response supplies it.
     */
    private int curPage = 1;
    private int lastPage = 0;
    private int clickFlag = 0;

    /**
     * 分页查询职位
     * @param curPage
     */
    private void getSendData(int curPage){
        // When offline nothing is sent and the status view is not changed.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            return;
        }else {
            Map<String,String> param=new HashMap<String,String>();
            param.put("userId", MyApplication.getUserId_2());
            param.put("position", MyApplication.loginCrewInfo.get("position"));
            param.put("positionCategory", MyApplication.loginCrewInfo.get("positionCategory"));
            // A show text equal to the default choice or to the placeholder title is sent as an
            // empty string; for example a salary view still showing its placeholder sends
            // salaryRange as empty.
            if(salaryDropView.getShowText().equals("默认") || salaryDropView.getShowText().equals("薪水")) {
                param.put("salaryRange", "");
            } else {
                param.put("salaryRange", salaryDropView.getShowText());
            }

            if(certificateView.getShowText().equals("默认") || certificateView.getShowText().equals("证书")) {
                param.put("certLevel", "");
            } else {
                param.put("certLevel", certificateView.getShowText());
            }

            if(routesView.getShowText().equals("默认") || routesView.getShowText().equals("航线")) {
                param.put("shipArea", "");
            } else {
                param.put("shipArea", routesView.getShowText());
            }
            if(shipTypeView.getShowText().equals("默认") || shipTypeView.getShowText().equals("船型")) {
                param.put("shipType", "");
            } else {
                param.put("shipType", shipTypeView.getShowText());
            }
            // These filters are always sent empty from this screen.
            param.put("aboardPlace","");
            // The page number travels as a string; inside the callbacks, curPage means this
            // parameter, not the field.
            param.put("page",""+curPage);
            param.put("content","");
            HttpHelper.post(PositionTabActivity.this, PositionTabActivity.this, "http://crew-portal.example/sailor/company/getList", param, "",
                    new HttpCallInterface() {

                        @Override
                        public void httpSuccess() {

                        }

                        @Override
                        public void httpSuccessObject(JSONObject data) {
                            statusView.showContent();

                            // lastPage keeps its previous value when the response has no lastPage
                            // key.
                            if(data.has("lastPage"))
                                lastPage = data.optInt("lastPage");
                            try {
                                JSONArray jsonArray = data.getJSONArray("list");
                                if(jsonArray.length()>0) {
                                    // The old rows are cleared only when a replacing load returns
                                    // at least one item, so an empty refresh leaves the earlier
                                    // rows in the list.
                                    if(sendlist.size() > 0 && isPullDown){
                                        sendlist.clear();
                                    }
                                    for(int i = 0; i < jsonArray.length(); i++) {
                                        SendPosition bean = SendPosition.createFromJson(jsonArray.getJSONObject(i));
                                        sendlist.add(bean);
                                    }
                                    sendAdapter.notifyDataSetChanged();

                                    // After appending, the list scrolls 100 pixels over 1000
                                    // milliseconds to bring new rows into view.
                                    if(!isPullDown)
                                        lv_send.smoothScrollBy(100,1000);
                                } else {
                                    // Only an empty first page switches to the empty state; an
                                    // empty later page leaves the list unchanged.
                                    if(curPage == 1){
                                        statusView.showCustom(new CustomStateOptions()
                                                .image(R.drawable.ic_empty)
                                                .message("后台君没有数据啊~~~"));
                                    }
                                }
                            } catch (JSONException e) {
                                // A parse error is logged, and rows added before it stay in
                                // sendlist without a notify call.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void httpSuccessArray(JSONArray data) {

                        }

                        @Override
                        public void httpError(String error) {
                            // Errors are only logged; the list and status view keep their state.
                            Log.i("msg",error);
                        }
                    });
        }
    }

    @Subscriber(tag = "updatajob")
    public void updata(String a){
        if (!TextUtils.isEmpty(MyApplication.loginCrewInfo.get("position"))) {
            tv_position.setText(MyApplication.loginCrewInfo.get("position"));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destruction stops event bus deliveries to this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean isFirstIn = true;
    /**
     * True means the next non-empty response replaces sendlist; false means it is appended.
     */
    private boolean isPullDown = true;
    /**
     * 继承下拉刷新ptrl监听事件
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            curPage = 1;
            // The task does no background work; its onPostExecute runs on the main thread and
            // sends the request for page 1.
            new GetRefreshDataTask().execute();
            // 千万别忘了告诉控件刷新完毕了哦！
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 100);

        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            curPage++;
            // curPage is incremented before the check; for example with lastPage 3 and curPage 3
            // it becomes 4, no request is sent, and it keeps that value until a refresh resets it
            // to 1.
            if(curPage <= lastPage){
                new GetDataTask().execute();

                // 千万别忘了告诉控件加载完毕了哦！
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 100);
            } else {
                // Finishes the load-more gesture with code 2 instead of 0 when no page is left.
                pullToRefreshLayout.loadmoreFinish(2);
            }

        }
    }

    /**
     * 实现上拉加载更多
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Nothing is computed here; the task only moves the request to onPostExecute on the
            // main thread.
            return null;

        }

        @Override
        protected void onPostExecute(String[] result) {
            // Clears isPullDown before the request so the incoming page is appended.
            isPullDown = false;
            getSendData(curPage);
            super.onPostExecute(result);
        }
    }

    /**
     * 实现下拉刷新
     */
    public class GetRefreshDataTask extends AsyncTask<Void, Void, List<SendPosition>> {

        @Override
        protected List<SendPosition> doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(List<SendPosition> web) {
            // Sets isPullDown so the incoming first page replaces the current rows.
            isPullDown = true;
            getSendData(curPage);
            super.onPostExecute(web);
        }
    }

    /**
     * 版本更新管理
     */
    private UpdateManger updateManger;
    /**
     * Receives the version text under the key value, parses it with Gson into VersionInfBean, and
     * compares lastVersion with the installed version name from getAppInfo.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String val = msg.getData().getString("value");
            Gson gson = new Gson();
            VersionInfBean versionInfBean = gson.fromJson(val, VersionInfBean.class);
            if (!getAppInfo().equals(versionInfBean.getLastVersion())) {
                updateManger = new UpdateManger(PositionTabActivity.this);
                // An isUpdate value of 1 shows the update dialog directly; any other value goes
                // through checkUpdateInfo.
                if (versionInfBean.getIsUpdate() == 1) {
                    updateManger.showUpdataDialog("http://crew-portal.example/uploads/sailor.apk");
                } else {
                    updateManger.checkUpdateInfo("http://crew-portal.example/uploads/sailor.apk");
                }
            }
        }
    };

    /**
     * Reads the version description over HttpURLConnection with 60 second timeouts and passes it
     * to handler; being blocking network I/O, it must run off the main thread.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            URL url = null;
            try {
                url = new URL("http://crew-portal.example/uploads/androidversion");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            InputStream input = null;
            try {
                input = conn.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer sb = new StringBuffer();
            String line = "";
            try {
                // Lines are joined without separators, which is enough for a single JSON document.
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value", sb.toString());
            msg.setData(data);
            // Sending through handler moves the result to the thread that created it.
            handler.sendMessage(msg);
        }
    };

    /**
     * Returns the installed versionName of this package, or null if the lookup throws.
     */
    private String getAppInfo() {
        try {
            String pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            return versionName;
        } catch (Exception e) {

        }
        return null;
    }
}
