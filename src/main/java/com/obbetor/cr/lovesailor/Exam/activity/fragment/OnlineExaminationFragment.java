/*
 * Lets the user pick an exam by walking a category tree stored in the local database, level by
 * level: major, subject, suitable object and, where one exists, a mock paper. It then starts the
 * exam screen with the chosen category id, the exam time and the subject name. When the view is
 * created it refreshes that category table from the server, reads how many questions are stored
 * locally, and uploads each locally saved exam result on its own background thread. The class also
 * holds routines that download questions page by page behind a progress dialog, apply changed
 * questions, and check whether an update is due. Those routines share the progress counters and
 * the TIME and TYPE preference values. The pickers share the selection ids and categoryList, which
 * each dialog callback reads by position.
 */
package com.obbetor.cr.lovesailor.Exam.activity.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.activity.BeginTrainNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.DownLoadActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.HistoryScoreNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.ExamCategorysBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.ExamtargetBean;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SwipeRefreshLayout;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.daobean.CategoryBean;
import com.obbetor.cr.lovesailor.daobean.CategoryNewBean;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionBean;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionNewBean;
import com.obbetor.cr.lovesailor.daobean.ExamResultBackBean;
import com.obbetor.cr.lovesailor.daobean.ExamResultBean;
import com.obbetor.cr.lovesailor.daobean.ExamResultUpBean;
import com.obbetor.cr.lovesailor.daobean.examContect;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.SharedPreferencesUtil;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.view.MyLoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the selector views and as the pull-to-refresh and load
 * listener of the swipe layout; a refresh re-fetches the category tree.
 */
public class OnlineExaminationFragment extends Fragment implements android.view.View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    private LayoutInflater inflater;
    /**
     * Id of the deepest category chosen so far, as a string; it is what the exam screen receives.
     * It stays empty until a subject is picked, and later pickers overwrite it with a deeper id.
     */
    private String categoryId = "";
    private Button bt_begin_train;//开始考试
    private TextView tv_major_name;//专业
    private TextView tv_subject_name;//科目
    private TextView tv_suitable_object;//适用对象
    private TextView tv_moni;//模拟考题
    private TextView tv_history_results;//历史成绩
    private TextView tv_socre_time;//考试时长
    private TextView tv_pass_socre;//合格标准
    private LinearLayout llAdvertiseBoard;//轮播图
    private TextView updata;//更新题库
    private LinearLayout lin_moni;
    private TextView tv_tishi;
    View view = null;
    /**
     * Exam categories parsed by getAllExamCategory; it is cleared before each refill so repeated
     * responses don't pile up.
     */
    private List<ExamCategorysBean> list = new ArrayList<>();
    private List<ExamCategorysBean.SubjectsBean> subList = new ArrayList<>();
    private List<ExamtargetBean> examList = new ArrayList<>();
    /**
     * Names shown in the picker dialog, built in the same order as categoryList so a picked
     * position indexes the matching category.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Categories behind the picker currently open; each picker replaces it with a fresh database
     * query before showing its names.
     */
    private List<CategoryBean> categoryList = new ArrayList<>();
    /**
     * Selected major, subject and suitable-object ids; -1 means not chosen, and choosing a level
     * resets every deeper one back to -1.
     */
    private int firstId = -1;
    private int secondId = -1;
    private int ThirdId = -1;
    private Dialog downloadDialog;
    private ProgressBar mProgress;
    private TextView mPercent;                 //百分比
    /**
     * Counts downloaded pages rather than a true percentage; each saved page adds one and the
     * label shows that count followed by a percent sign.
     */
    private int progress = 0;
    /**
     * Total question count reported by the server in the update check.
     */
    private int backCount;
    /**
     * Number of questions stored locally, read when the view is created and compared with the
     * server total to decide whether the update button is enabled.
     */
    private int count;
    private MyLoadingDialog mDialog;
    /**
     * Exam length in minutes of the chosen subject, forwarded to the exam screen.
     */
    private int examTime;//考试时间
    public SimpleSwipeRefreshLayout mSwipeLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflater taken from the host activity; onCreateView and showDownloadDialog use their own
        // inflater instead.
        inflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view must exist before initView, because every lookup there goes through it.
        view = inflater.inflate(R.layout.fragment_online_examination, container, false);
        mDialog = new MyLoadingDialog(getActivity(),"更新中……");
        initView();
        initSwipe();
        // Refreshes the category table in the background; the pickers read the local table, so
        // until the response is stored they show whatever was cached before.
        getCategory();
        MyLog.e("题目的数量-------------------->",TasksDao.findAllnum()+"");
        // Snapshot of the local question total taken once here; it is compared later when the
        // update check's response arrives.
        count = TasksDao.findAllnum();
        // Sends any exam results kept on the device to the server, one thread per result.
        upData();
        return view;
    }
    /**
     * Binds the views from the inflated layout and routes their clicks to onClick; it has to run
     * after the view is inflated and before initSwipe, which uses mSwipeLayout.
     */
    private void initView() {
        llAdvertiseBoard = (LinearLayout) view.findViewById(R.id.llAdvertiseBoard);

        tv_major_name = (TextView) view.findViewById(R.id.tv_major_name);
        tv_subject_name = (TextView) view.findViewById(R.id.tv_subject_name);
        tv_suitable_object = (TextView) view.findViewById(R.id.tv_suitable_object);
        tv_moni = (TextView) view.findViewById(R.id.tv_moni);
        tv_history_results = (TextView) view.findViewById(R.id.tv_history_results);
        bt_begin_train = (Button) view.findViewById(R.id.bt_begin_train);
        tv_socre_time = (TextView) view.findViewById(R.id.tv_socre_time);
        tv_pass_socre = (TextView) view.findViewById(R.id.tv_pass_socre);
        lin_moni = (LinearLayout) view.findViewById(R.id.lin_moni);
        updata = (TextView) view.findViewById(R.id.updata);
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        mSwipeLayout = (SimpleSwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        tv_major_name.setOnClickListener(this);
        tv_subject_name.setOnClickListener(this);
        tv_suitable_object.setOnClickListener(this);
        tv_history_results.setOnClickListener(this);
        bt_begin_train.setOnClickListener(this);
        updata.setOnClickListener(this);
        tv_moni.setOnClickListener(this);
    }

    /**
     * 广告栏
     */
    private void addPics(List<String> list) {
        // Writes each picture string under the key head_img of one shared object and appends that
        // object once per entry. With two pictures, the array holds the same object twice,
        // carrying the second string.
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
        // Each selector opens a list dialog filled from the local category table. A level can only
        // be opened after its parent level has been chosen.
        switch (v.getId()) {
            case R.id.tv_major_name:
                //1专业
                categoryList.clear();
                stringList.clear();
                // Top-level categories are the rows whose category type is 1.
                categoryList = TasksDao.findbyCatType(1);
                // An empty result means no category data has been cached yet, so the user is told
                // to connect and refresh instead of being shown an empty list.
                if (categoryList.size() != 0) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        stringList.add(categoryList.get(i).getcatName());
                    }
                    DialogWithList.showListDialog(getActivity(), stringList, tv_major_name, new DialogWithList.MyCallBack() {
                        @Override
                        public void callback(int postion) {
                            // Picking a major clears the subject, object and mock texts and ids,
                            // so a stale deeper choice can't be submitted under a different major.
                            firstId = categoryList.get(postion).getcategoryId();
                            tv_subject_name.setText("");
                            tv_suitable_object.setText("");
                            tv_moni.setText("");
                            lin_moni.setVisibility(View.GONE);
                            secondId = -1;
                            ThirdId = -1;
                        }

                    });
                } else {
                    DialogWithList.showSimpleDialog(getActivity(), "您没有网络且本地没有题目缓存数据，请打开网络并且刷新后重试！", "", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {

                        }

                        @Override
                        public void no() {

                        }
                    });
                }

                break;
            case R.id.tv_subject_name:
                // A subject list needs a major id to query children by; without one, only a prompt
                // is shown.
                if (firstId == -1) {

                    ToastUtil.show(getActivity(), "请选择专业名称！");
                } else {
                    categoryList.clear();
                    stringList.clear();
                    categoryList = TasksDao.findbyFid(firstId);
                    for (int i = 0; i < categoryList.size(); i++) {
                        stringList.add(categoryList.get(i).getcatName());
                    }
                    DialogWithList.showListDialog(getActivity(), stringList, tv_subject_name, new DialogWithList.MyCallBack() {
                        @Override
                        public void callback(int postion) {
                            // The chosen subject supplies the exam duration and pass score shown
                            // on screen. The total of 100 points and 100 questions is fixed text.
                            tv_socre_time.setText("考试时长：" + categoryList.get(postion).getExamTime() + "分钟  总分：100分");
                            tv_pass_socre.setText("不能修改答案，共100道题，做错1道题扣1分，合格标准为" + categoryList.get(postion).getPassScore() + "分");
                            secondId = categoryList.get(postion).getcategoryId();
                            tv_suitable_object.setText("");
                            tv_moni.setText("");
                            ThirdId = -1;
                            lin_moni.setVisibility(View.GONE);
                            // categoryId points at the subject itself, so an exam can start from
                            // this level when the deeper levels have no rows of their own.
                            categoryId = String.valueOf(categoryList.get(postion).getcategoryId());
                            examTime = categoryList.get(postion).getExamTime();
                        }

                    });
                }

                break;
            case R.id.tv_suitable_object:
                if (secondId == -1) {
                    ToastUtil.show(getActivity(), "请选择科目名称！");
                } else {
                    categoryList.clear();
                    stringList.clear();
                    // Suitable objects are the children of the chosen subject.
                    categoryList = TasksDao.findbyFid(secondId);
                    for (int i = 0; i < categoryList.size(); i++) {
                        stringList.add(categoryList.get(i).getcatName());
                    }
                    // When the subject has no children, a single 全部 entry is offered so the dialog
                    // still has something to pick. Picking it leaves ThirdId at -1 and keeps the
                    // subject's categoryId.
                    if (stringList.size() == 0) {
                        stringList.add("全部");
                    }
                    DialogWithList.showListDialog(getActivity(), stringList, tv_suitable_object, new DialogWithList.MyCallBack() {
                        @Override
                        public void callback(int postion) {
                            tv_moni.setText("");
                            // With the 全部 placeholder, categoryList is empty and position 0 has no
                            // category behind it, so the id is only read when real rows exist.
                            if (categoryList.size() > 0) {
                                ThirdId = categoryList.get(postion).getcategoryId();
                                //题库ID
                                categoryId = String.valueOf(categoryList.get(postion).getcategoryId());
                            }
                            // Looks up the children of the chosen object. If there are any, the
                            // mock row becomes visible, and the begin button then also requires a
                            // mock choice.
                            categoryList = TasksDao.findbyFid(ThirdId);
                            if (categoryList.size() > 0) {
                                lin_moni.setVisibility(View.VISIBLE);
                            }
                        }

                    });
                }

                break;
            case R.id.tv_moni:
                // The mock list is queried from the children of the chosen object, so it needs
                // ThirdId to be set.
                if (ThirdId == -1) {
                    ToastUtil.show(getActivity(), "请选择适用对象！");
                } else {
                    categoryList.clear();
                    stringList.clear();
                    categoryList = TasksDao.findbyFid(ThirdId);
                    for (int i = 0; i < categoryList.size(); i++) {
                        stringList.add(categoryList.get(i).getcatName());
                    }
                    DialogWithList.showListDialog(getActivity(), stringList, tv_moni, new DialogWithList.MyCallBack() {
                        @Override
                        public void callback(int postion) {
                            // Only a real mock category overrides categoryId; otherwise the
                            // object's id stays selected.
                            if (categoryList.size() > 0) {
                                categoryId = String.valueOf(categoryList.get(postion).getcategoryId());
                            }
                        }

                    });
                }

                break;
            case R.id.bt_begin_train://开始考试
                // Major, subject and object must all show text. The mock text is checked only when
                // the mock row is visible.
                if (!TextUtils.isEmpty(tv_major_name.getText().toString()) &&
                        !TextUtils.isEmpty(tv_subject_name.getText().toString()) &&
                        !TextUtils.isEmpty(tv_suitable_object.getText().toString())) {
                    if (lin_moni.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_moni.getText().toString())) {
                        ToastUtil.show(getActivity(), "请完善考试预选信息！");
                    } else {
                        Intent intent = new Intent(getActivity(), BeginTrainNewActivity.class);
                        intent.putExtra("categoryId", categoryId);
                        intent.putExtra("examTime", examTime);
                        // The subject name is read into the intent before the texts are cleared
                        // below, so this line has to stay ahead of the resets.
                        intent.putExtra("tv_subject_name",tv_subject_name.getText().toString());
                        // Clears the form and the selection ids before launching, so coming back
                        // to this screen starts a fresh selection.
                        tv_major_name.setText("");
                        tv_subject_name.setText("");
                        tv_suitable_object.setText("");
                        tv_moni.setText("");
                        firstId = -1;
                        secondId = -1;
                        ThirdId = -1;
                        startActivity(intent);
                    }

                } else {
                    ToastUtil.show(getActivity(), "请完善考试预选信息！");
                }
                break;
            case R.id.tv_history_results://历史成绩
                Intent intent = new Intent(getActivity(), HistoryScoreNewActivity.class);
                startActivity(intent);
                break;
            case R.id.updata:
                //更新题库
                Intent i = new Intent(getActivity(), DownLoadActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * 获取试卷类别信息
     */
    private void getAllExamCategory() {
        // Requests the category list with type 2 for the current user. When status is the string
        // true, the response's examCategorys are parsed into list and its pics are handed to
        // addPics.
        Map<String, String> param = new HashMap<>();
        param.put("type", "2");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://exam-api.example/sailor/exam/getAllExamCategory", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                //解析json
                try {
                    // getString and getJSONArray throw JSONException when a key is missing. The
                    // catch below logs it; categories parsed before a missing pics array stay in
                    // list.
                    if (object.getString("status").equals("true")) {
                        JSONArray examCategorys = object.getJSONArray("examCategorys");
                        Gson gson = new Gson();
                        list.clear();
                        if (examCategorys.length() > 0) {
                            // The loop runs from 1 and reads index i - 1, so it visits every
                            // element from 0 to length - 1 once.
                            for (int i = 1; i <= examCategorys.length(); i++) {
                                ExamCategorysBean examCategorysBean = gson.fromJson(examCategorys.get(i - 1).toString(), ExamCategorysBean.class);
                                list.add(examCategorysBean);
                            }
                        }
                        JSONArray pics = object.getJSONArray("pics");
                        List<String> picList = new ArrayList<String>();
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
            public void httpError(String errorMessage) {
                MyLog.d("--------------------->>>", "httpError");
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * 获取题库新接口
     */
    private void getCategory() {
        // Fetches the whole category tree for the current user and caches it in the local table,
        // keyed by the server's updateAt value stored under TIME1.
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://exam-api.example/sailor/examNew/category", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                //解析json
                Gson gson = new Gson();
                // The entire response object is mapped onto CategoryNewBean, whose list and
                // updateAt drive the caching below.
                CategoryNewBean categoryNewBean = gson.fromJson(object.toString(), CategoryNewBean.class);
                //更新数据表时间并且清空原有数据
                if (categoryNewBean.getCategoryList().size() > 0) {
                    // On first use, with no TIME1 stored, the timestamp is saved and the table is
                    // rebuilt from the response.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getData(getActivity(), "TIME1", "").toString())) {
                        SharedPreferencesUtil.saveData(getActivity(), "TIME1", "" + categoryNewBean.getUpdateAt());
                        // The old rows are deleted before the new ones are saved, so afterwards
                        // the table holds exactly the server's list.
                        TasksDao.deleteCategory();
                        for (int i = 0; i < categoryNewBean.getCategoryList().size(); i++) {
                            TasksDao.saveCategory(categoryNewBean.getCategoryList().get(i));
                        }
                    } else {
                        // Later responses rebuild the table only when updateAt differs from the
                        // stored text. For example, a stored 1000 against 1000 does nothing, while
                        // against 1200 it stores 1200 and rebuilds.
                        if (!SharedPreferencesUtil.getData(getActivity(), "TIME1", "").toString().equals("" + categoryNewBean.getUpdateAt())) {
                            SharedPreferencesUtil.saveData(getActivity(), "TIME1", "" + categoryNewBean.getUpdateAt());
                            TasksDao.deleteCategory();
                            for (int i = 0; i < categoryNewBean.getCategoryList().size(); i++) {
                                TasksDao.saveCategory(categoryNewBean.getCategoryList().get(i));
                            }

                        }
                    }
                }


            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String errorMessage) {
                MyLog.d("--------------------->>>", "httpError");
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * 所有试题新接口
     */
    private void getAllQuestion() {
        // Starts paging from the highest question id already stored. The progress dialog shown
        // next creates mProgress and mPercent, which the response handler updates.
        getQuestion(categoryId, TasksDao.findbyMaxQuestionId());
        showDownloadDialog();//显示进度条
    }

    /**
     * 题目新接口
     */
    private void getQuestion(final String categoryId, final int maxQuestionId) {
        // Asks for up to 1000 questions after maxQuestionId for the current user; the categoryId
        // field is posted as an empty string.
        Map<String, String> param = new HashMap<>();
        param.put("categoryId", "");
        param.put("maxQuestionId", maxQuestionId + "");
        param.put("num", "1000");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://exam-api.example/sailor/examNew/questionV2", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                ExamQuestionNewBean examQuestionNewBean = gson.fromJson(object.toString(), ExamQuestionNewBean.class);
                // TYPE 2 marks a finished full download. Until then every page records the
                // server's updateAt under TIME; after it, only getQuestion1 moves TIME.
                if ((int) SharedPreferencesUtil.getData(getActivity(), "TYPE", 0) != 2) {
                    SharedPreferencesUtil.saveData(getActivity(), "TIME", "" + examQuestionNewBean.getUpdateAt());
                }
                // A non-empty page is saved inside one transaction. setTransactionSuccessful runs
                // only if every save returns, otherwise endTransaction rolls back the whole page.
                if (examQuestionNewBean.getQuestionList().size() > 0) {
                    long a = System.currentTimeMillis();
                    SQLiteDatabase db = TasksDao.openDb();
                    db.beginTransaction();
                    try {
                        try {
                            for (int i = 0; i < examQuestionNewBean.getQuestionList().size(); i++) {
                                TasksDao.saveQuestion1(examQuestionNewBean.getQuestionList().get(i), db);
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                        db.endTransaction();
                        // The database is closed after each page and reopened for the next.
                        db.close();
                    }
                    long b = System.currentTimeMillis();
                    // Elapsed milliseconds divided by 100, logged as the page's save time.
                    Log.e("存数据速度-------->", ((b - a) / 100) + "");
                    // Requests the next page from the new highest stored id. The chain stops when
                    // the server answers with an empty list, which lands in the else branch below.
                    getQuestion(categoryId, TasksDao.findbyMaxQuestionId());
                    // One step per saved page: after three pages the label reads 3%.
                    progress++;
                    mProgress.setProgress(progress);
                    mPercent.setText(progress + "%");
                } else {
                    // An empty page ends the download. TYPE 2 is recorded, the update button is
                    // greyed and made unclickable, the tip is hidden and the progress dialog is
                    // dismissed.
                    SharedPreferencesUtil.saveData(getActivity(), "TYPE", 2);
                    updata.setBackgroundResource(R.drawable.bg_gray_new2);
                    updata.setClickable(false);
                    tv_tishi.setVisibility(View.GONE);
                    updata.setText("更新题库");
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    DialogWithList.showSimpleDialog(getActivity(), "下载完成！", "", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {

                        }

                        @Override
                        public void no() {

                        }
                    });
                }

            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String errorMessage) {
                MyLog.d("--------------------->>>", "httpError" + errorMessage);
                // On a network failure the dialog is dismissed. Pages committed before the failure
                // stay in the database, so a later run resumes from the highest stored id.
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                DialogWithList.showSimpleDialog(getActivity(), "更新失败，请保持网络畅通之后重试！", "", new DialogWithList.OkcallBack() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void no() {

                    }
                });
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * 获取更新题目
     */
    private void getQuestion1(final String categoryId) {
        // Set to 98 so that the single step made after the update lands on 99%.
        progress=98;
        Map<String, String> param = new HashMap<>();
        param.put("categoryId", "");
        param.put("maxQuestionId", "");
        param.put("num", "1000");
        // Asks for questions changed since the updateAt stored under TIME, up to 1000 of them.
        param.put("maxUpdateAt", SharedPreferencesUtil.getData(getActivity(), "TIME", "").toString());
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://exam-api.example/sailor/examNew/questionV2", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                ExamQuestionNewBean examQuestionNewBean = gson.fromJson(object.toString(), ExamQuestionNewBean.class);
                // The new updateAt is saved before the questions are applied, so the next update
                // check compares against this response.
                SharedPreferencesUtil.saveData(getActivity(), "TIME", "" + examQuestionNewBean.getUpdateAt());
                if (examQuestionNewBean.getQuestionList().size() > 0) {
                    long a = System.currentTimeMillis();
                    for (int i = 0; i < examQuestionNewBean.getQuestionList().size(); i++) {
                        // Each returned question overwrites the local row with the same question
                        // id, one call per question, outside any transaction.
                        TasksDao.updateQuestion1(examQuestionNewBean.getQuestionList().get(i).getQuestionId(), examQuestionNewBean.getQuestionList().get(i));
                    }
                    long b = System.currentTimeMillis();
                    // Elapsed milliseconds divided by 1000, logged as seconds.
                    Log.e("存数据速度-------->", ((b - a) / 1000) + "");
                    progress++;
                    mProgress.setProgress(progress);
                    mPercent.setText(progress + "%");
                    updata.setText("更新题库");
                    updata.setBackgroundResource(R.drawable.bg_gray_new2);
                    updata.setClickable(false);
                    tv_tishi.setVisibility(View.GONE);
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    DialogWithList.showSimpleDialog(getActivity(), "更新成功！", "", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {

                        }

                        @Override
                        public void no() {

                        }
                    });
                }

            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String errorMessage) {
                MyLog.d("--------------------->>>", "httpError" + errorMessage);
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                DialogWithList.showSimpleDialog(getActivity(), "更新失败，请保持网络畅通之后重试！", "", new DialogWithList.OkcallBack() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void no() {

                    }
                });
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * 获取更新数
     */
    private void getQuestion2(final String categoryId) {
        // A request with num 0 is used to read the server's question count and updateAt, which
        // decide how the update button looks.
        Map<String, String> param = new HashMap<>();
        param.put("categoryId", "");
        param.put("maxQuestionId", "");
        param.put("num", "0");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://exam-api.example/sailor/examNew/questionV2", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                ExamQuestionNewBean examQuestionNewBean = gson.fromJson(object.toString(), ExamQuestionNewBean.class);
                // The server total is kept in backCount and compared with the local total read in
                // onCreateView.
                backCount = examQuestionNewBean.getCount();
                // The checks below run in order and later ones override earlier ones. With a local
                // count of 600 against a server count of 600, the button is greyed here, but it is
                // re-enabled below if TIME differs from updateAt.
                if (count == examQuestionNewBean.getCount()) {
                    updata.setText("更新题库");
                    updata.setBackgroundResource(R.drawable.bg_gray_new2);
                    updata.setClickable(false);
                    tv_tishi.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getData(getActivity(), "TIME", "").toString())) {
                    // TIME was saved as the decimal text of a long, so it parses back for the
                    // comparison; a differing updateAt enables the button and shows the tip.
                    if (examQuestionNewBean.getUpdateAt() != Long.parseLong(SharedPreferencesUtil.getData(getActivity(), "TIME", "").toString())) {
                        updata.setText("更新题库");
                        updata.setClickable(true);
                        updata.setBackgroundResource(R.drawable.botton_bg_orange_empty_new);
                        tv_tishi.setVisibility(View.VISIBLE);
                    }
                }
                // TYPE 1 switches the label to 继续下载 and hides the tip.
                if ((int) SharedPreferencesUtil.getData(getActivity(), "TYPE", 0) == 1) {
                    updata.setText("继续下载");
                    tv_tishi.setVisibility(View.GONE);
                }
                // Once a full download is done (TYPE 2), a differing count also enables the
                // button. For example, 500 local against 600 on the server enables it.
                if (count != examQuestionNewBean.getCount()
                        && (int) SharedPreferencesUtil.getData(getActivity(), "TYPE", 0) == 2) {
                    updata.setText("更新题库");
                    updata.setClickable(true);
                    updata.setBackgroundResource(R.drawable.botton_bg_orange_empty_new);
                    tv_tishi.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String errorMessage) {
                MyLog.d("--------------------->>>", "httpError" + errorMessage);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * 显示更新进度条
     */
    protected void showDownloadDialog() {
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.item_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        mPercent = (TextView) v.findViewById(R.id.percent);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        downloadDialog = builder.create();
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg); //设置AlertDialog背景图片
        downloadDialog.setCancelable(false);// 不可以用“返回键”取消
        downloadDialog.show();
        Display d = downloadDialog.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = downloadDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 80% of the screen width, so a 1080-pixel-wide screen gives an 864-pixel dialog.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        downloadDialog.getWindow().setAttributes(p);
        // The custom view is set after show() so it replaces the content of the already created
        // dialog window.
        downloadDialog.setContentView(v);
        downloadDialog.setContentView(v);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts and pauses the analytics session in step with this fragment's visibility.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 上报结果
     */
    private void upData() {
        // Uploads every result returned by findResultbyUserId. Each result's stored relation list
        // is parsed into examContect items, packed with the result fields into an upload bean and
        // serialized before its thread starts.
        Gson gson = new Gson();
        List<ExamResultBean> list = TasksDao.findResultbyUserId();
        List<examContect> poList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ExamResultBean examResultBean = list.get(i);
            // The relation list is stored as JSON text; the TypeToken tells Gson to build an
            // ArrayList of examContect from it.
            poList = gson.fromJson(examResultBean.getexamRelationList().toString(), new TypeToken<ArrayList<examContect>>() {
            }.getType());
            // The local row id is captured as a final so the background thread can write the
            // server's result id back to the same row.
            final int id = list.get(i).getId();
            ExamResultUpBean examResultUpBean = new ExamResultUpBean(examResultBean.getuserId(), examResultBean.getuseTime(),
                    examResultBean.gettotalScore(), examResultBean.geterrorNum(),
                    examResultBean.gettotalNum(), examResultBean.getndNum(), examResultBean.getcreateAt(),
                    examResultBean.getsubjectName(), poList);
            final String strJson = gson.toJson(examResultUpBean);
            //放到子线程中去请求
            class MyRunnable implements Runnable {
                private static final String TAG = "My Runnable ===> ";

                @Override
                public void run() {
                    Log.d(TAG, "run");
                    SendRequest("http://exam-api.example/sailor/examNew/sysResult", id, strJson);
                }
            }
            MyRunnable myRunnable = new MyRunnable();
            new Thread(myRunnable).start();
        }

    }

    /**
     * @param adress_Http 访问地址
     * @param id          本地数据id
     * @param strJson     请求发送的json数据
     * @return 服务端返回的字符串
     */
    public String SendRequest(String adress_Http, int id, String strJson) {
        // Sends strJson as a UTF-8 JSON POST and joins the response lines without separators. On
        // code 200 it records the server result id on local row id and updates each returned
        // question's total and error counts.
        String returnLine = "";
        HttpURLConnection connection = null;
        DataOutputStream out = null;
        BufferedReader reader = null;
        try {
            //发送http请求
            System.out.println("**************开始http通讯**************");
            System.out.println("**************调用的接口地址为**************" + adress_Http);
            System.out.println("**************请求发送的数据为**************" + strJson);
            URL my_url = new URL(adress_Http);
            connection = (HttpURLConnection) my_url.openConnection();
            //连接属性的设置
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type", "application/json"); //连接类型需要设置为json格式:


            connection.connect(); //建立连接
            //往服务端写内容
            out = new DataOutputStream(connection.getOutputStream());
            // The body is encoded as UTF-8 to match the declared JSON content type.
            byte[] content = strJson.getBytes("utf-8");
            out.write(content, 0, content.length);
            out.flush();
            // The output stream is closed before the response is read, so the whole request body
            // is sent before the server's reply is awaited.
            out.close();
            //读取服务端返回过来的字符串
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
            System.out.println("Contents of post request start");
            String line;
            while ((line = reader.readLine()) != null) {
                returnLine = returnLine + line;
                System.out.println(line);
            }
            System.out.println("Contents of post request ends");
            reader.close();
            connection.disconnect();
            System.out.println("========返回的结果的为========" + returnLine);
            Gson gson = new Gson();
            // The joined response text is mapped onto ExamResultBackBean to read its code and
            // data.
            ExamResultBackBean examResultBackBean = gson.fromJson(returnLine.toString(), ExamResultBackBean.class);
            if (examResultBackBean.getCode() == 200) {//成功
                TasksDao.upExamResultId(id, examResultBackBean.getData().getResultId());
                //更新错误表相关数据
                TasksDao.upExamResultId(id, examResultBackBean.getData().getResultId());
                for (int i = 0; i < examResultBackBean.getData().getQuestionList().size(); i++) {
                    ExamResultBackBean.DataBean.QuestionListBean questionListBean = examResultBackBean.getData().getQuestionList().get(i);
                    TasksDao.updateQuestion(questionListBean.getQuestionId(), questionListBean.getTotalNum(), questionListBean.getErrorNum());
                }
            }

            // On success the full response text is returned. After an exception the stack trace is
            // printed and whatever text was read before the failure is returned, which is an empty
            // string if nothing arrived.
            return returnLine;
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // The streams and connection are closed again here so they are released on the
            // exception path too; close failures are ignored.
            if (out != null) {
                try { out.close(); } catch (IOException ignored) { }
            }
            if (reader != null) {
                try { reader.close(); } catch (IOException ignored) { }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return returnLine;
    }

    /**
     * 初始化刷新控件
     */
    private void initSwipe() {
        // The fragment handles both pull-down refresh and pull-up load, with four colours for the
        // progress circle.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);//进度圈颜色的改变，可依次添加四个颜色
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);//刷新模式 下拉刷新或者上拉 或者两个都可以BOTH
        mSwipeLayout.setLoadNoFull(true);
    }

    /**
     * 关闭刷新控件
     */
    private void closeSwipe() {
        // The null check lets this run even if the swipe layout was never bound.
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoading(false);
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Re-fetches the category tree, then stops the indicator straight away without waiting for
        // the response.
        getCategory();
        closeSwipe();
    }
/**
 * Pull-up loading does nothing beyond the gesture itself.
 */
@Override
public void onLoad() {
}
    Handler handler = new Handler();
    /**
     * Once posted, this reposts itself every 1500 ms before clearing both indicators, so it keeps
     * running until it is removed from the handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            handler.postDelayed(this, 1500);
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setLoading(false);
            }
        }
    };

}
