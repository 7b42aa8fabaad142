/*
 * Shows the crews returned for the id passed in the intent, lets the user tick entries, and on
 * confirm publishes the ticked ones in the static addList. getData clears the lists and posts
 * userId and id. Its array callback builds a CrewItem per element and normalizes its sort letter,
 * then hands the list to setCrewDate. setCrewDate re-ticks entries already in addList by id, sorts
 * with PinyinComparator and installs the adapter. crewlist, addList and adapter are static, so
 * they outlive a single screen and are reachable from other classes.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.SortSelectCrewAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.CrewItem;
import com.obbetor.cr.lovesailor.utils.CharacterParser;
import com.obbetor.cr.lovesailor.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCrewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Refilled by every getData call. It holds the same CrewItem objects as sourceDateList, so a
     * flag set on an item through the adapter's list is seen here when confirm is pressed.
     */
    public static List<CrewItem> crewlist = new ArrayList<CrewItem>();
    /**
     * Being static, the selection survives between openings. setCrewDate uses it to pre-tick
     * items, and only confirm rewrites it.
     */
    public static List<CrewItem> addList = new ArrayList<CrewItem>();
    private List<CrewItem> sourceDateList = new ArrayList<CrewItem>();
    private TextView tv_cancel,tv_sure;
    private String id;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private ListView mListView;
    private CrewItem crew;
    /**
     * Cleared in onDestroy so the static field stops holding an adapter built with this activity
     * as its context.
     */
    public static SortSelectCrewAdapter adapter;
    private String[] crewData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_crew);
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    private void initView(){
        // Null if the caller put no "id" extra; it is sent as-is in the request.
        id = getIntent().getStringExtra("id");

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listview);

    }

    private void getData(){
        // crewlist is static, so without this clear a second opening would append duplicates to
        // the previous list.
        crewlist.clear();
        sourceDateList.clear();
        Map<String,String> param = new HashMap<String,String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id",id);
        HttpHelper.post(SelectCrewActivity.this,this, "http://sailor.example/sailor/company/chooseCrew",param,"加载中...", new HttpCallInterface() {

            @Override
            public void httpSuccessObject(JSONObject object) {

            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                // An empty array builds no adapter, and the list stays blank.
                if(array.length()>0){
                    for (int i = 0; i<array.length();i++){
                        crew = CrewItem.createFromJson(array.optJSONObject(i));
                        crewlist.add(crew);
                        // Entries whose sort letter is not A-Z are grouped under "#"
                        String sortString = crewlist.get(i).sortLetters;
                        if (sortString.matches("[A-Z]")) {
                            crew.setSortLetters(sortString);
                        } else {
                            crew.setSortLetters("#");
                        }
                        sourceDateList.add(crew);
                    }
                    setCrewDate(sourceDateList);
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

    private void setCrewDate(List<CrewItem> sourceDateList){
        // Compares every saved item with every fetched item by getId(). For example, if addList
        // holds id 5 and id 5 is fetched again, that entry shows as ticked.
        for(int i = 0;i<addList.size();i++){
            for (int j = 0;j<sourceDateList.size();j++){
                if(addList.get(i).getId().equals(sourceDateList.get(j).getId())){
                    sourceDateList.get(j).setIschecked(true);
                }
            }
        }
        pinyinComparator = new PinyinComparator();
        // Sorting happens after the ticks are set, so it reorders only sourceDateList, while
        // crewlist keeps the server's order.
        Collections.sort(sourceDateList, pinyinComparator);
        adapter = new SortSelectCrewAdapter(this, sourceDateList);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                // Replaces the whole selection with the checked items, taken in crewlist's
                // unsorted server order. Cancel leaves addList untouched.
                addList.clear();
                for(int i=0;i<crewlist.size();i++){
                    if(crewlist.get(i).ischecked){
                        addList.add(crewlist.get(i));
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }
}
