/*
 * Loads and shows two lists from one server call: training messages from "courseList" and bind
 * records from "bindInfoDataList". The views, adapters, lists and context are static so that
 * static getData and its HTTP callback can reach them without an instance. onCreate sets context
 * and runs initView, which builds the adapters, before getData; getData uses both adapters without
 * null checks. A long press on a row of either list opens a one-item dialog that posts a delete
 * request for that row's id, and a reported success reloads both lists through getData. onDestroy
 * releases the static references only if this instance still owns context.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.Notice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.BindInfoAdapter;
import com.obbetor.cr.lovesailor.adapter.MessageAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.BindInfo;
import com.obbetor.cr.lovesailor.bean.MessageItem;
import com.obbetor.cr.lovesailor.view.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy; while it is null, getData returns without doing
     * anything.
     */
    public static Context context;
    // Action Bar
    private ImageView iv_back;// title返回按钮
    private TextView tv_title;// title 标题

    private static MyListview lv_message, lv_bind;
    // 培训信息适配器
    private static MessageAdapter messageAdapter;
    // 培训信息数组
    private static List<MessageItem> messaageList = new ArrayList<MessageItem>();
    // 绑定信息适配器
    private static BindInfoAdapter bindInfoAdapter;
    // 绑定信息数组
    private static List<BindInfo> bindInfoList = new ArrayList<BindInfo>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, and setFeatureInt after it,
        // for the custom title layout to be installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_message_push);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.layout_title);
        // Must be set before getData, which returns early while context is null.
        context = this;
        initView();
        getData();
    }

    private void initView() {
        //title init
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("消息推送");

        lv_message = (MyListview) findViewById(R.id.lv_message);
        lv_bind = (MyListview) findViewById(R.id.lv_bind);

        messageAdapter = new MessageAdapter(this,messaageList,R.layout.item_message_list);
        lv_message.setAdapter(messageAdapter);

        bindInfoAdapter = new BindInfoAdapter(this, bindInfoList);
        lv_bind.setAdapter(bindInfoAdapter);

        //消息列表长按监听
        lv_message.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MessagePushActivity.this, R.style.MyDialog);
                final String[] arr = {"从列表中删除"};
                builder.setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu has a single entry, so which is not checked.
                        deleteTrainInfo(position);
                    }
                });
                builder.show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        lv_bind.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MessagePushActivity.this, R.style.MyDialog);
                final String[] arr = {"从列表中删除"};
                builder.setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteBindInfo(position);
                    }
                });
                builder.show();
                return true;
            }
        });
    }

    /**
     * Empties both lists and notifies the adapters at once, so old rows disappear while the
     * request runs, then posts the user id and refills the lists from the reply. It relies on
     * initView having created messageAdapter and bindInfoAdapter.
     */
    public static void getData() {
        if (context == null) {
            return;
        }
        messaageList.clear();
        bindInfoList.clear();
        messageAdapter.notifyDataSetChanged();
        bindInfoAdapter.notifyDataSetChanged();
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId",MyApplication.getUserId_2());
        HttpHelper.post(context, new MessagePushActivity(), "http://sailor-api.example/sailor/notify/infoList", param, "加载中...",
                new HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        // lv_message is null once onDestroy has run, so a reply that arrives after
                        // the screen closed is dropped instead of touching released views.
                        if (lv_message == null) {
                            return;
                        }
                        try {
                            JSONArray jsonArray = object.optJSONArray("courseList");
                            // An empty array hides the list with GONE rather than showing an empty
                            // list view; for example, zero courses hides lv_message while lv_bind
                            // can still show two bind rows.
                            if (jsonArray.length()>0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getJSONObject throws JSONException if an element is not an
                                    // object; that ends the whole try block, so the bind list is
                                    // not parsed for that reply.
                                    MessageItem messgae = MessageItem.createFromJson(jsonArray.getJSONObject(i));
                                    messaageList.add(messgae);
                                }
                                lv_message.setVisibility(View.VISIBLE);
                                messageAdapter.notifyDataSetChanged();
                            } else {
                                lv_message.setVisibility(View.GONE);
                            }
                            jsonArray = object.optJSONArray("bindInfoDataList");
                            if (jsonArray.length()>0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BindInfo bindInfo = BindInfo.createFromJson(jsonArray.getJSONObject(i));
                                    bindInfoList.add(bindInfo);
                                }
                                lv_bind.setVisibility(View.VISIBLE);
                                bindInfoAdapter.notifyDataSetChanged();
                            } else {
                                lv_bind.setVisibility(View.GONE);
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
     * Sends the row's courseId with the user id; only httpSuccess triggers the toast and reload,
     * and the other callbacks do nothing.
     */
    private void deleteTrainInfo(int position) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("courseId",messaageList.get(position).id);
        HttpHelper.post(this, this, "http://sailor-api.example/sailor/notify/trainInfoDelete", param, "正在删除...",
                new HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject object) {

                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpError(String message) {

                    }

                    @Override
                    public void httpSuccess() {
                        Toast.makeText(MessagePushActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // Reloads both lists from the server instead of removing the row locally,
                        // so positions always match the server's order.
                        getData();
                    }
                });
    }

    /**
     * Deletes one bind record by its id. A JSON reply and a plain success both show the toast and
     * reload, and an error shows the server's message while leaving the list unchanged.
     */
    private void deleteBindInfo(int position) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id",bindInfoList.get(position).id);
        HttpHelper.post(this, this, "http://sailor-api.example/sailor/notify/bindingInfoDelete", param, "正在删除...",
                new HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        Toast.makeText(MessagePushActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        getData();
                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpError(String message) {
                        Toast.makeText(MessagePushActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void httpSuccess() {
                        Toast.makeText(MessagePushActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        getData();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Another instance may have taken over context in its own onCreate; clearing only when
        // context is this keeps that instance's views and adapters intact. The static lists are
        // not cleared here and keep their rows until the next getData.
        if (context == this) {
            context = null;
            lv_message = null;
            lv_bind = null;
            messageAdapter = null;
            bindInfoAdapter = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
