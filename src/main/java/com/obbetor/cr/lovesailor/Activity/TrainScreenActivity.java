/*
 * Lets the user pick a training filter from three linked columns and hands the choice back to the
 * caller. getInitTrainData posts an empty form and turns each element of a JSON array reply into a
 * FilterItem. Every item is copied into linkData, each root (pId 0) into firstList, and then an
 * entry named 全部 with id 11111 is appended. Tapping a row marks it checked, stores its id and
 * name, and fills the next column with the linkData items whose pId equals that id. tv_ok returns
 * the last stored id and name with RESULT_OK; the back arrow finishes without setting a result.
 */
package com.obbetor.cr.lovesailor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Activity.Company.TrainActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.LinkageAdapter;
import com.obbetor.cr.lovesailor.bean.FilterItem;
import com.obbetor.cr.lovesailor.bean.LinkageBean;
import com.obbetor.cr.lovesailor.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainScreenActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.tv_ok)
    TextView tv_ok;
    @InjectView(R.id.lv_first)
    ListView lv_first;
    @InjectView(R.id.lv_second)
    ListView lv_second;
    @InjectView(R.id.lv_last)
    ListView lv_last;
    private LinkageAdapter firstAdapter, secondAdapter, lastAdapter;
    /**
     * Starts at 11111, the id of the appended 全部 entry, so confirming without tapping anything
     * returns id 11111 with an empty name.
     */
    private int id = 11111;
    private String name = "";
    private List<FilterItem> allData = new ArrayList<>();
    private List<LinkageBean> linkData = new ArrayList<>();
    private List<LinkageBean> firstList = new ArrayList<>();
    private List<LinkageBean> secondList = new ArrayList<>();
    private List<LinkageBean> lastList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_train_screen2);
        // Must follow setContentView, because the injector looks the views up in the layout just
        // set. initView then relies on these fields being filled.
        ButterKnife.inject(this);
        initView();
        getInitTrainData();
    }


    private void initView() {
        iv_back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        lv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with items {1, pId 0, A}, {5, pId 1, B} and {9, pId 5, C}, tapping A
                // sets id 1 and puts B in the second column. Tapping B then sets id 5 and puts C
                // in the third.
                TrainScreenActivity.this.id = firstList.get(position).id;
                TrainScreenActivity.this.name = firstList.get(position).name;
                // The second and third lists are cleared. The third list stays empty until a
                // second-level row is tapped.
                secondList.clear();
                lastList.clear();
                // The third list view keeps its old adapter over the same lastList object, so it
                // must be notified to redraw as empty. The adapter is null until a second-level
                // row has been tapped.
                if (lastAdapter != null) {
                    lastAdapter.notifyDataSetChanged();
                }
                for (int j = 0; j < firstList.size(); j++) {
                    firstList.get(j).setCheck(false);
                }
                firstList.get(position).setCheck(true);
                firstAdapter.notifyDataSetChanged();
                for (int i = 0; i < linkData.size(); i++) {
                    // Tapping 全部 (id 11111) leaves the second column empty unless some item has
                    // pId 11111, because that entry exists only in firstList.
                    if (firstList.get(position).id == linkData.get(i).pId) {
                        // secondList and lastList hold the same LinkageBean objects as linkData,
                        // so check flags set on them stay on those objects in linkData.
                        secondList.add(linkData.get(i));
                    }
                }
                secondAdapter = new LinkageAdapter(TrainScreenActivity.this, secondList);
                lv_second.setAdapter(secondAdapter);
            }
        });
        lv_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrainScreenActivity.this.id = secondList.get(position).id;
                TrainScreenActivity.this.name = secondList.get(position).name;
                // Only the third column is reset here. The first column's selection and the second
                // list stay as they are.
                lastList.clear();
                for (int j = 0; j < secondList.size(); j++) {
                    secondList.get(j).setCheck(false);
                }
                secondList.get(position).setCheck(true);
                secondAdapter.notifyDataSetChanged();
                for (int i = 0; i < linkData.size(); i++) {
                    if (secondList.get(position).id == linkData.get(i).pId) {
                        lastList.add(linkData.get(i));
                    }
                }
                lastAdapter = new LinkageAdapter(TrainScreenActivity.this, lastList);
                lv_last.setAdapter(lastAdapter);
            }
        });
        lv_last.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A third-level row has no column below it, so a tap only moves the selection and
                // changes the id and name that tv_ok returns.
                TrainScreenActivity.this.id = lastList.get(position).id;
                TrainScreenActivity.this.name = lastList.get(position).name;
                for (int j = 0; j < lastList.size(); j++) {
                    lastList.get(j).setCheck(false);
                }
                lastList.get(position).setCheck(true);
                lastAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                Intent intent = new Intent(TrainScreenActivity.this, TrainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("name", name);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 培训筛选获取初始数据接口
     */
    private void getInitTrainData() {
        Map<String, String> param = new HashMap<String, String>();
        HttpHelper.post(TrainScreenActivity.this, this, "http://api.example/sailor/train/getInitTrainData", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject response) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                try {
                    MyLog.d("--------------------->>>", response.toString());
                    response.getJSONArray("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpSuccessArray(JSONArray response) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
                if (response.length() > 0) {
                    for (int i = 0; i < response.length(); i++) {
                        FilterItem data = FilterItem.createFromJson(response.optJSONObject(i));
                        allData.add(data);
                    }
                    allData.size();
                }
                // An empty array skips this block, so firstList stays empty, no 全部 entry is added
                // and the first column shows nothing.
                if (allData.size() > 0) {
                    // linkData is cleared but allData and firstList are not. The request runs once
                    // from onCreate, so both start empty.
                    linkData.clear();
                    for (int i = 0; i < allData.size(); i++) {
                        linkData.add(new LinkageBean(allData.get(i).id, allData.get(i).pId, allData.get(i).name, false));
                        // Roots are copied into new LinkageBean objects, so check flags set in the
                        // first column never reach linkData.
                        if (allData.get(i).pId == 0) {
                            firstList.add(new LinkageBean(allData.get(i).id, allData.get(i).pId, allData.get(i).name, false));
                        }
                    }
                    firstList.add(new LinkageBean(11111, 11111, "全部", false));
                }
                // The adapter is set even when firstList is empty, which leaves a blank first
                // column.
                firstAdapter = new LinkageAdapter(TrainScreenActivity.this, firstList);
                lv_first.setAdapter(firstAdapter);
            }

            @Override
            public void httpError(String error) {
                MyLog.d("--------------------->>>", "httpError");
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }
}
