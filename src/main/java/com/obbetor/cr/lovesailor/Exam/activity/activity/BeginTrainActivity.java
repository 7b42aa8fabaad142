/*
 * Runs a timed exam screen: the paper's questions are fetched into the static datas and shown one
 * per page in a ViewPager of ReadFragments. A six-column grid in a sliding-up panel acts as the
 * answer card. Both views are driven by list, one BaseTrainInfBean per question, whose statuses
 * are updated on page change, card click and AnswerStatus events. A CountDownTimer shows the
 * remaining time in the title, a Handler counts elapsed seconds, and answer counts arrive through
 * ANSWOERINF events. Submitting posts the result and, on plain success, opens ScoreActivity.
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
import android.text.TextUtils;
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
import com.obbetor.cr.lovesailor.Exam.activity.bean.ExamRelationBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.QuestionBean;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.ReadFragment;
import com.obbetor.cr.lovesailor.Exam.activity.trainView.ReaderViewPager;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.baseui.BaseActivity;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.SecToTime;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * The hardware back key is swallowed, so the screen closes only through the back icon, the submit
 * bar, time-up handling or a completed submission.
 */
public class BeginTrainActivity extends BaseActivity {
    /**
     * Sliding panel holding the answer card; it is looked up in initSlidingUoPanel and
     * null-checked in the card click handler.
     */
    private SlidingUpPanelLayout mLayout;
    /**
     * 答题卡
     */
    private RecyclerView recyclerView;
    /**
     * Card grid adapter; it is created in initList and receives list from getAllExamQuestion.
     */
    private ViewTopicAdapter ViewTopicAdapter;
    /**
     * Static so the static nextPage() can reach it; it holds the pager of the most recently
     * created instance until that instance is destroyed.
     */
    private static ReaderViewPager readerViewPager;
    private ImageView shadowView;

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.back)
    ImageView back;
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
    /**
     * Seconds spent in the exam, incremented once per second by runnable and sent on submit.
     */
    private int userTime = 0;
    /**
     * Read from the intent in minutes, default 0; initView converts it to milliseconds for the
     * countdown.
     */
    private int examTime;//考试完成时间
    private String categoryId = "";
    private String subjectName = "";
    /**
     * Answered count as text, set only by getAnswoer. While it stays empty, the back icon, the
     * submit bar and the time-up paths just finish without submitting.
     */
    private String totalNum = "";
    private List<Integer> hasColour = new ArrayList<>();
    /**
     * Index matches the pager position. Answer status is 1 right, 2 wrong, 3 not current and 4
     * current. Click status 1 or 2 highlights the selected cell of a right or wrong question, and
     * 0 clears it.
     */
    private List<BaseTrainInfBean> list = new ArrayList<>();
    private int curPosition;//viewPager的位置
    /**
     * Index of the entry last marked 4; on the next page change it is reset to 3.
     */
    private int befPosition = 0;//上次翻页后的位置
    /**
     * Index whose click status was last set; it is cleared to 0 on the next page change.
     */
    private int befClickPosition = 0;
    private int curPosition2;//viewPager的位置
    private int prePosition;//翻页前的位置
    private int prePosition2;//翻页前的位置
    /**
     * 是否提示自动交卷
     */
    private boolean canShowdialog = true;
    /**
     * Set once a time-up dialog is shown, so onResume does not show it a second time.
     */
    private boolean timeUpDialogShown = false;
    private CountDownTimer countDownTimer;
    /**
     * 上次的答题情况
     */
    private ExamRelationBean examRelationBean1;
    /**
     * Static, so the anonymous pager adapter and the click handlers read the parsed paper; each
     * load in getAllExamQuestion replaces it.
     */
    private static QuestionBean datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_begin_train);
        // Fills the @InjectView fields through the generated injector; initView uses them, so this
        // call must come first.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        //获取试题详情
        categoryId = getIntent().getStringExtra("categoryId");
        examTime = getIntent().getIntExtra("examTime",0);
        //试卷名例如：考试测试一
        subjectName = getIntent().getStringExtra("tv_subject_name");
        //获取某道试题详情
        getQuestion(categoryId, TasksDao.findbyMaxId(Integer.parseInt(categoryId)));
        //考试倒计时
        countDown(examTime*60*1000);
        //加载全部试题详情，ViewPager，ViewTopicAdapter，SlidingUpPanelLayout三者相关联
        getAllExamQuestion(categoryId);
        //SlidingUpPanelLayout的初始化(即答题卡)
        initSlidingUoPanel();
        // The card adapter is created here, and getAllExamQuestion null-checks it before handing
        // over the list.
        initList();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any ANSWOERINF event, totalNum is empty and the screen just closes.
                // Otherwise a confirm dialog quotes the count and examRelationBean1's right count,
                // and OK submits.
                if (TextUtils.isEmpty(totalNum) || TextUtils.isEmpty("" + datas.getExamQuestionDatas().get(0).getResultId())) {
                    finish();

                } else {
                    DialogWithList.showSimpleDialog(BeginTrainActivity.this, "您已经回答了" + totalNum + "道题，考试得分" + examRelationBean1.getExamInfoData().getRightEnum() + "分，确定要交卷吗？", "取消", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {
                            updateExamResult();
                        }

                        @Override
                        public void no() {
                        }
                    });

                }

            }
        });
        // Starts the elapsed-seconds counter one second from now; onDestroy removes it.
        handler.postDelayed(runnable, 1000);
    }

    private void initSlidingUoPanel() {
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The panel content is sized to 80% of the screen height, e.g. 1920 px gives 1536 px.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout dragView = (LinearLayout) findViewById(R.id.dragView);
        SlidingUpPanelLayout.LayoutParams paramss = new SlidingUpPanelLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.8F));
        dragView.setLayoutParams(paramss);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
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
        // Same submit rule as the back icon in initView.
        lin_subjmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(totalNum) || TextUtils.isEmpty("" + datas.getExamQuestionDatas().get(0).getResultId())) {
                    finish();
                } else {
                    DialogWithList.showSimpleDialog(BeginTrainActivity.this, "您已经回答了" + totalNum + "道题，考试得分" + examRelationBean1.getExamInfoData().getRightEnum() + "分，确定要交卷吗？", "取消", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {
                            updateExamResult();
                        }

                        @Override
                        public void no() {
                        }
                    });

                }


            }
        });

    }

    private void initReadViewPager() {
        shadowView = (ImageView) findViewById(R.id.shadowView);
        // Kept in the static field so nextPage can reach it. This runs only after datas is set,
        // because getItem and getCount read datas.
        readerViewPager = (ReaderViewPager) findViewById(R.id.readerViewPager);
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets a new ReadFragment built from the question at the same index.
                QuestionBean.ExamQuestionDatasBean examQuestionDatasBean = datas.getExamQuestionDatas().get(position);
                return ReadFragment.newInstance(examQuestionDatasBean);
            }

            @Override
            public int getCount() {
                return datas.getExamQuestionDatas().size();
            }
        });
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the shadow with the swipe: with a width of 1080 and 300 px scrolled, it
                // sits at 780.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                curPosition2 = position;
                // Clears the old current marker and the old highlight, then marks the new page.
                // For example, moving from page 0 to unanswered page 1 leaves list[0] at 3 and
                // list[1] at 4, and shows "2".
                list.get(befPosition).setAnswerStatus(3);
                list.get(befClickPosition).setCleckAndStatus(0);
                // An answered page only gets a right or wrong highlight and keeps its status;
                // befPosition and the page number stay on the last unanswered page.
                if (list.get(position).getAnswerStatus() == 1) {
                    list.get(position).setCleckAndStatus(1);
                } else if (list.get(position).getAnswerStatus() == 2) {
                    list.get(position).setCleckAndStatus(2);
                } else {
                    befPosition = position;
                    list.get(position).setAnswerStatus(4);
                    tv_number_page.setText("" + (curPosition2 + 1));
                }
                befClickPosition = position;
                // Redraws the card grid so the changed statuses show.
                ViewTopicAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initList() {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        // Six question cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        ViewTopicAdapter = new ViewTopicAdapter(this);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(ViewTopicAdapter);
        ViewTopicAdapter.setOnTopicClickListener(new ViewTopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(ViewTopicAdapter.TopicViewHolder holder, int position) {
                curPosition = position;
                Log.i("点击了==>", "" + position);
                // Collapses the card panel if it is expanded or anchored.
                if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                readerViewPager.setCurrentItem(position);
                // These updates mirror onPageSelected, except that the page number text is not set
                // here.
                list.get(befPosition).setAnswerStatus(3);
                list.get(befClickPosition).setCleckAndStatus(0);
                if (list.get(position).getAnswerStatus() == 1) {
                    //如果点击的题是做对的
                    list.get(position).setCleckAndStatus(1);
                } else if (list.get(position).getAnswerStatus() == 2) {
                    //如果点击的题是做錯
                    list.get(position).setCleckAndStatus(2);
                } else {
                    befPosition = position;
                    list.get(position).setAnswerStatus(4);
                }
                befClickPosition = position;
                ViewTopicAdapter.notifyDataSetChanged();
            }
        });


    }

    Handler handler = new Handler();
    /**
     * Re-posts itself every second, so userTime counts seconds until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            userTime++;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 设置考试倒计时
     *
     * @param timeInMills 毫秒数
     */
    private void countDown(long timeInMills) {
        // Ticks once per second; onTick passes whole seconds left to SecToTime, e.g. 125,400 ms
        // left becomes 125.
        countDownTimer = new CountDownTimer(timeInMills, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                title.setText("倒计时: " + SecToTime.secToTime(millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                title.setText("时间到！");
                // While the screen is paused, canShowdialog is false and nothing is shown here.
                // onResume then sees the time-up title with timeUpDialogShown still false and
                // shows the dialog.
                if (canShowdialog) {
                    if (TextUtils.isEmpty(totalNum) || TextUtils.isEmpty("" + datas.getExamQuestionDatas().get(0).getResultId())) {
                        finish();

                    } else {
                        timeUpDialogShown = true;
                        // The second button text is empty; OK submits the result.
                        DialogWithList.showSimpleDialog(BeginTrainActivity.this, "考试时间到，已为您自动交卷，本次答题" + totalNum + "道，得分" + examRelationBean1.getExamInfoData().getRightEnum() + "分！", "", new DialogWithList.OkcallBack() {
                            @Override
                            public void ok() {
                                updateExamResult();
                            }

                            @Override
                            public void no() {
                            }
                        });

                    }

                }
            }
        }.start();
    }

    /**
     * 下一页
     */
    public static void nextPage() {
        // Does nothing once onDestroy has cleared the static pager.
        if (readerViewPager == null) {
            return;
        }
        int nowIndex = readerViewPager.getCurrentItem();
        int toIndex = ++nowIndex;
        if (toIndex < 0) {
            toIndex = 0;
        }
        // Advances one page with smooth scrolling; the pager's page listener then updates the card
        // state.
        readerViewPager.setCurrentItem(toIndex, true);

    }

    /**
     * 加载所有试题信息，用来设置ViewPager，ViewTopicAdapter，ReadFragment，相关联
     *
     * @param categoryId 某试卷的id
     */
    private void getAllExamQuestion(String categoryId) {
        Map<String, String> param = new HashMap<>();
        param.put("categoryId", categoryId);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/exam/getAllExamQuestion", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                // Replaces the static paper; the card list and the pager below are built from it.
                datas = gson.fromJson(object.toString(), QuestionBean.class);
                if (datas.getIsFirst() == 1) {
                    // An isFirst value of 1 shows the full-screen hint overlay.
                    mengcengDialog();
                }
                // Cleared so a reload does not append to the old entries.
                list.clear();
                // This builds one entry per question. The first entry is 4 (current), the rest are
                // 3. With 5 questions, i runs 0 to 4, giving 5 entries.
                for (int i = 0; i < datas.getExamQuestionDatas().size(); i++) {
                    if (i == 0) {
                        list.add(new BaseTrainInfBean(4, 0));
                    } else {
                        list.add(new BaseTrainInfBean(3, 0));
                    }
                }
                // Guards against the card adapter not having been created yet.
                if (ViewTopicAdapter != null) {
                    ViewTopicAdapter.setDataNum(list);
                }
                // Built last, after datas and list are ready, because the pager adapter and the
                // page listener read both.
                initReadViewPager();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * 获取试题信息
     *
     * @param categoryId 某试卷的id
     * @param maxQuestionId 本地记录的最大试题id
     */
    private void getQuestion(String categoryId, int maxQuestionId) {
        Map<String, String> param = new HashMap<>();
        param.put("categoryId", categoryId);
        // maxQuestionId comes from TasksDao.findbyMaxId for this paper and is sent as a decimal
        // string.
        param.put("maxQuestionId", maxQuestionId + "");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/examNew/questionV2", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * 更新考试结果
     */
    private void updateExamResult() {
        Map<String, String> param = new HashMap<>();
        param.put("subjectName", subjectName);
        // Elapsed seconds, formatted by SecToTime.
        param.put("userTime", SecToTime.secToTime(userTime));
        // resultId is taken from the first question, so datas must be loaded before submitting.
        param.put("resultId", "" + datas.getExamQuestionDatas().get(0).getResultId());
        // Sends the number of questions in the paper, not the answered-count field.
        param.put("totalNum", "" + datas.getExamQuestionDatas().size());
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/exam/updateExamResult", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                // An object response closes the screen without opening the score page.
                BeginTrainActivity.this.finish();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                ToastUtil.show(BeginTrainActivity.this, message);
                MyLog.d("--------------------->>>", "httpError" + message);
                // OK on this dialog posts the result again; a further failure shows a toast and
                // this dialog again.
                DialogWithList.showSimpleDialog(BeginTrainActivity.this, "交卷失败，点击确定继续交卷！", "", new DialogWithList.OkcallBack() {
                    @Override
                    public void ok() {
                        updateExamResult();
                    }

                    @Override
                    public void no() {
                    }
                });

            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
                // Plain success opens ScoreActivity with this resultId and the show flag, then
                // closes the exam screen.
                Intent intent = new Intent(BeginTrainActivity.this, ScoreActivity.class);
                intent.putExtra("resultId", "" + datas.getExamQuestionDatas().get(0).getResultId());
                intent.putExtra("show", "show");
                BeginTrainActivity.this.startActivity(intent);
                BeginTrainActivity.this.finish();
            }
        });
    }

    @Subscriber(tag = "ANSWOERINF")
    public void getAnswoer(ExamRelationBean examRelationBean) {
        // Shows the right and wrong counts and sums them into totalNum: 7 right and 3 wrong give
        // "10". The bean is kept for the scores quoted in the submit dialogs.
        tv_right.setText("" + examRelationBean.getExamInfoData().getRightEnum());
        tv_error.setText("" + examRelationBean.getExamInfoData().getErrorEnum());
        totalNum = "" + (examRelationBean.getExamInfoData().getErrorEnum() + examRelationBean.getExamInfoData().getRightEnum());
        examRelationBean1 = examRelationBean;
    }

    @Subscriber(tag = "AnswerStatus")
    public void getAnswerStatus(int status) {
        if (status == 1) {
            // tv_number_page shows position + 1, so subtracting 2 targets the entry one before the
            // shown page: with "5" shown, list[3] gets the status. The text must be numeric, or
            // parseInt throws.
            list.get(Integer.parseInt(tv_number_page.getText().toString()) - 2).setAnswerStatus(1);
        } else {
            list.get(Integer.parseInt(tv_number_page.getText().toString()) - 2).setAnswerStatus(2);
        }
        ViewTopicAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the hardware back key, so the default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动遮罩框
     */
    public void mengcengDialog() {
        // Full-screen image overlay that is dismissed by a tap on the image.
        final Dialog dialog = new Dialog(BeginTrainActivity.this, R.style.custom_dialog);
        final ImageView imageView = new ImageView(BeginTrainActivity.this);
        imageView.setImageResource(R.drawable.ic_tishi);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.addContentView(imageView, layoutParams);
        dialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // Sizes the dialog window to the display's width and height after show().
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // Stops the seconds counter and the countdown so neither fires after the screen is gone.
        handler.removeCallbacks(runnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clears the static pager only if it is this screen's own view, so a newer instance's
        // pager stays in place.
        if (readerViewPager != null && readerViewPager == findViewById(R.id.readerViewPager)) {
            readerViewPager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops time-up dialogs while the screen is not in the foreground.
        canShowdialog = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        canShowdialog = true;
        // Catches a countdown that finished while paused: the title already reads time up, but no
        // dialog has been shown.
        if (title.getText().toString().equals("时间到！") && !timeUpDialogShown) {
            if (TextUtils.isEmpty(totalNum) || TextUtils.isEmpty("" + datas.getExamQuestionDatas().get(0).getResultId())) {
                finish();

            } else {
                timeUpDialogShown = true;
                // Unlike onFinish, this message takes the count from examRelationBean1's
                // getTotalNum rather than from the totalNum field.
                DialogWithList.showSimpleDialog(BeginTrainActivity.this, "考试时间到，已为您自动交卷，本次答题" + examRelationBean1.getExamInfoData().getTotalNum() + "道，得分" + examRelationBean1.getExamInfoData().getRightEnum() + "分！", "", new DialogWithList.OkcallBack() {
                    @Override
                    public void ok() {
                        updateExamResult();
                    }

                    @Override
                    public void no() {
                    }
                });

            }

        }
    }
}
