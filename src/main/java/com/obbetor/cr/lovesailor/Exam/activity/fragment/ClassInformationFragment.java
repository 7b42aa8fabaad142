/*
 * Shows a paged list of training courses that can be filtered by category and by a date range. The
 * category comes back from TrainScreenActivity through onActivityResult and is kept in shaixuanId.
 * The date range is picked from a menu or a dialog, saved under "title_date" in the "rec"
 * preferences, and shown in tv_selectdata. getData posts the user id, date range, category and
 * page, parses pageInfo.list into TrainItem rows, and keeps them in trainList, which TrainAdapter
 * also reads. Page 1 is reloaded on every resume, after every filter change and on pull-down
 * refresh. A pull-up load asks for the next page only while the last reply allows it.
 */
package com.obbetor.cr.lovesailor.Exam.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.Company.TrainCollectActivity;
import com.obbetor.cr.lovesailor.Activity.Company.TrainDetailActivity;
import com.obbetor.cr.lovesailor.Activity.TrainScreenActivity;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SwipeRefreshLayout;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.DropListAdapter;
import com.obbetor.cr.lovesailor.adapter.TrainAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.TrainItem;
import com.obbetor.cr.lovesailor.dropdownMenu.DropdownMenuButton;
import com.obbetor.cr.lovesailor.pullToRefresh.PullableListView;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.utils.fssoft.statuslib.StatusAclululuView;
import com.obbetor.cr.lovesailor.view.DialogTool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassInformationFragment extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,SwipeRefreshLayout.OnLoadListener {

    private LayoutInflater inflater;
    private TextView tv_screen, tv_selectdata;
    private Dialog dialog;

    private LinearLayout llAdvertiseBoard;//广告牌
    private LinearLayout ll_filter;//过滤
    private LinearLayout ll_nodata;//无数据

    private DropdownMenuButton menu_cert;//下拉Menu
    /**
     * Labels for the date menu; the status dialog shows status_item but looks up the chosen label
     * here by the same index, so both arrays must keep the same entries in the same order.
     */
    private String[] items_dateLevel = {"默认", "近一个月", "近三个月", "近半年", "近一年", "全部"};
    private DropListAdapter dateAdapter = null;

    public SimpleSwipeRefreshLayout mSwipeLayout;

    private PullableListView lv_train;//列表View
    private TrainAdapter trainAdapter;
    /**
     * Shared with trainAdapter and read by position in the item click handler, so it is changed
     * only in place.
     */
    private List<TrainItem> trainList = new ArrayList<>();

    View view = null;

    /**
     * Page of the latest request; getData sets it first, so httpError can tell whether a failed
     * page is still the current one.
     */
    private int curPage = 1;
    /**
     * Highest page reported by the server; canLoadMore is derived from it.
     */
    private int lastPage = 0;
    /**
     * Category filter sent as "id"; the empty string means no category, and onActivityResult turns
     * the returned id 11111 into that empty string.
     */
    private String shaixuanId = "";//类别ID
    private String trainDateRange = "";//开班时间

    private boolean canLoadMore = true;
    private String[] status_item = new String[]
            {"默认", "近一个月", "近三个月", "近半年", "近一年", "全部"};
    private StatusAclululuView aclululu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_class_information, container, false);
        getActivity();
        // initSwipe uses mSwipeLayout, which initView assigns, so the order of these two calls
        // matters.
        initView();
        initSwipe();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 with the current category, so the list is fresh after coming
        // back from the detail, collect or filter screens.
        getData(1, shaixuanId);
        MobclickAgent.onResume(getActivity());
    }

    /**
     * 初始化界面
     */
    private void initView() {

        aclululu = (StatusAclululuView) view.findViewById(R.id.StatusAclululuView);
        // If there is no network when the view is built, the status view shows its offline state;
        // its retry button runs listener, and a later successful reply switches back to content.
        if (!NetWorkUtils.isNetworkConnected(getContext())) {
            aclululu.showOffline(listener);
        } else {
            aclululu.showContent();
        }
        mSwipeLayout = (SimpleSwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        llAdvertiseBoard = (LinearLayout) view.findViewById(R.id.llAdvertiseBoard);
        lv_train = (PullableListView) view.findViewById(R.id.lv_train);
        trainAdapter = new TrainAdapter(getActivity(), trainList, R.layout.item_train_list);
        lv_train.setAdapter(trainAdapter);
        lv_train.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TrainDetailActivity.class);
                // The detail screen gets the tapped item's id and its list position.
                intent.putExtra("id", trainList.get(position).id);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        tv_screen = (TextView) view.findViewById(R.id.tv_screen);
        tv_screen.setOnClickListener(this);
        tv_selectdata = (TextView) view.findViewById(R.id.tv_selectdata);
        tv_selectdata.setOnClickListener(this);
        view.findViewById(R.id.tv_collect).setOnClickListener(this);
        menu_cert = (DropdownMenuButton) view.findViewById(R.id.date_select);
        menu_cert.setTextSize(14);
        menu_cert.setIconParams(85, 85);

        // Restores the last saved date label; an empty value means nothing was chosen yet, so the
        // default "开班时间" title is used, which getData sends as an empty range.
        String title_date = getActivity().getSharedPreferences("rec", Context.MODE_PRIVATE).getString("title_date", "");
        if (TextUtils.isEmpty(title_date)) {
            title_date = "开班时间";
        }
        refrushCertData(menu_cert, title_date);
        tv_selectdata.setText(title_date);
        menu_cert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label is saved and set as the menu title, and page 1 is reloaded;
                // getData reads the range from tv_selectdata, not from the menu title or the
                // preference.
                String time = items_dateLevel[position];
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("rec", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("title_date", time);
                menu_cert.setTitle(time);
                editor.commit();
                getData(1, shaixuanId);
            }
        });
    }

    private void addPics(List<String> list) {
        JSONArray advertiseArray = new JSONArray();
        JSONObject head_img = new JSONObject();
        for (int i = 0; i < list.size(); i++) {
            try {
                head_img.put("head_img", list.get(i));
                advertiseArray.put(head_img);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_screen://类别点击后跳转
                Intent intent = new Intent(getActivity(), TrainScreenActivity.class);
                Bundle bundle = new Bundle();
                // Passes the same 11111 value that onActivityResult treats as "no category",
                // together with an empty name.
                bundle.putInt("id", 11111);
                bundle.putString("name", "");
                intent.putExtras(bundle);
                // onActivityResult switches only on the result code, so the request code 0 is
                // never checked.
                startActivityForResult(intent, 0);

                break;
            case R.id.tv_selectdata://水手状态
                dialog = DialogTool
                        .createListDialog(
                                getActivity(), "选择船员状态", status_item, "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }

                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The label is written to tv_selectdata before getData
                                        // runs, so the new range is in the request; for example,
                                        // picking index 2 sends "近三个月" as trainDateRange.
                                        String time = items_dateLevel[which];
                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("rec", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("title_date", time);
                                        tv_selectdata.setText(time);
                                        editor.commit();
                                        getData(1, shaixuanId);

                                    }
                                });
                dialog.show();
                break;
            case R.id.tv_collect:
                startActivity(new Intent(getActivity(), TrainCollectActivity.class));
                break;
        }
    }

    /**
     * curPage is set before the request is sent, so a later load or refresh can change it while
     * this reply is still pending.
     */
    private void getData(final int page, String id) {
        curPage = page;
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        // The default title sends an empty range; any other title text is sent unchanged as the
        // range value.
        if (tv_selectdata.getText().equals("开班时间")) {
            param.put("trainDateRange", "");
        } else {
            param.put("trainDateRange", tv_selectdata.getText().toString());
        }
        param.put("id", id);
        param.put("page", "" + page);
        HttpHelper.post(getActivity(), getActivity(), "http://api.crewapp.example/sailor/train/getTrainList", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                aclululu.showContent();
                // canLoadMore stays true unless the reply carries lastPage; for example, page 2
                // with lastPage 3 allows another load, while page 3 with lastPage 3 stops it.
                canLoadMore = true;

                if (data.has("lastPage")) {
                    lastPage = data.optInt("lastPage");
                    canLoadMore = page < lastPage;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = data.getJSONObject("pageInfo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    if (jsonArray.length() > 0) {
                        // Old rows are cleared only when a first page arrives that has rows; later
                        // pages are appended.
                        if (trainList.size() > 0 && page == 1) {
                            trainList.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TrainItem train = TrainItem.createFromJson(jsonArray.getJSONObject(i));
                            trainList.add(train);
                        }
                        lv_train.setVisibility(View.VISIBLE);
                        trainAdapter.notifyDataSetChanged();
                    } else if (page == 1) {
                        // The hide is posted to the UI thread; the non-empty branch above changes
                        // the views directly.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_train.setVisibility(View.GONE);
                            }
                        });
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
                // Steps the page back only if nothing has changed it since this request; for
                // example, a failed page 4 returns curPage to 3, so the next pull asks for page 4
                // again.
                if (page > 1 && curPage == page) {
                    curPage = page - 1;
                }
            }

            @Override
            public void httpSuccess() {

            }
        });
    }
    private void initSwipe() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // BOTH mode, with both listeners set above, lets a pull-down call onRefresh and a pull-up
        // call onLoad.
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mSwipeLayout.setLoadNoFull(true);
    }

    /**
     * Stops both indicators at once; the null check covers a call made before initView.
     */
    private void closeSwipe() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoading(false);
            mSwipeLayout.setRefreshing(false);
        }
    }
    Handler handler = new Handler();
    /**
     * Delayed task that ends both indicators a fixed time after a pull, whatever the state of the
     * request.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }

            if (mSwipeLayout != null) {
                mSwipeLayout.setLoading(false);
            }
        }
    };

    @Override
    public void onLoad() {
        if (canLoadMore) {
            // getData sets curPage again to this same value, so both stay in step.
            curPage++;
            // Removing the pending task first restarts the 1500 ms timer from the latest pull, so
            // repeated pulls do not stack several resets.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1500);
            getData(curPage, shaixuanId);
        } else {
            // No more pages, so the indicators close right away and a toast tells the user.
            closeSwipe();
            ToastUtil.show(getActivity(), "没有更多数据了！");
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the reply replace the existing rows.
        curPage = 1;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1500);
        getData(curPage, shaixuanId);
    }

    //刷新开班时间筛选数据
    private void refrushCertData(DropdownMenuButton menu, String title_string) {

        // Sets the title and rebuilds the menu adapter over all date labels, passing the current
        // title as well.
        menu.setTitle(title_string);
        dateAdapter = new DropListAdapter(getActivity(), Arrays.asList(items_dateLevel), title_string);
        menu.setAdapter(dateAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The category id comes back as an int and is stored as a string; "全部" puts the
                // "筛选" label back, and 11111 clears the filter.
                Bundle b = data.getExtras();
                shaixuanId = b.getInt("id") + "";
                if (!TextUtils.isEmpty(b.getString("name"))) {
                    tv_screen.setText(b.getString("name"));
                }
                if (b.getString("name").equals("全部")) {
                    tv_screen.setText("筛选");
                }
                if (shaixuanId.equals("11111")) {
                    shaixuanId = "";
                }
                // Any category change reloads from page 1.
                getData(1, shaixuanId);

                break;
        }
    }

    /**
     * Asks for exam categories of type 1; when status is "true", the "pics" entries are turned
     * into strings and passed to addPics.
     */
    private void getAllExamCategory() {


        Map<String, String> param = new HashMap<>();
        param.put("type", "1");
        param.put("userId", MyApplication.getUserId_2());

        HttpHelper.post(getActivity(), getActivity(), "http://api.crewapp.example/sailor/exam/getAllExamCategory", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                try {
                    if (object.getString("status").equals("true")) {
                        JSONArray pics = object.getJSONArray("pics");
                        List<String> picList = new ArrayList<>();
                        if (pics.length() > 0) {
                            for (int i = 0; i < pics.length(); i++) {
                                picList.add(pics.get(i).toString());
                            }
                            addPics(picList);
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
                MyLog.d("--------------------->>>", "httpError");
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }
    /**
     * Retry handler for the offline status view: if there is still no network it shows a dialog,
     * otherwise it reloads page 1 with the current category.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                DialogWithList.showNoNeteork(getActivity());
            } else {
                curPage = 1;
                getData(curPage, shaixuanId);
            }
        }
    };
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Removes the pending indicator reset so it does not run against a view that is being
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }
}
