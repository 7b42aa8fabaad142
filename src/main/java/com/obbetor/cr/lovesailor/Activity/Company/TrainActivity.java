/*
 * Lists training classes and lets the user narrow them by class start time and by a filter chosen
 * on TrainScreenActivity. initView wires a left dropdown holding a BeginClassTimeView and a right
 * dropdown holding an EmptyView. Choosing a time range, or coming back from the filter screen,
 * updates the shared fields trainDateRange and id and calls getData with both. getData clears
 * trainList, posts the filters to getTrainList, and then either rebuilds the adapter from the
 * pageInfo.list array or shows the no-data panel. Tapping a row opens TrainDetailActivity with
 * that item's id.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.TrainScreenActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.TrainAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.TrainItem;
import com.obbetor.cr.lovesailor.dropdownMenu.BeginClassTimeView;
import com.obbetor.cr.lovesailor.dropdownMenu.DropdownMenuView;
import com.obbetor.cr.lovesailor.dropdownMenu.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_class_collect, tv_screen;
    private LinearLayout ll_nodata;
    private ListView lv_train;
    private TrainAdapter trainAdapter;
    private BeginClassTimeView beginClassTimeView;
    private EmptyView emptyView;
    /**
     * Filter id from TrainScreenActivity, kept as text; "" means no id filter, and "11111" is
     * turned into "" before a request is made.
     */
    private String id = "";
    /**
     * Backs both the adapter and row clicks; getData clears it for each request, so row positions
     * refer to the latest result.
     */
    private List<TrainItem> trainList = new ArrayList<TrainItem>();

    private DropdownMenuView dropdownMenuView;
    private DropdownMenuView dropDownViewRight;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private ArrayList<View> mViewArrayRight = new ArrayList<View>();
    /**
     * The last start-time range chosen, kept so that a new filter result is re-queried with the
     * same range.
     */
    private String trainDateRange = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_train);

        initView();

        // The first load uses no date range and no filter id.
        getData("", "");
    }

    private void initView() {
        dropdownMenuView = (DropdownMenuView) findViewById(R.id.dropDownView);
        dropDownViewRight = (DropdownMenuView) findViewById(R.id.dropDownViewRight);
        tv_screen = (TextView) findViewById(R.id.tv_screen);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_class_collect = (TextView) findViewById(R.id.tv_class_collect);
        tv_class_collect.setOnClickListener(this);
        tv_screen.setOnClickListener(this);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        lv_train = (ListView) findViewById(R.id.lv_train);
        lv_train.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TrainActivity.this, TrainDetailActivity.class);
                // The detail screen receives both the item's id and its row position.
                intent.putExtra("id", trainList.get(position).id);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        beginClassTimeView = new BeginClassTimeView(this);
        emptyView = new EmptyView(this);
        // Each dropdown gets one title and one content view, both at index 0 of their lists.
        mViewArray.add(beginClassTimeView);
        mViewArrayRight.add(emptyView);
        ArrayList<String> mTextArray = new ArrayList<String>();
        ArrayList<String> mTextArrayRight = new ArrayList<String>();
        mTextArray.add("开班时间");
        mTextArrayRight.add("筛选");
        // 初始化控件
        dropdownMenuView.setValue(mTextArray, mViewArray);
        dropdownMenuView.setTitle(beginClassTimeView.getShowText(), 0);
        dropDownViewRight.setValue(mTextArrayRight, mViewArrayRight);
        dropDownViewRight.setTitle(emptyView.getShowText(), 0);

        beginClassTimeView.setOnSelectListener(new BeginClassTimeView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(beginClassTimeView, showText);
                if (id.equals("11111")) {
                    id = "";
                }
                getData(showText, id);
                // Stored after the request so that later filter results reuse this range.
                trainDateRange = showText;
            }
        });

        dropDownViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right dropdown's own click opens the filter screen with request code 0 and
                // no extras.
                startActivityForResult(new Intent(TrainActivity.this, TrainScreenActivity.class), 0);
            }
        });
    }

    /**
     * Closes the open dropdown, then finds which tab holds the view and sets its title only when
     * the text differs; a view that is not in mViewArray gives -1, and the title is left alone.
     */
    private void onRefresh(View view, String showText) {
        dropdownMenuView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !dropdownMenuView.getTitle(position).equals(showText)) {
            dropdownMenuView.setTitle(showText, position);
        }
    }

    /**
     * 根据子View判断具体位置
     *
     * @param tView tView
     * @return 位置，未找到时为-1
     */
    private int getPositon(View tView) {
        // Compares by reference, not equals; with mViewArray holding only beginClassTimeView, that
        // view gives 0 and any other view gives -1.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    private void getData(String trainDateRange, String id) {
        // Emptied before the request is sent so that results for the new filter replace the old
        // list.
        trainList.clear();
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("trainDateRange", trainDateRange);
        param.put("id", id);
        // Only page 0 is requested, so no further pages are loaded.
        param.put("page", "0");
        HttpHelper.post(this, this, "http://api.example/sailor/train/getTrainList",
                param, "加载中...", new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        JSONArray jsonArray = null;
                        JSONObject jsonObject = null;
                        try {
                            // The response is read as an object whose pageInfo.list array holds
                            // the classes; each entry becomes a TrainItem.
                            jsonObject = object.getJSONObject("pageInfo");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            jsonArray = jsonObject.getJSONArray("list");
                            // A non-empty list rebuilds the adapter on the UI thread; an empty one
                            // hides the list and shows ll_nodata.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    TrainItem train = TrainItem.createFromJson(jsonArray.getJSONObject(i));
                                    trainList.add(train);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lv_train.setVisibility(View.VISIBLE);
                                        ll_nodata.setVisibility(View.GONE);

                                        // A new adapter is created for each load over the same
                                        // trainList instance.
                                        trainAdapter = new TrainAdapter(TrainActivity.this, trainList, R.layout.item_train_list);
                                        lv_train.setAdapter(trainAdapter);
                                        trainAdapter.notifyDataSetChanged();
                                    }
                                });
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
                    public void httpError(String message) {
                        // A failed request shows the no-data panel, the same as an empty result.
                        lv_train.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpSuccess() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_class_collect:
                Intent intent = new Intent(this, TrainCollectActivity.class);
                startActivity(intent);
                break;
            // The filter text opens TrainScreenActivity with id 11111 and an empty name, and waits
            // for its result under request code 0.
            case R.id.tv_screen:
                intent = new Intent(this, TrainScreenActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", 11111);
                bundle.putString("name", "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, so any result other than RESULT_OK, including a cancel, leaves
        // the filters and the list untouched.
        switch (resultCode) {
            case RESULT_OK:
                Bundle b = data.getExtras();
                // Expects extras with an int id and a non-null name; the id is kept as text, e.g.
                // 5 becomes "5".
                id = "" + b.getInt("id");
                if (!TextUtils.isEmpty(b.getString("name"))) {
                    tv_screen.setText(b.getString("name"));
                }
                // A choice of "全部" (all) resets the label to "筛选", and an id of 11111 becomes ""
                // so that no id filter is sent.
                if (b.getString("name").equals("全部")) {
                    tv_screen.setText("筛选");
                }
                if (id.equals("11111")) {
                    id = "";
                }

                // Re-queries with the new id and the last start-time range.
                getData(trainDateRange, id);
                break;
        }

    }
}
