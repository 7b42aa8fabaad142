/*
 * Runs a timed mock exam. On creation it takes the category's questions from the TasksDao cache,
 * or from the server when fewer than 50 are cached, and shows them one per page in a
 * ReaderViewPager. A six-column grid in a sliding-up panel mirrors each question's state through
 * list, which is index-aligned with questionList and is updated by paging, grid taps and
 * AnswerStatus events; those events also recompute the right, wrong and score tallies. A
 * one-second handler tick counts used seconds, and a CountDownTimer of examTime minutes ends the
 * exam. saveResult tallies the outcome, stores it locally and posts it on a background thread
 * through SendRequest, which then opens ScoreNewActivity.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Exam.activity.adapter.ViewTopicAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.BaseTrainInfBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.QuestionBean;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.ReadNewFragment;
import com.obbetor.cr.lovesailor.Exam.activity.trainView.ReaderViewPager;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.baseui.BaseActivity;
import com.obbetor.cr.lovesailor.bean.examSimpleBean;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionBean;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionNewBean;
import com.obbetor.cr.lovesailor.daobean.ExamResultBackBean;
import com.obbetor.cr.lovesailor.daobean.ExamResultBean;
import com.obbetor.cr.lovesailor.daobean.ExamResultUpBean;
import com.obbetor.cr.lovesailor.daobean.ExamStatisticsBean;
import com.obbetor.cr.lovesailor.daobean.examContect;
import com.obbetor.cr.lovesailor.utils.AddPointUtil;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.utils.SecToTime;
import com.obbetor.cr.lovesailor.view.MyLoadingDialog;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 模拟考试
 */
public class BeginTrainNewActivity extends BaseActivity {
    /**
     * These eight fields are assigned directly by the generated injector in onCreate, so they must
     * not be private.
     */
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.lin_back)
    LinearLayout lin_back;
    @InjectView(R.id.right)
    ImageView right;
    @InjectView(R.id.tv_number_page)
    TextView tv_number_page;
    @InjectView(R.id.tv_right)
    TextView tv_right;
    @InjectView(R.id.tv_error)
    TextView tv_error;
    @InjectView(R.id.lin_subjmit)
    LinearLayout lin_subjmit;
    @InjectView(R.id.all_num)
    TextView all_num;
    private RecyclerView recyclerView;
    /**
     * Static, so it is shared by every instance of the activity; initList replaces it, and every
     * change to list is followed by notifyDataSetChanged on it.
     */
    public static ViewTopicAdapter ViewTopicAdapter;
    /**
     * Static so the static nextPage can move it without an instance; onDestroy clears it only
     * while it still points at this activity's pager.
     */
    private static ReaderViewPager readerViewPager;
    /**
     * Set to 100 when question index 99 is tapped or paged to (after a 500 ms delay when paged),
     * otherwise 0.
     */
    private int clickPosition;
    private ImageView shadowView;
    private SlidingUpPanelLayout mLayout;
    // 分类考试的id
    private String categoryId = "";
    // 考试名字
    private String subjectName = "";
    private ExamStatisticsBean examRelationBean1;
    // 考试时长（分钟）
    private int examTime;
    // 已用时间（秒）
    private int userTime = 0;
    //已答题数
    private int totalNum = 0;
    //正确数
    private int rightlNum = 0;
    //错误数
    private int errorNum = 0;
    // 共得多少多少分
    private int score = 0;
    //当前点击的题所在list的位置
    private int curPosition;
    //当前滑到的题所在list的位置
    private int curPosition2;
    private int prePosition;
    private int prePosition2;
    //存储考试结果id
    private int id;
    private List<Integer> hasColour = new ArrayList<>();
    private static QuestionBean datas;
    /**
     * Grid state per question, same index as questionList: answer status 1 is right, 2 is wrong, 3
     * is unanswered and 4 is the current unanswered question.
     */
    private List<BaseTrainInfBean> list = new ArrayList<>();
    /**
     * Index that last got status 4, so it can be turned back to 3 when another question becomes
     * current.
     */
    private int befPosition = 0;
    /**
     * Index whose click marker was last set; it is reset to 0 on the next move.
     */
    private int befClickPosition = 0;
    /**
     * False between onPause and onResume, so the time-up dialog is not shown while the activity is
     * in the background.
     */
    private boolean canShowdialog = true;
    /**
     * Guarantees onResume shows the time-up dialog at most once, including when onFinish already
     * showed it.
     */
    private boolean timeUpShown = false;
    private CountDownTimer timer;
    private List<ExamQuestionBean> questionList = new ArrayList<>();

    MyLoadingDialog myLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; a window feature cannot be requested once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_begin_train);
        // Needs the layout set just above; initView reads these fields at once.
        ButterKnife.inject(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title.setText("在线考试");
        myLoadingDialog = new MyLoadingDialog(BeginTrainNewActivity.this, "提交中……");
        // categoryId is later passed to Integer.parseInt, so the extra must be present and numeric
        // or a NumberFormatException is thrown.
        categoryId = getIntent().getStringExtra("categoryId");
        examTime = getIntent().getIntExtra("examTime", 0);
        subjectName = getIntent().getStringExtra("tv_subject_name");

        // initList runs before any data load so the adapter exists when initViewTopData calls
        // setDataNum.
        initSlidingUoPanel();
        initList();
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (totalNum != 0) {
                    DialogWithList.showSimpleDialog(BeginTrainNewActivity.this, "您已经回答了" + totalNum
                            + "道题，考试得分" + score + "分，确定要交卷吗？", "取消", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {
                            saveResult();
                        }

                        @Override
                        public void no() {
                        }
                    });
                } else {
                    finish();
                }
            }
        });
        // Starts the used-time tick at once, before questions are ready.
        handler.postDelayed(runnable, 1000);
        questionList = TasksDao.findbyCategoryId(Integer.parseInt(categoryId));
        // With at least 50 cached questions the exam starts from the cache and getQuestion type 1
        // only refreshes the cache. With, say, 30 cached, the loading dialog waits for type 2 to
        // build the pages.
        if (questionList.size() >= 50) {
            for (int i = 0; i < questionList.size(); i++) {
                questionList.get(i).setPosition(i);
            }
            getQuestion(categoryId, TasksDao.findbyMaxId(Integer.parseInt(categoryId)), 1);
            initReadViewPager();
            initViewTopData();
            // Minutes to milliseconds, e.g. 45 minutes gives 45 * 60 * 1000 = 2,700,000 ms.
            countDown(examTime * 60 * 1000);
        } else {
            // Replaces the submit dialog in the same field, which saveResult shows later, so on
            // this path that dialog carries this text.
            myLoadingDialog = new MyLoadingDialog(BeginTrainNewActivity.this, "加载中……");
            myLoadingDialog.show();
            getQuestion(categoryId, TasksDao.findbyMaxId(Integer.parseInt(categoryId)), 2);
        }
        AddPointUtil.addPoint(this, this, 6);
    }

    /**
     * 初始化上滑面板
     */
    private void initSlidingUoPanel() {
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The panel takes 80 percent of the screen height, e.g. a 1920 px screen gives 1536 px.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout dragView = (LinearLayout) findViewById(R.id.dragView);

        SlidingUpPanelLayout.LayoutParams params = new SlidingUpPanelLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (height * 0.8f)
        );
        dragView.setLayoutParams(params);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("", "onPanelStateChanged " + newState);
            }
        });
        // Tapping the faded area outside the panel collapses it.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // Same rule as the back button: with nothing answered the activity just finishes and
        // nothing is saved.
        lin_subjmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (totalNum != 0) {
                    DialogWithList.showSimpleDialog(BeginTrainNewActivity.this, "您已经回答了" + totalNum
                            + "道题，考试得分" + score + "分，确定要交卷吗？", "取消", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {
                            saveResult();
                        }

                        @Override
                        public void no() {
                        }
                    });
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 初始化读题的ViewPager
     */
    private void initReadViewPager() {
        shadowView = (ImageView) findViewById(R.id.shadowView);
        readerViewPager = (ReaderViewPager) findViewById(R.id.readerViewPager);
        // Shows the total after the page number, which tv_number_page fills 1-based on each page
        // change.
        all_num.setText("/" + questionList.size());
        // A new adapter is set on each call, and both methods read the questionList field at call
        // time, so a replaced list is picked up after this runs again.
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ReadNewFragment.newInstance(questionList.get(position));
            }

            @Override
            public int getCount() {
                return questionList.size();
            }
        });
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Slides the shadow with the drag, e.g. a 1080 px wide pager dragged 300 px puts
                // it at 780.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
            }

            @Override
            public void onPageSelected(final int position) {
                Log.i("滑到了==>", "" + position);
                if (position == 99) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            clickPosition = 100;
                        }
                    }, 500);
                } else {
                    clickPosition = 0;
                }
                curPosition2 = position;
                // Order matters: clear the old click marker, demote the previous current
                // unanswered question from 4 to 3, then mark the new one. Answered questions get
                // click marker 1 or 2 and keep their status, while an unanswered one becomes 4 and
                // is remembered. Moving from unanswered index 3 to right-answered index 4 turns
                // list[3] to 3 and gives list[4] marker 1.
                list.get(befClickPosition).setCleckAndStatus(0);
                if (list.get(befPosition).getAnswerStatus() == 4) {
                    list.get(befPosition).setAnswerStatus(3);
                }
                if (list.get(position).getAnswerStatus() == 1) {
                    list.get(position).setCleckAndStatus(1);
                } else if (list.get(position).getAnswerStatus() == 2) {
                    list.get(position).setCleckAndStatus(2);
                } else {
                    befPosition = position;
                    list.get(position).setAnswerStatus(4);
                }
                // Page numbers are shown 1-based.
                tv_number_page.setText("" + (curPosition2 + 1));
                befClickPosition = position;
                ViewTopicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化上滑面板中的列表
     */
    private void initList() {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        // The answer grid shows six question numbers per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BeginTrainNewActivity.this, 6);
        ViewTopicAdapter = new ViewTopicAdapter(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(ViewTopicAdapter);
        ViewTopicAdapter.setOnTopicClickListener(new ViewTopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(ViewTopicAdapter.TopicViewHolder view, int position) {
                curPosition = position;
                Log.i("点击了==>", "" + position);
                if (position == 99) {
                    clickPosition = 100;
                } else {
                    clickPosition = 0;
                }
                if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                // setCurrentItem also fires onPageSelected when the page changes, so the same
                // state update runs there first. Repeating it below covers a tap on the page
                // already shown, where no page event fires.
                readerViewPager.setCurrentItem(position);
                if (list.get(befPosition).getAnswerStatus() == 4) {
                    list.get(befPosition).setAnswerStatus(3);
                }
                list.get(befClickPosition).setCleckAndStatus(0);
                if (list.get(position).getAnswerStatus() == 1) {
                    list.get(position).setCleckAndStatus(1);
                } else if (list.get(position).getAnswerStatus() == 2) {
                    list.get(position).setCleckAndStatus(2);
                } else {
                    if (list.get(befPosition).getAnswerStatus() == 4) {
                        list.get(befPosition).setAnswerStatus(3);
                    }
                    befPosition = position;
                    list.get(position).setAnswerStatus(4);
                }
                befClickPosition = position;
                ViewTopicAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 答题用时计时器
     */
    Handler handler = new Handler();
    /**
     * Reschedules itself every 1000 ms until onDestroy removes it; userTime counts seconds and is
     * formatted by SecToTime in saveResult.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            userTime++;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 倒计时设置
     *
     * @param time 倒计时时长（毫秒）
     */
    private void countDown(long time) {
        // Ticks once a second with whole seconds left, e.g. 125,400 ms remaining shows
        // secToTime(125).
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                title.setText("倒计时: " + SecToTime.secToTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                title.setText("时间到！");
                // If this fires while paused, the dialog is skipped but the title keeps "时间到！",
                // and onResume uses that text to show it later.
                if (canShowdialog) {
                    timeUpShown = true;
                    if (totalNum != 0) {
                        DialogWithList.showSimpleDialog(BeginTrainNewActivity.this, "考试时间到，已为您自动交卷，本次答题"
                                + totalNum + "道，得分" + score + "分！", "", new DialogWithList.OkcallBack() {
                            @Override
                            public void ok() {
                                saveResult();
                            }

                            @Override
                            public void no() {
                            }
                        });
                    } else {
                        finish();
                    }
                }
            }
        };
        timer.start();
    }


    /**
     * Moves forward one page with smooth scrolling and returns quietly when no pager is set;
     * ViewPager keeps the index within its page count.
     */
    public static void nextPage() {
        if (readerViewPager == null) {
            return;
        }
        int page = readerViewPager.getCurrentItem();
        if (++page < 0) {
            page = 0;
        }

        readerViewPager.setCurrentItem(page, true);
    }

    /**
     * 获取考试的题目
     *
     * @param categoryId     考试的ID号
     * @param maxQuestionId  本地缓存中最大的题目ID
     * @param type           1.本地已有题目，只更新缓存；2.加载后显示题目
     */
    private void getQuestion(final String categoryId, int maxQuestionId, final int type) {
        // Asks for up to 100 questions of the category, passing the largest cached question id and
        // the current user id.
        Map<String, String> param = new HashMap<>();
        param.put("categoryId", categoryId);
        param.put("maxQuestionId", maxQuestionId + "");
        param.put("num", "100");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://exam-server.example/sailor/examNew/questionV2", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject msg) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                ExamQuestionNewBean examQuestionNewBean = gson.fromJson(msg.toString(), ExamQuestionNewBean.class);

                // Type 2 replaces questionList with the server questions, marks each as
                // answerable, numbers them, then builds the pages and grid and starts the
                // countdown. Type 1 leaves the running exam alone.
                if (type == 2) {
                    questionList.clear();
                    questionList.addAll(examQuestionNewBean.getQuestionList());
                    for (int i = 0; i < questionList.size(); i++) {
                        questionList.get(i).setCanDo(true);
                        questionList.get(i).setPosition(i);
                    }
                    initReadViewPager();
                    initViewTopData();
                    countDown(examTime * 60 * 1000);
                }
                if (myLoadingDialog != null) {
                    myLoadingDialog.dismiss();
                }
                // Both types cache every returned question, after the UI is built for type 2.
                for (int i = 0; i < examQuestionNewBean.getQuestionList().size(); i++) {
                    TasksDao.saveQuestion(examQuestionNewBean.getQuestionList().get(i));
                }
            }

            @Override
            public void httpSuccessArray(JSONArray msg) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                MyLog.d("--------------------->>>", "httpError" + msg);
                // A type 1 failure is ignored because the exam already runs from the cache.
                if (type == 1) {
                    return;
                }
                // Falls back to whatever is cached. With none cached, a dialog offers a retry when
                // a network is connected and finishes otherwise; the empty pager and grid are
                // still built, and the countdown starts only when some questions exist.
                questionList.clear();
                questionList = TasksDao.findbyCategoryId(Integer.parseInt(categoryId));
                for (int i = 0; i < questionList.size(); i++) {
                    questionList.get(i).setPosition(i);
                }
                if (myLoadingDialog != null) {
                    myLoadingDialog.dismiss();
                }
                if (questionList.size() == 0) {
                    DialogWithList.showSimpleDialog(BeginTrainNewActivity.this, "题库没有缓存到本地，请连接网络后操作！", "", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {
                            if (NetWorkUtils.isNetworkConnected(BeginTrainNewActivity.this)) {
                                getQuestion(categoryId, TasksDao.findbyMaxId(Integer.parseInt(categoryId)), 2);
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void no() {
                        }
                    });
                }
                initReadViewPager();
                initViewTopData();
                if (questionList.size() > 0) {
                    countDown(examTime * 60 * 1000);
                }
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * 初始化题目列表的答题状态数据
     */
    private void initViewTopData() {
        // Rebuilds the grid state: the first question starts as current (4), the rest as
        // unanswered (3); an empty questionList gives an empty list.
        list.clear();
        for (int i = 0; i < questionList.size(); i++) {
            if (i == 0) {
                list.add(new BaseTrainInfBean(4, 0));
            } else {
                list.add(new BaseTrainInfBean(3, 0));
            }
        }
        if (ViewTopicAdapter != null) {
            ViewTopicAdapter.setDataNum(list);
        }
    }

    /**
     * 保存考试答案，生成考试结果
     */
    private void saveResult() {
        // Counts questions with status 1; AddPointUtil is called with 7 only when exactly 100 of
        // them have that status.
        int totalScore = 0;
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getStatus() == 1) {
                totalScore++;
            }
        }
        if (totalScore == 100) {
            AddPointUtil.addPoint(BeginTrainNewActivity.this, this, 7);
        }
        // This local count shadows the errorNum field and is taken from questionList statuses
        // rather than from list.
        int errorNum = 0;
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getStatus() == 2) {
                errorNum++;
            }
        }
        // nd_num counts questions whose status is still 0.
        int nd_num = 0;
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getStatus() == 0) {
                nd_num++;
            }
        }

        // The first set flag from A to D wins, e.g. B and C both set gives "a_b"; with no flag set
        // the answer is an empty string.
        List<examContect> examContectsList = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            String answer = "";
            if (questionList.get(i).issA()) {
                answer = "a_a";
            } else if (questionList.get(i).issB()) {
                answer = "a_b";
            } else if (questionList.get(i).issC()) {
                answer = "a_c";
            } else if (questionList.get(i).issD()) {
                answer = "a_d";
            }
            examContect item = new examContect(questionList.get(i).getQuestionId(), questionList.get(i).getStatus(), answer);
            examContectsList.add(item);
        }
        // The two beans hold the same values except the content: a JSON string for the local
        // record and the list itself for the upload.
        final Gson gson = new Gson();
        String contect = gson.toJson(examContectsList);
        final ExamResultBean examResultBean = new ExamResultBean(Integer.parseInt(MyApplication.getUserId_2()),
                SecToTime.secToTime(userTime),
                score,
                errorNum,
                questionList.size(),
                nd_num,
                System.currentTimeMillis(),
                subjectName,
                contect);
        final ExamResultUpBean examResultUpBean = new ExamResultUpBean(Integer.parseInt(MyApplication.getUserId_2()),
                SecToTime.secToTime(userTime),
                score,
                errorNum,
                questionList.size(),
                nd_num,
                System.currentTimeMillis(),
                subjectName,
                examContectsList);
        // The local save comes first, so id exists for SendRequest to update and to pass on to
        // ScoreNewActivity.
        id = TasksDao.saveResult(examResultBean);

        // The request runs off the main thread because Android rejects network calls on it; the
        // dialog shown below is dismissed in SendRequest's finally block.
        class MyRunnable implements Runnable {
            private static final String TAG = "My Runnable ===> ";

            @Override
            public void run() {
                Log.d(TAG, "run");
                SendRequest("http://exam-server.example/sailor/examNew/sysResult", gson.toJson(examResultUpBean));
            }
        }
        Thread xx = new Thread(new MyRunnable());
        xx.start();
        if (myLoadingDialog != null) {
            myLoadingDialog.show();
        }
    }

    /**
     * Posts the JSON as UTF-8 and joins the response lines without newlines. Only a parsed code of
     * 200 writes the server result id and per-question counts into the local store. The finally
     * block always opens ScoreNewActivity with id and tag 1 and finishes this activity, so the
     * score screen appears whether or not the upload succeeded.
     */
    public String SendRequest(String adress_Http, String Json) {
        String returnLine = "";
        HttpURLConnection connection = null;
        DataOutputStream out = null;
        BufferedReader reader = null;
        try {
            System.out.println("**************开始http通讯**************");
            System.out.println("**************调用的接口地址为**************" + adress_Http);
            System.out.println("**************请求发送的数据为**************" + Json);
            URL my_url = new URL(adress_Http);
            connection = (HttpURLConnection) my_url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.connect();
            out = new DataOutputStream(connection.getOutputStream());
            byte[] content = Json.getBytes("utf-8");
            out.write(content, 0, content.length);
            out.flush();
            out.close();
            // For an HTTP error status getInputStream throws, which skips the local updates but
            // still reaches the finally block.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
            String line;
            System.out.println("Contents of post request start");
            while ((line = reader.readLine()) != null) {
                returnLine += line;
                System.out.println(line);
            }
            System.out.println("Contents of post request ends");
            reader.close();
            connection.disconnect();
            System.out.println("========返回的结果的为========" + returnLine);
            Gson gson = new Gson();
            ExamResultBackBean examResultBackBean = gson.fromJson(returnLine.toString(), ExamResultBackBean.class);
            if (examResultBackBean.getCode() == 200) {
                TasksDao.upExamResultId(id, examResultBackBean.getData().getResultId());
                TasksDao.upExamResultId(id, examResultBackBean.getData().getResultId());
                for (int i = 0; i < examResultBackBean.getData().getQuestionList().size(); i++) {
                    ExamResultBackBean.DataBean.QuestionListBean questionListBean = examResultBackBean.getData().getQuestionList().get(i);
                    TasksDao.updateQuestion(questionListBean.getQuestionId(), questionListBean.getTotalNum(), questionListBean.getErrorNum());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
            Intent intent = new Intent(BeginTrainNewActivity.this, ScoreNewActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("tag", 1);
            startActivity(intent);
            finish();
            if (myLoadingDialog != null) {
                myLoadingDialog.dismiss();
            }
        }
        return returnLine;
    }

    /**
     * Handles events tagged AnswerStatus: status 1 marks the question right, anything else wrong,
     * then every tally is recounted from list. For example, 3 right questions worth 2 points each
     * plus 1 wrong give 3 right, 1 wrong, 4 answered and a score of 6.
     */
    @Subscriber(tag = "AnswerStatus")
    public void getAnswerStatus(examSimpleBean bean) {
        if (bean.getStatus() == 1) {
            list.get(bean.getPosition()).setAnswerStatus(1);
        } else {
            list.get(bean.getPosition()).setAnswerStatus(2);
        }
        ViewTopicAdapter.notifyDataSetChanged();
        rightlNum = 0;
        errorNum = 0;
        totalNum = 0;
        score = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAnswerStatus() == 1) {
                rightlNum++;
                score += questionList.get(i).getScoreNum();
            } else if (list.get(i).getAnswerStatus() == 2) {
                errorNum++;
            }
            totalNum = errorNum + rightlNum;
            tv_right.setText("" + rightlNum);
            tv_error.setText("" + errorNum);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is swallowed, so the exam can only be left through lin_back or the
        // submit button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows a full-screen hint image that closes when tapped; the window is sized to the display
     * after show, once the dialog window exists.
     */
    public void mengcengDialog() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.ic_tishi);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        dialog.addContentView(view, lp);
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lps = dialog.getWindow().getAttributes();
        lps.width = display.getWidth();
        lps.height = display.getHeight();
        dialog.getWindow().setAttributes(lps);
    }

    @Override
    protected void onPause() {
        super.onPause();
        canShowdialog = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        canShowdialog = true;
        // An expiry while paused is detected from the title text, and timeUpShown keeps the dialog
        // from appearing twice.
        if (title.getText().toString().equals("时间到！") && !timeUpShown) {
            timeUpShown = true;
            if (totalNum != 0) {
                DialogWithList.showSimpleDialog(BeginTrainNewActivity.this, "考试时间到，已为您自动交卷，本次答题"
                        + totalNum + "道，得分" + score + "分！", "", new DialogWithList.OkcallBack() {
                    @Override
                    public void ok() {
                        saveResult();
                    }

                    @Override
                    public void no() {
                    }
                });
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick and the countdown so neither calls back into a destroyed activity.
        handler.removeCallbacks(runnable);
        if (timer != null) {
            timer.cancel();
        }
        // Compared by identity, so a newer instance's pager stored in the static field is left in
        // place.
        if (readerViewPager == findViewById(R.id.readerViewPager)) {
            readerViewPager = null;
        }
    }
}
