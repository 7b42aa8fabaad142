/*
 * Searches video courses and teachers for the text in the search box and shows the results in
 * three sections. initView reads a 'tag' extra, puts it in the box and searches at once. Later
 * searches run when the keyboard send action or Enter is pressed with non-empty text.
 * searchTeacher posts type, content and userId, then parses a JSON object reply into a
 * VedioSearchBean. It refills the course list behind the RecyclerView adapter, rebuilds the
 * teacher-name and introduction rows, and hides each section whose list is null or empty. Tapping
 * a teacher row opens PersonVedioActivity with that user's id.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.ClassAdapter;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.VedioSearchBean;
import com.obbetor.cr.lovesailor.utils.FullyGridLayoutManager;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.ShowDiffTextColor;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VedioSearchActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.im_finish)
    ImageView im_finish;
    @InjectView(R.id.edit_search)
    EditText edit_search;
    @InjectView(R.id.recycler_view)
    RecyclerView recycler_view;
    @InjectView(R.id.lin_teach_nick)
    LinearLayout lin_teach_nick;//老师名称搜索
    @InjectView(R.id.lin_teach_intro)
    LinearLayout lin_teach_intro;//老师简介搜索
    @InjectView(R.id.lin_1)
    LinearLayout lin_1;//课程显示布局
    @InjectView(R.id.lin_2)
    LinearLayout lin_2;//老师昵称显示布局
    @InjectView(R.id.lin_3)
    LinearLayout lin_3;//老师简介显示布局
    /**
     * The same list instance is handed to ClassAdapter in initView, and searchTeacher clears and
     * refills it in place rather than replacing it.
     */
    private List<VedioSearchBean.CourseListBean> list = new ArrayList<>();
    private ClassAdapter classAdapter;
    /**
     * Set in initView and cleared when a typed query that differs from it is submitted, so that
     * search is sent as type "1".
     */
    private String tag="";//标签点进来的内容
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vedio_search);
        // Must precede initView, which reads the bound fields.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        if (getIntent()!=null){
            // Without a 'tag' extra this is null. TextUtils.isEmpty treats null as empty, so the
            // first search goes out as type "1" with whatever the box holds.
            tag=getIntent().getStringExtra("tag");
            edit_search.setText(tag);
            searchTeacher();
        }
        im_finish.setOnClickListener(this);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 1);
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(fullyGridLayoutManager);
        classAdapter = new ClassAdapter(this, list);
        recycler_view.setAdapter(classAdapter);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4 is EditorInfo.IME_ACTION_SEND, the layout's action, and 66 is KeyEvent.KEYCODE_ENTER.
                // Returning false leaves the default editor handling in place.
                if (actionId == 4 || (event != null && event.getKeyCode() == 66)) {
                    // Empty text only shows a prompt toast and sends no request.
                    if (!TextUtils.isEmpty(edit_search.getText().toString())) {
                        // Editing away from the tag text clears tag, so this search and all later
                        // ones go out as type "1". Resubmitting the unchanged tag text keeps type
                        // "2".
                        if (!edit_search.getText().toString().equals(tag)) {
                            tag = "";
                        }
                        searchTeacher();
                    } else {
                        ToastUtil.show(VedioSearchActivity.this, "请输入内容！");
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // im_finish is the only view registered with this listener, so the switch has one case.
        switch (v.getId()){
            case R.id.im_finish:
                finish();
                break;
        }
    }
    //搜索老师
    private void searchTeacher() {
        Map<String, String> param = new HashMap<String, String>();
        // Type is "2" while a non-empty tag is still held and "1" otherwise. For example, opened
        // with tag "engine" and submitted unchanged, the request carries type 2.
        if (TextUtils.isEmpty(tag)){
            param.put("type", "1");//默认全局
        }else {
            param.put("type", "2");//标签搜索
        }

        // The request content is trimmed, while the highlighting in the row builders uses the
        // untrimmed box text.
        param.put("content",edit_search.getText().toString().trim());
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/video/search", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + data.toString());
                Gson gson = new Gson();
                // Cleared before parsing, so a missing or empty course list leaves the adapter's
                // list empty and its section hidden.
                list.clear();
              VedioSearchBean vedioSearchBean  = gson.fromJson(
                        data.toString(), VedioSearchBean.class);
                if (vedioSearchBean.getCourseList()!=null&&vedioSearchBean.getCourseList().size()>0) {
                    lin_1.setVisibility(View.VISIBLE);
                    list.addAll(vedioSearchBean.getCourseList());
                    classAdapter.setContect(edit_search.getText().toString());
                } else {
                    lin_1.setVisibility(View.GONE);
                }
                // A section is rebuilt only when its list is non-empty. Otherwise its container is
                // hidden, and its old rows stay inside it out of view.
                if (vedioSearchBean.getUserNameList()!=null&&vedioSearchBean.getUserNameList().size()>0){
                    userNameList( vedioSearchBean);
                    lin_2.setVisibility(View.VISIBLE);
                }else {
                    lin_2.setVisibility(View.GONE);
                }
                if (vedioSearchBean.getUserIntroduceList()!=null&&vedioSearchBean.getUserIntroduceList().size()>0){
                    userIntroduceList(vedioSearchBean);
                    lin_3.setVisibility(View.VISIBLE);
                }else {
                    lin_3.setVisibility(View.GONE);
                }

            }

            @Override
            public void httpSuccessArray(JSONArray data) {
                // An array reply, an error or a bare success is only logged, so the previous
                // results stay on screen.
                MyLog.d("--------------------->>>", "httpSuccessArray");

            }

            @Override
            public void httpError(String errorMsg) {
                MyLog.d("--------------------->>>", "httpError" + errorMsg);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /*
    *显示老师昵称，清除重用View
    * */
    private void userNameList(final VedioSearchBean vedioSearchBean) {
        // Removing the old rows first keeps repeated searches from stacking their results.
        lin_teach_nick.removeAllViews();
        for (int i=0;i<vedioSearchBean.getUserNameList().size();i++){
            final VedioSearchBean.UserNameListBean userNameListBean=vedioSearchBean.getUserNameList().get(i);
            // Each row reuses item_teach_list with its time label hidden; a click on rl_all opens
            // that teacher's PersonVedioActivity.
            View view= LayoutInflater.from(this).inflate(R.layout.item_teach_list,null);
            RelativeLayout rl_all=(RelativeLayout)view.findViewById(R.id.rl_all) ;
            CircularImage imageView=(CircularImage)view.findViewById(R.id.image) ;
            TextView tv_name=(TextView)view.findViewById(R.id.tv_name) ;
            TextView time=(TextView)view.findViewById(R.id.time) ;
            time.setVisibility(View.GONE);
            //load head
            Glide.with(this)
                    .load("http://media.example/"+userNameListBean.getHeadUrl()+"-s.0.jpg")
                    .into(imageView);
            tv_name.setText(userNameListBean.getName());
            ShowDiffTextColor.setColor(tv_name.getText().toString(), edit_search.getText().toString(), tv_name);
            // The empty-string concatenation turns the id into a string, for example 42 into "42".
            // It is captured as final for the click listener.
            final String otherUserId=vedioSearchBean.getUserNameList().get(i).getUserId()+"";
            lin_teach_nick.addView(view);
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(VedioSearchActivity.this,PersonVedioActivity.class);
                    intent.putExtra("otherUserId",otherUserId);
                    startActivity(intent);
                }
            });
        }
    }
    /*
     *显示老师简介，清除重用View
     * */
    private void userIntroduceList(final VedioSearchBean vedioSearchBean) {
        // Builds the same rows as userNameList, but each label shows the teacher's introduction
        // text instead of the name, again highlighted against the search text.
        lin_teach_intro.removeAllViews();
        for (int j=0;j<vedioSearchBean.getUserIntroduceList().size();j++){
            final VedioSearchBean.UserIntroduceListBean userIntroduceListBean=vedioSearchBean.getUserIntroduceList().get(j);
            View view= LayoutInflater.from(this).inflate(R.layout.item_teach_list,null);
            RelativeLayout rl_all=(RelativeLayout)view.findViewById(R.id.rl_all) ;
            CircularImage imageView=(CircularImage)view.findViewById(R.id.image) ;
            TextView tv_name=(TextView)view.findViewById(R.id.tv_name) ;
            TextView time=(TextView)view.findViewById(R.id.time) ;
            time.setVisibility(View.GONE);
            //load head
            Glide.with(this)
                    .load("http://media.example/"+userIntroduceListBean.getHeadUrl()+"-s.0.jpg")
                    .into(imageView);
            tv_name.setText(userIntroduceListBean.getIntroduce());
            final String otherUserId=vedioSearchBean.getUserIntroduceList().get(j).getUserId()+"";
            ShowDiffTextColor.setColor(tv_name.getText().toString(), edit_search.getText().toString(), tv_name);
            lin_teach_intro.addView(view);
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(VedioSearchActivity.this,PersonVedioActivity.class);
                    intent.putExtra("otherUserId",otherUserId);
                    startActivity(intent);
                }
            });
        }
    }
}
