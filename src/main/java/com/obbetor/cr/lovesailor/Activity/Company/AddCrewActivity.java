/*
 * Lets a company user look up a crew member by ID-card or phone number, or go on to create a new
 * crew record. A search click reads the box into content, and search() runs only when
 * IDCardValidate or PhoneNumCheck accepts that text. An array reply fills viewlist and a fresh
 * SearchCrewAdapter, while an empty reply or an error switches the list and the no-data panel
 * using the same two checks. The activity stays on the default EventBus from onCreate to
 * onDestroy, so a "success" post, such as the one AddNewCrew sends after saving, closes it.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.SearchCrewAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.CrewSearchItem;
import com.obbetor.cr.lovesailor.utils.IDCardValidate;
import com.obbetor.cr.lovesailor.utils.PhoneNumCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能：添加船员
 */
public class AddCrewActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_search;
    private Button bt_search, bt_add_new;
    private ImageView iv_back;
    private TextView tv_title;
    private ListView listView;
    private LinearLayout ll_nodata;
    /**
     * Rows behind the list; cleared at the start of each search and refilled only from an array
     * reply, so results never pile up across searches.
     */
    private List<CrewSearchItem> viewlist = new ArrayList<>();
    private SearchCrewAdapter adapter;
    /**
     * Text read from et_search on the last search click; search(), its callbacks and the new-crew
     * intent all read this field rather than the live box, so later edits to the box change none
     * of them until the next search click.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and set with setFeatureInt
        // after it, or the layout_title bar is not installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_addcrew);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        // Paired with unregister in onDestroy; without it finish(String) never receives "success"
        // events.
        EventBus.getDefault().register(this);
        initView();
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("添加船员");
        et_search = (EditText) findViewById(R.id.et_search);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        bt_search = (Button) findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_crew);
        bt_add_new = (Button) findViewById(R.id.bt_add_newcrew);
        bt_add_new.setOnClickListener(this);
    }

    private void search() {

        // Emptied before the request is sent, so while it is pending any old adapter points at an
        // empty list.
        viewlist.clear();

        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("content", content);
        HttpHelper.post(this, this, "http://crewapp.example/sailor/company/searchCrew", param, "正在搜索...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                CrewSearchItem crew;
                if (array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {
                        crew = CrewSearchItem.createFromJson(array.optJSONObject(i));
                        viewlist.add(crew);

                    }
                    listView.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                    // A new adapter is built on every non-empty reply instead of refreshing the
                    // previous one.
                    adapter = new SearchCrewAdapter(AddCrewActivity.this, viewlist);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // With no rows, the no-data panel appears only when content passes the ID-card
                    // check; content that passes the phone check hides both the list and the panel
                    // instead.
                    if (IDCardValidate.IDCardValidate(content)) {
                        ll_nodata.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        if (PhoneNumCheck.isPhoneNumberRight(content)) {
                            listView.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void httpError(String message) {
                // Shows the server message, then sets the same visibility as an empty reply does.
                Toast.makeText(AddCrewActivity.this, message, Toast.LENGTH_SHORT).show();
                if (IDCardValidate.IDCardValidate(content)) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    if (PhoneNumCheck.isPhoneNumberRight(content)) {
                        listView.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);
                    }
                }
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
                this.finish();
                break;
            case R.id.bt_search:
                // For example, text that passes neither check only shows the prompt toast and
                // sends no request, though content still keeps that text.
                content = et_search.getText().toString();
                //主页面搜索需要做验证,查询数据库中是否有此证件或者手机号码的用户
                if (IDCardValidate.IDCardValidate(content)) {
                    search();
                } else {
                    if (PhoneNumCheck.isPhoneNumberRight(content)) {
                        search();
                    } else {
                        Toast.makeText(AddCrewActivity.this, "请输入正确的身份证号或手机号", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bt_add_newcrew:
                Intent intent = new Intent(this, AddNewCrew.class);
                // Passes the last searched text, which may be a phone number as well as an ID-card
                // number, under the identityCard key that AddNewCrew reads.
                intent.putExtra("identityCard", content);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 接受关闭该页面的消息
     */
    @Subscriber(tag = "success")
    public void finish(String str) {
        // Resolves to the inherited no-argument finish(), not this String overload, so it closes
        // the activity without recursion; the event string is ignored.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
