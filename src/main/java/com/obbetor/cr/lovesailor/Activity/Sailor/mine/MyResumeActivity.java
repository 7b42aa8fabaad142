/*
 * Shows and edits the logged-in crew member's resume: school, English level, years of work, a
 * remark capped at 200 characters, a grid of service books and a collapsible list of sailing
 * experience. On create, getData posts the crew id from MyApplication.loginCrewInfo and fills the
 * views, the two adapter lists and the four resume strings from the JSON reply.
 * MyApplication.loginCrewInfo is the state shared with other screens: this screen reads it in
 * onResume, writes it from the reply, from list-dialog choices and after a save, and writes
 * separate "edit" keys for the preview screen. Saving copies the shown texts into the four strings
 * before save() posts them; on success the cache is updated and the screen closes.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.SailingExpAdapter;
import com.obbetor.cr.lovesailor.adapter.ServiceGVadapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.SailingExp;
import com.obbetor.cr.lovesailor.bean.ServiceBook;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.view.DialogTool;
import com.obbetor.cr.lovesailor.view.MyGridView;
import com.obbetor.cr.lovesailor.view.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：我的简历
 */
public class MyResumeActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_school,rl_endlish,rl_jobyear,rl_sailing_exp;
    private ImageView iv_back;
    private TextView tv_add,tv_school,tv_english,tv_jobyear,tv_word_num,tv_save,tv_preview;
    private MyGridView gv_book;
    private MyListview lv_sailing;
    private EditText et_remark;
    /**
     * Upper bound on remark length, checked against wordNum in afterTextChanged.
     */
    private int maxNum = 200;
    /**
     * Toggle state for the sailing-experience list: 0 means the next header tap shows it, 1 means
     * the next tap hides it.
     */
    private int click =0 ;
    private ServiceGVadapter bookAdapter;
    private SailingExpAdapter expAdapter;
    private Dialog dialog;
    /**
     * Whole remark text captured in onTextChanged, so afterTextChanged can compare its length with
     * maxNum.
     */
    private CharSequence wordNum;
    /**
     * Caret range read after each remark edit and used to cut the excess character.
     */
    private int selectionStart,selectionEnd;

    /**
     * These four strings are what save() sends; they are filled from the server reply in getData
     * and from the views on a save tap, and start as "" so a key missing from the reply leaves
     * them empty.
     */
    private String school = "",english = "";
    private String jobYear ="",remark = "";

    /**
     * Both lists are handed to the adapters in initView and only cleared and appended in place, so
     * notifyDataSetChanged is enough to show new data.
     */
    private List<ServiceBook> picList = new ArrayList<ServiceBook>();
    private List<SailingExp> listExp  = new ArrayList<SailingExp>();

    /**
     * The index a list dialog reports as which selects the entry shown and cached.
     */
    private String[] english_item ={"无","4级","6级","8级"};
    private String[] jobyear_item = {"无经验","1年以下","1-3年","3-5年","5-10年","10年以上",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window refuses it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myresume);
        // Views and adapters must exist before getData, whose callbacks write to them.
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the cache on every resume shows values changed while another screen was on
        // top; when a key is missing the field is cleared.
        if(MyApplication.loginCrewInfo.get("school")!=null && MyApplication.loginCrewInfo.get("school")!=""){
            tv_school.setText(MyApplication.loginCrewInfo.get("school"));
        }else{
            tv_school.setText("");
        }
        if(MyApplication.loginCrewInfo.get("english")!=null && MyApplication.loginCrewInfo.get("english")!=""){
            tv_english.setText(MyApplication.loginCrewInfo.get("english"));
        }else{
            tv_english.setText("");
        }
        if(MyApplication.loginCrewInfo.get("jobYear")!=null && MyApplication.loginCrewInfo.get("jobYear")!=""){
            tv_jobyear.setText(MyApplication.loginCrewInfo.get("jobYear"));
        }else{
            tv_jobyear.setText("");
        }
    }

    private void initView(){
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_preview = (TextView)findViewById(R.id.tv_preview);
        tv_preview.setOnClickListener(this);
        tv_save = (TextView)findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_add = (TextView)findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        tv_school = (TextView)findViewById(R.id.tv_school);
        tv_english = (TextView)findViewById(R.id.tv_english);
        tv_jobyear = (TextView)findViewById(R.id.tv_job_year);
        tv_word_num = (TextView)findViewById(R.id.tv_word_num);
        et_remark = (EditText)findViewById(R.id.et_remark);
        rl_school = (RelativeLayout)findViewById(R.id.rl_school);
        rl_school.setOnClickListener(this);
        rl_endlish = (RelativeLayout)findViewById(R.id.rl_english);
        rl_endlish.setOnClickListener(this);
        rl_jobyear = (RelativeLayout)findViewById(R.id.rl_job_year);
        rl_jobyear.setOnClickListener(this);
        rl_sailing_exp = (RelativeLayout)findViewById(R.id.rl_sailing_exp);
        rl_sailing_exp.setOnClickListener(this);
        gv_book = (MyGridView)findViewById(R.id.gv_service);
        lv_sailing = (MyListview)findViewById(R.id.lv_sailing_exp);
        // Each adapter is bound to the same list object that getData later fills.
        bookAdapter=new ServiceGVadapter(MyResumeActivity.this,picList,R.layout.item_service_book);
        gv_book.setAdapter(bookAdapter);
        expAdapter = new SailingExpAdapter(MyResumeActivity.this,listExp,R.layout.item_sailing_exp);
        lv_sailing.setAdapter(expAdapter);

        et_remark.addTextChangedListener(new TextWatcher() {
                 @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Stores the full new text; the length check happens after the change is
                    // applied.
                    wordNum = charSequence;
                            }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The counter always shows the current length, including text set from code.
                    int number = editable.length();  //最大输入200
                    tv_word_num.setText(""+number);
                    selectionStart = et_remark.getSelectionStart();
                    selectionEnd = et_remark.getSelectionEnd();
                    // Past the limit, one character just before the caret end is removed, e.g.
                    // caret at 150 in a 201-character text deletes index 149; setText then runs
                    // this watcher again with the shorter text.
                    if (wordNum.length() > maxNum) {
                                editable.delete(selectionStart - 1, selectionEnd);
                                int tempSelection = selectionEnd;
                                et_remark.setText(editable);
                                et_remark.setSelection(tempSelection);//恢复光标位置
                            }
                        }
                });


    }

    private void getData(){
        // When offline nothing happens: no request is sent and the cached values are not shown
        // here either.
        if(NetWorkUtils.isNetworkConnected(mContext)){
            // Clearing first keeps a repeated load from duplicating rows.
            picList.clear();
            listExp.clear();
            Map<String, String> param = new HashMap<String, String>();
            // The crew id comes from the cache that login filled; the request is keyed by it.
            param.put("crewId",MyApplication.loginCrewInfo.get("id"));
            HttpHelper.post(this,this, "http://sailor-api.example/sailor/crew/getResumeInfo", param, "加载中...", new HttpCallInterface() {
                @Override
                public void httpSuccessObject(JSONObject data) {
                    try {
                       // Each key is optional; a missing one keeps the field's previous value. A
                       // JSONException skips the remaining string reads but the lists below are
                       // still processed.
                       if(data.has("school")){
                           school = data.getString("school");
                       }
                        if(data.has("englishLevel")){
                            english = data.getString("englishLevel");
                        }
                        if(data.has("jobYear")){
                            jobYear = data.getString("jobYear");
                        }
                        if(data.has("remark")){
                            remark = data.getString("remark");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The grid is visible only when the reply has the key and the array holds at
                    // least one entry.
                    if (data.has("serveBookList")) {
                        gv_book.setVisibility(View.VISIBLE);
                        JSONArray arrayService = data.optJSONArray("serveBookList");
                        if (arrayService.length() > 0) {
                            for (int i = 0; i < arrayService.length(); i++) {
                                ServiceBook books = ServiceBook.createFromJson(arrayService.optJSONObject(i));
                                picList.add(books);
                            }
                            bookAdapter.notifyDataSetChanged();
                        } else {
                            gv_book.setVisibility(View.GONE);
                        }
                    } else {
                        gv_book.setVisibility(View.GONE);
                    }

                    // optJSONArray returns null when the key is absent or not an array, hence the
                    // null check; with no entries the list keeps its cleared, empty state.
                    JSONArray sailingExp  = data.optJSONArray("hsjPersonalExperienceList");
                    if(sailingExp != null && sailingExp.length()>0){
                        for (int i = 0; i < sailingExp.length(); i++) {
                            SailingExp exp = SailingExp.createFromJson(sailingExp.optJSONObject(i));
                            listExp.add(exp);
                        }
                        expAdapter.notifyDataSetChanged();
                    }

                    //将学校、英语、工作年限、备注存在MyApplication
                    MyApplication.loginCrewInfo.put("school",school);
                    MyApplication.loginCrewInfo.put("english",english);
                    MyApplication.loginCrewInfo.put("jobYear",jobYear);
                    MyApplication.loginCrewInfo.put("remark",remark);
                    // The reply values also overwrite whatever the cache had put in the views.
                    tv_school.setText(school);
                    tv_english.setText(english);
                    tv_jobyear.setText(jobYear);
                    et_remark.setText(remark);
                }

                @Override
                public void httpSuccessArray(JSONArray data) {

                }

                @Override
                public void httpError(String errorMsg) {
                    // Server or network errors are only shown; fields and cache stay unchanged.
                    Toast.makeText(MyResumeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void httpSuccess() {

                }
            });
            //判断是否需要把本地无保存信息显示
            if(MyApplication.loginCrewInfo.get("school")!=null && MyApplication.loginCrewInfo.get("school")!=""){
                tv_school.setText(MyApplication.loginCrewInfo.get("school"));
            }else{
                tv_school.setText("");
            }
            if(MyApplication.loginCrewInfo.get("english")!=null && MyApplication.loginCrewInfo.get("english")!=""){
                tv_english.setText(MyApplication.loginCrewInfo.get("english"));
            }else {
                tv_english.setText("");
            }

            if(MyApplication.loginCrewInfo.get("jobYear")!=null && MyApplication.loginCrewInfo.get("jobYear")!=""){
                tv_jobyear.setText(MyApplication.loginCrewInfo.get("jobYear"));
            }else{
                tv_jobyear.setText("");
            }

            // The remark is filled here from the cached map, then from the response. Setting it
            // runs the watcher, so the counter shows the loaded length.
            if(MyApplication.loginCrewInfo.get("remark")!=null && MyApplication.loginCrewInfo.get("remark")!=""){
                et_remark.setText(MyApplication.loginCrewInfo.get("remark"));
            }else{
                et_remark.setText("");
            }


        }
    }



    /**
     * Sends the four fields as they stand, so callers must copy the views into them first, as the
     * save tap does; userId and crewId identify the record.
     */
    private void save(){
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId",MyApplication.getUserId_2());
        param.put("school",school);
        param.put("englishLevel",english);
        param.put("jobYear",jobYear);
        param.put("remark",remark);
        param.put("crewId",MyApplication.loginCrewInfo.get("id"));
        HttpHelper.post(this,this, "http://sailor-api.example/sailor/crew/updatePersonalResume", param, "保存中", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // Both success callbacks do the same work, so the cache is updated and the screen
                // closes whether the reply carries an object or nothing.
                Toast.makeText(MyResumeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                //更新
                MyApplication.loginCrewInfo.put("school",school);
                MyApplication.loginCrewInfo.put("english",english);
                MyApplication.loginCrewInfo.put("jobYear",jobYear);
                MyApplication.loginCrewInfo.put("remark",remark);
                finish();
            }

            @Override
            public void httpSuccessArray(JSONArray data) {

            }

            @Override
            public void httpError(String errorMsg) {
                Toast.makeText(MyResumeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {
                Toast.makeText(MyResumeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                //更新
                MyApplication.loginCrewInfo.put("school",school);
                MyApplication.loginCrewInfo.put("english",english);
                MyApplication.loginCrewInfo.put("jobYear",jobYear);
                MyApplication.loginCrewInfo.put("remark",remark);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(MyResumeActivity.this, AddServiceBook.class);
                startActivity(intent);
                break;
            case R.id.tv_save:
                // List-dialog choices change only the views and the cache, not these fields, so
                // this copy is what carries them, and the remark, into save().
                school = tv_school.getText().toString();
                english = tv_english.getText().toString();
                jobYear = tv_jobyear.getText().toString();
                remark = et_remark.getText().toString();

                save();
                break;
            case R.id.tv_preview:
                //存入更新信息 显示简历就用编辑的信息
                MyApplication.loginCrewInfo.put("editSchool",tv_school.getText().toString());
                MyApplication.loginCrewInfo.put("editEnglish",tv_english.getText().toString());
                MyApplication.loginCrewInfo.put("editJobYear",tv_jobyear.getText().toString());
                MyApplication.loginCrewInfo.put("editRemark",et_remark.getText().toString());
                Intent preview = new Intent(MyResumeActivity.this, PreviewResumeActivity.class);
                startActivity(preview);
                break;
            case R.id.rl_school:
                Intent school = new Intent(MyResumeActivity.this, EditSchoolActivity.class);
                startActivity(school);
                break;
            case R.id.rl_english:
                // The second listener indexes english_item by which, so the chosen row is shown
                // and cached at once; nothing is sent until save.
                dialog = DialogTool.createListDialog(MyResumeActivity.this, "英语", english_item, "取消",
                        new Dialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }, new Dialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                tv_english.setText(english_item[which]);
                                MyApplication.loginCrewInfo.put("english",tv_english.getText().toString());
                            }
                        });
                dialog.show();
                break;
            case R.id.rl_job_year:
                // Same pattern as the English dialog, using jobyear_item and the jobYear cache
                // key.
                dialog = DialogTool.createListDialog(MyResumeActivity.this, "工作年限", jobyear_item, "取消",
                        new Dialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }, new Dialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                tv_jobyear.setText(jobyear_item[which]);
                                MyApplication.loginCrewInfo.put("jobYear",tv_jobyear.getText().toString());
                            }
                        });
                dialog.show();
                break;
            case R.id.rl_sailing_exp:
                // Each tap on the header flips the list between visible and gone.
                if(click==0){
                    click=1;
                    lv_sailing.setVisibility(View.VISIBLE);
                    lv_sailing.setFocusable(false);
                }else if(click==1){
                    lv_sailing.setVisibility(View.GONE);
                    click=0;
                }
                break;
        }
    }
}
