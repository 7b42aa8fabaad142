/*
 * Shows the logged-in company's posted positions and reloads them from the server on every
 * onResume. getData posts the user id and rebuilds viewList from the returned JSON array. It then
 * puts in a new adapter, or hides the list when the array is empty. Tapping a row opens
 * ReleaseActivity with that row's id, and long-pressing offers one delete option whose request
 * calls getData again on httpSuccess. The add button opens AddPositionActivity, and the onResume
 * reload picks up whatever changed there once the user comes back.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.PositionMngAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.PositionMng;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.view.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位管理界面
 */
public class PositionManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back; //返回键
    private TextView tv_title; //标题
    private MyListview listview;
    private PositionMngAdapter adapter;
    /**
     * Backing list shared by the adapter and both row listeners; a row position indexes straight
     * into it, so it must hold the same entries, in the same order, as the adapter shows.
     */
    private List<PositionMng> viewList = new ArrayList<>();
    private TextView tv_add; //添加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView; setFeatureInt then installs the custom title
        // layout, which supplies the iv_back and tv_title views looked up in initView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_position_manage);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the user returns from
        // adding or editing a position.
        getData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("职位管理");

        listview = (MyListview) findViewById(R.id.listview);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PositionManageActivity.this, ReleaseActivity.class);
                intent.putExtra("id", viewList.get(position).id);
                startActivity(intent);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is final so the dialog callback, which runs after the long press
                // returns, can still read it; the tapped item index is ignored because the dialog
                // has only one entry.
                AlertDialog.Builder builder = new AlertDialog.Builder(PositionManageActivity.this, R.style.MyDialog);
                String[] arr = {"从列表中删除"};
                builder.setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePosition(viewList.get(position).id);
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the ordinary item click that opens
                // ReleaseActivity does not also fire.
                return true;
            }
        });
    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.sailorapp.example/sailor/company/getPositionList", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                try {
                    // An empty array takes the else branch, which clears the rows and hides the
                    // list instead of leaving old rows on screen.
                    if (array.length() > 0) {
                        // Clearing first makes each load replace the rows rather than append to
                        // them; if an element fails to parse, the catch below runs and the UI
                        // update is skipped, leaving viewList only partly rebuilt.
                        viewList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            PositionMng position = PositionMng.createFromJson(array.getJSONObject(i));
                            viewList.add(position);
                        }
                        // View changes are posted through runOnUiThread, and each non-empty load
                        // builds a new adapter over the same viewList.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listview.setVisibility(View.VISIBLE);
                                adapter = new PositionMngAdapter(PositionManageActivity.this, viewList, R.layout.item_position_manage);
                                listview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                viewList.clear();
                                // The adapter exists only after a non-empty load, so it is checked
                                // before notifying.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                listview.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * Only httpSuccess reloads the list; the other three callbacks just log, so after a failed
     * delete the row stays until the next getData.
     */
    private void deletePosition(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id", id);
        HttpHelper.post(this, this, "http://api.sailorapp.example/sailor/company/deletePosition", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                MyLog.d("-------------->", "httpSuccessObject");
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("-------------->", "httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                MyLog.d("-------------->", "httpError");
            }

            @Override
            public void httpSuccess() {
                MyLog.d("-------------->", "httpSuccess");
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the back button closes this screen and the add button opens the
        // add form.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add: {
                Intent intent = new Intent(this, AddPositionActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
