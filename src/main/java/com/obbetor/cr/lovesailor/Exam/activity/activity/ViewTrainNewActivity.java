/*
 * Shows a finished exam for review as a swipeable pager of question pages, with a six-column grid
 * of question cells in a sliding-up panel, and lets the user comment, reply and share. initView
 * loads the stored exam result through TasksDao and parses its JSON relation list. It keeps either
 * only the entries with answer status 2 (tag 1) or all of them, loads the matching questions into
 * questionList, and then builds the pager and the grid. questionList, totalList and list must line
 * up index for index, and the 1-based page number shown in tv_number_page is what the comment and
 * share calls parse back to find the current question. EventBus events tagged REP and PINGLUN
 * switch to replying, and successful saves post REFLASH. Location fills the city sent with
 * comments, and a share awards points on the next resume.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.ViewTopicAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.BaseTrainInfBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentAndrReplayBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.ErrorInfBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.ShareInfBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.TrainInfBean;
import com.obbetor.cr.lovesailor.Exam.activity.fragment.ViewReadNewFragment;
import com.obbetor.cr.lovesailor.Exam.activity.trainView.ReaderViewPager;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.baseui.BaseActivity;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionBean;
import com.obbetor.cr.lovesailor.daobean.ExamResultBean;
import com.obbetor.cr.lovesailor.daobean.examContect;
import com.obbetor.cr.lovesailor.utils.AddPointUtil;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ViewTrainNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static list filled from the server responses in getErrorQuestion and getQuestionResultInfo;
     * because it is static, it outlives this activity and is shared by every instance.
     */
    private static List<BaseTrainInfBean> datas = new ArrayList<>();
    private int tag;
    private ViewTopicAdapter ViewTopicAdapter;
    private RecyclerView recyclerView;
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
    @InjectView(R.id.all_num_question)
    TextView all_num_question;
    @InjectView(R.id.edit_input)
    EditText edit_input;
    @InjectView(R.id.bt_send)
    Button bt_send;
    @InjectView(R.id.lin_touch)
    LinearLayout lin_touch;
    @InjectView(R.id.lin_caidan)
    LinearLayout lin_caidan;
    @InjectView(R.id.lin_pinglun)
    LinearLayout lin_pinglun;
    @InjectView(R.id.ev_input)
    EditText ev_input;
    private GestureDetector mGestureDetector;
    /**
     * Minimum vertical distance in pixels between the start and the end of a fling for
     * LearnGestureListener to treat it as an upward or downward swipe.
     */
    private int verticalMinistance = 100;
    private int minVelocity = 10;
    @InjectView(R.id.dragView)
    LinearLayout dragView;
    private SlidingUpPanelLayout mLayout;
    /**
     * Static so that the static nextPage can move it; onDestroy clears it only while it still
     * belongs to the finishing instance.
     */
    private static ReaderViewPager readerViewPager;
    private List<Integer> hasColour = new ArrayList<>();
    private ShareInfBean shareInfBean = new ShareInfBean();
    private int id;
    private int resultId;
    /**
     * True while sends create a new comment. rep sets it to false so that the next bt_send replies
     * to listBean, and each reply path sets it back to true.
     */
    private boolean isNewComment = true;
    private CommentBean.PageInfosBean.ListBean listBean;
    /**
     * Index of the last cell given answer status 4 by a selection; when another such cell is
     * selected, this one drops to status 3 unless its status is 1 or 2.
     */
    private int befPosition = 0;
    /**
     * Index of the last selected cell, whose highlight is reset with setCleckAndStatus(3) before
     * the next selection is marked.
     */
    private int befClickPosition = 0;
    private int curPosition;
    private int prePosition;
    /**
     * City from the last successful location fix. It is sent as gpsCity with comments and replies,
     * passed to the comment dialogs, and stays empty until a fix arrives.
     */
    private String city = "";
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    // 声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {

        // Every branch stops the client, so only the first callback is used even though the option
        // asks for continuous updates. city changes only when the error code is 0, and a null
        // result shows a toast.
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                // 解析定位结果
                if (loc.getErrorCode() == 0) {
                    city = loc.getCity();
                    locationClient.stopLocation();
                } else {
                    locationClient.stopLocation();
                }
            } else {
                ToastUtil.show(ViewTrainNewActivity.this, "定位失败");
                locationClient.stopLocation();
            }
        }
    };
    private ExamResultBean examResultBean;
    /**
     * Parsed from the stored result's JSON; errorList and rightList are built from it according to
     * tag.
     */
    private List<examContect> examRelationList = new ArrayList<>();
    private List<examContect> errorList = new ArrayList<>();
    private List<examContect> rightList = new ArrayList<>();
    /**
     * Rebuilt by the pager adapter from errorList or rightList each time a page is created; the
     * comment, share and share-data requests index it by the page counter.
     */
    private List<examContect> totalList = new ArrayList<>();
    /**
     * One cell state per loaded question for the grid, built by initViewTopData and updated on
     * every page selection or cell tap.
     */
    private List<BaseTrainInfBean> list = new ArrayList<>();
    /**
     * Questions loaded from TasksDao in the same order as the chosen entries; its size is the
     * pager's page count.
     */
    private List<ExamQuestionBean> questionList = new ArrayList<>();
    /**
     * Set when the share panel opens and read in onResume, so points are awarded once on return,
     * whatever the share callback reported.
     */
    private Boolean hasShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView adds content, and
        // ButterKnife can inject only once the layout exists. Registering with EventBus lets the
        // REP and PINGLUN subscribers receive events.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_view_train);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(hasShare){
            // Awards points after returning from a share, then clears the flag so that later
            // resumes award nothing.
            AddPointUtil.addPoint(this, this,15);
            hasShare = false;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops and destroys the location client and drops the reference, so locationListener gets
        // no further callbacks.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        // Clears the static pager only if its context is this instance, so a newer instance that
        // already set its own pager keeps it.
        if (readerViewPager != null && readerViewPager.getContext() == this) {
            readerViewPager = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the client on the application context, replaces locationOption with the default
     * option, attaches locationListener and starts locating. It is called only from the
     * permission-granted callback.
     */
    private void initLocation() {
        // 初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy mode with address lookup, so the first fix already carries the
        // city that the listener reads.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setInterval(2000);//定位间隔2秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//连续定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求使用HTTP协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Runs its steps in an order that later ones rely on. The panel and the topic grid are created
     * before the exam data is loaded, because loading builds the pager and pushes the cell list
     * into the grid adapter.
     */
    private void initView() {
        //检查定位权限
        perssionCheckAndDo(new com.obbetor.cr.lovesailor.Activity.BaseActivity.MyCallBack() {
                               @Override
                               public void callback() {
                                 // Location starts only once the permissions are granted; on
                                 // cancel the user sees an explanatory dialog and city stays
                                 // empty.
                                 initLocation();
                               }

                               @Override
                               public void cancel() {

                                   DialogWithList.showSimpleDialog(ViewTrainNewActivity.this,
                                           "评论需要开启定位权限，请到设置-权限管理中开启相应的权限！", "", new DialogWithList.OkcallBack() {
                                               @Override
                                               public void ok() {
                                               }

                                               @Override
                                               public void no() {

                                               }
                                           });
                               }
                           },
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);

        title.setText("试题");
        right.setVisibility(View.VISIBLE);
        // tag selects the data set: 1 shows only entries with answer status 2, and any other value
        // shows all of them. resultId and id default to 0 when absent.
        tag = getIntent().getIntExtra("tag", 0);
        resultId = getIntent().getIntExtra("resultId", 0);
        id = getIntent().getIntExtra("id", 0);
        initSlidingUoPanel();
        initList();
        bt_send.setOnClickListener(this);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares only while the network is connected; hasShare is set before the panel
                // opens so that onResume can award points afterwards.
                if (NetWorkUtils.isNetworkConnected(ViewTrainNewActivity.this)) {
                    if (shareInfBean != null) {
                        hasShare = true;
                        shareWeb();
                    }
                } else {
                    ToastUtil.show(ViewTrainNewActivity.this, "无法连接到网络，请稍后再试");
                }
            }
        });

        mGestureDetector = new GestureDetector(ViewTrainNewActivity.this, new LearnGestureListener());
        // The touch strip hands its events to the gesture detector; because onDown returns true,
        // the strip keeps receiving the move and up events that a fling needs.
        lin_touch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        ev_input.setOnClickListener(this);
        // Not focusable, so a tap runs onClick, which opens the comment dialog instead of raising
        // the keyboard on this field.
        ev_input.setFocusable(false);

        // Prefers the stored result found by exam id and falls back to the one found by result id.
        // The fallback list must not be empty, because its first row is taken without a check.
        if (TasksDao.findbyExamId(id).size() > 0) {
            examResultBean = (ExamResultBean) TasksDao.findbyExamId(id).get(0);
        } else {
            examResultBean = (ExamResultBean) TasksDao.findbyResultId(resultId).get(0);
        }
        Gson gson = new Gson();
        examRelationList = gson.fromJson(examResultBean.getexamRelationList(),
                new TypeToken<ArrayList<examContect>>() {
                }.getType());
        if (tag == 1) {
            errorList.clear();
            // Keeps only the entries with answer status 2; if none match, setErrorData is not
            // called, so neither the pager nor the grid cells are set up.
            for (int i = 0; i < examRelationList.size(); i++) {
                if (examRelationList.get(i).getAnswerStatus() == 2) {
                    errorList.add(examRelationList.get(i));
                }
            }
            if (errorList.size() > 0) {
                setErrorData(examResultBean, errorList);

            }
        } else {
            rightList.clear();
            // Copies every entry, so rightList is the full relation list in stored order.
            for (int i = 0; i < examRelationList.size(); i++) {
                rightList.add(examRelationList.get(i));
            }
            setRightData(examResultBean, rightList);


        }


    }


    /**
     * 初始化SlidingPanel
     */
    private void initSlidingUoPanel() {
        Display display = getWindowManager().getDefaultDisplay();


        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);


        // The drag panel is sized to half the window height; for example, 960 px on a display 1920
        // px tall.
        int windowHeight = display.getHeight();
        SlidingUpPanelLayout.LayoutParams
                params = new SlidingUpPanelLayout.LayoutParams(
                SlidingUpPanelLayout.LayoutParams.MATCH_PARENT, (int) (windowHeight * 0.5f));
        dragView.setLayoutParams(params);

        // The slide listener only logs offsets and state changes.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                android.util.Log.i("", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                android.util.Log.i("", "onPanelStateChanged " + newState);
            }
        });
        // Tapping the faded area outside the panel collapses it.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

    }

    private ImageView shadowView;

    /**
     * Sets up the question pager. It must run after questionList is filled, because the page count
     * and each page's question come from it.
     */
    private void initReadViewPager() {

        shadowView = (ImageView) findViewById(R.id.shadowView);
        readerViewPager = (ReaderViewPager) findViewById(R.id.readerViewPager);
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // totalList is rebuilt from the list chosen by tag each time a page is created,
                // then paired by index with questionList, so both must hold matching entries in
                // the same order.
                totalList.clear();
                if (tag == 1) {


                    totalList.addAll(errorList);
                } else {
                    totalList.addAll(rightList);

                }
                return ViewReadNewFragment.newInstance(questionList.get(position), totalList.get(position));
            }

            @Override
            public int getCount() {
                return questionList.size();
            }
        });
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pageIndex) {
                // Records the page and repeats the bookkeeping of the grid's tap handler, so
                // swiping and tapping a cell leave the cells in the same state.
                curPosition2 = pageIndex;
                // Example: with cells [1, 0, 0] and both saved positions at 0, selecting page 2
                // resets cell 0 with setCleckAndStatus(3), which keeps status 1. Cell 2 gets
                // status 4, befPosition becomes 2, and the counter shows 3.
                list.get(befClickPosition).setCleckAndStatus(3);

                //点击到已做完题
                if (list.get(pageIndex).getAnswerStatus() == 1) {
                    list.get(pageIndex).setCleckAndStatus(1);
                    if (list.get(befPosition).getAnswerStatus() != 1 && list.get(befPosition).getAnswerStatus() != 2) {
                        list.get(befPosition).setAnswerStatus(3);
                    }
                } else if (list.get(pageIndex).getAnswerStatus() == 2) {
                    list.get(pageIndex).setCleckAndStatus(2);
                    if (list.get(befPosition).getAnswerStatus() != 1 && list.get(befPosition).getAnswerStatus() != 2) {
                        list.get(befPosition).setAnswerStatus(3);
                    }
                } else {
                    // A cell whose status is neither 1 nor 2 becomes the current one: the previous
                    // current cell falls back to status 3, and this cell is set to 4.
                    if (list.get(befPosition).getAnswerStatus() != 1 && list.get(befPosition).getAnswerStatus() != 2) {
                        list.get(befPosition).setAnswerStatus(3);
                    }
                    befPosition = pageIndex;
                    list.get(pageIndex).setAnswerStatus(4);
                    tv_number_page.setText("" + (curPosition2 + 1));

                }
                befClickPosition = pageIndex;

                ViewTopicAdapter.notifyDataSetChanged();

                // The counter is 1-based and is what saveComment, saveExamComment,
                // getShareQuestion and shareWeb parse back to find the current question; page
                // index 4 shows 5.
                tv_number_page.setText("" + (curPosition2 + 1));


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the shadow left as the scroll offset grows: with a 1080 px pager and 300
                // px scrolled, it sits at 780 px.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Index of the page last selected in the pager; the page counter is derived from it.
     */
    private int curPosition2;
    private int prePosition2;

    /**
     * Builds one grid cell per loaded question, carrying that question's answer status with 0 as
     * the second constructor value, and hands the list to the grid adapter once it exists.
     */
    private void initViewTopData() {


        list.clear();
        for (int i = 0; i < questionList.size(); i++) {
            if (i == 0) {
                list.add(new BaseTrainInfBean(questionList.get(i).getStatus(), 0));
            } else {
                list.add(new BaseTrainInfBean(questionList.get(i).getStatus(), 0));
            }
        }


        if (ViewTopicAdapter != null) {
            ViewTopicAdapter.setDataNum(list);

        }
    }

    private void initList() {
        recyclerView = (RecyclerView) findViewById(R.id.list);

        // Six columns, so cell index 7 sits in the second row and the second column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ViewTrainNewActivity.this, 6);

        ViewTopicAdapter = new ViewTopicAdapter(this);


        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(ViewTopicAdapter);

        //点击事件的监听
        ViewTopicAdapter.setOnTopicClickListener(new ViewTopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(ViewTopicAdapter.TopicViewHolder holder, int position) {
                // Collapses an expanded or anchored panel so that the chosen page is visible, then
                // moves the pager. When the page changes, onPageSelected runs the same cell
                // bookkeeping as this handler.
                curPosition = position;
                android.util.Log.i("点击了==>", "" + position);
                if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                readerViewPager.setCurrentItem(position);
                list.get(befClickPosition).setCleckAndStatus(3);
                //点击到已做完题
                if (list.get(position).getAnswerStatus() == 1) {
                    list.get(position).setCleckAndStatus(1);
                    if (list.get(befPosition).getAnswerStatus() != 1 && list.get(befPosition).getAnswerStatus() != 2) {
                        list.get(befPosition).setAnswerStatus(3);
                    }
                } else if (list.get(position).getAnswerStatus() == 2) {
                    list.get(position).setCleckAndStatus(2);
                    if (list.get(befPosition).getAnswerStatus() != 1 && list.get(befPosition).getAnswerStatus() != 2) {
                        list.get(befPosition).setAnswerStatus(3);
                    }
                } else {
                    if (list.get(befPosition).getAnswerStatus() != 1 && list.get(befPosition).getAnswerStatus() != 2) {
                        list.get(befPosition).setAnswerStatus(3);
                    }
                    befPosition = position;
                    list.get(position).setAnswerStatus(4);
                    // The counter follows curPosition2, which the pager's onPageSelected updates.
                    tv_number_page.setText("" + (curPosition2 + 1));

                }
                befClickPosition = position;

                ViewTopicAdapter.notifyDataSetChanged();


            }
        });


    }

    /**
     * Advances the static pager by one page with smooth scrolling, for callers that hold no
     * instance; ViewPager clamps an index past the last page to the last page. The static pager
     * must already be set, because it is used without a null check.
     */
    public static void nextPage() {

        int position = readerViewPager.getCurrentItem();
        position += 1;
        if (position < 0) {
            position = 0;
        }
        readerViewPager.setCurrentItem(position, true);
    }

    /**
     * Shows the counts from the stored result, loads each entry's question from TasksDao and
     * copies the entry's answer status onto it. questionList.get(i) assumes that each lookup added
     * exactly one question; none or several would shift the pairing with the entries. The pager is
     * set up before the grid cells are built.
     */
    private void setErrorData(ExamResultBean examResultBean, List<examContect> examContectList) {
        questionList.clear();
        all_num_question.setText("/" + examResultBean.geterrorNum());
        tv_error.setText("" + examResultBean.geterrorNum());
        for (int i = 0; i < examContectList.size(); i++) {
            questionList.addAll(TasksDao.findbyQuestionId(Integer.valueOf(examContectList.get(i).getQuestionId())));
            questionList.get(i).setStatus(examContectList.get(i).getAnswerStatus());
        }

        initReadViewPager();
        initViewTopData();

    }

    private void setRightData(ExamResultBean examResultBean, List<examContect> examContectList) {
        questionList.clear();
        // The right count is derived: total 50, error 8 and getndNum 2 give 40.
        tv_right.setText("" + (examResultBean.gettotalNum() - examResultBean.geterrorNum() - examResultBean.getndNum()));
        tv_error.setText("" + examResultBean.geterrorNum());
        for (int i = 0; i < examContectList.size(); i++) {
            questionList.addAll(TasksDao.findbyQuestionId(Integer.valueOf(examContectList.get(i).getQuestionId())));
            questionList.get(i).setStatus(examContectList.get(i).getAnswerStatus());
        }
        initReadViewPager();
        initViewTopData();


    }

    /**
     * 获取错题信息
     */
    private void getErrorQuestion() {


        // Server-side counterpart of setErrorData. It fills the static datas from the response,
        // resets every cell with setCleckAndStatus(0), gives datas to the grid and sets up the
        // pager, which still reads questionList. getShareQuestion runs before the reset and reads
        // the current page from totalList.
        Map<String, String> param = new HashMap<>();
        param.put("resultId", "" + resultId);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/exam/getErrorQuestion", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject jsonObject) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                ErrorInfBean errorInfBean = gson.fromJson(jsonObject.toString(), ErrorInfBean.class);
                all_num_question.setText("/" + errorInfBean.getErrorNum());
                tv_error.setText("" + errorInfBean.getErrorNum());
                datas = errorInfBean.getErrorQuestionDatas();
                getShareQuestion();
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCleckAndStatus(0);
                }


                if (ViewTopicAdapter != null) {
                    ViewTopicAdapter.setDataNum(datas);

                }
                initReadViewPager();


            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String str) {
                MyLog.d("--------------------->>>", "httpError" + str);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });

    }

    /**
     * 获取答题结果信息
     */
    private void getQuestionResultInfo() {
        // Same flow as getErrorQuestion, but for all questions: it shows the right and error
        // counts from the response and reports errors in a toast.
        Map<String, String> param = new HashMap<>();
        param.put("resultId", "" + resultId);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/exam/getQuestionResultInfo", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject jsonObject) {
                MyLog.d("--------------------->>>", "httpSuccessObject");

                Gson gson = new Gson();
                TrainInfBean trainInfBean = gson.fromJson(jsonObject.toString(), TrainInfBean.class);
                datas = trainInfBean.getQueAllInfoDatas();
                getShareQuestion();
                tv_right.setText("" + trainInfBean.getRightNum());
                tv_error.setText("" + trainInfBean.getErrorNum());
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCleckAndStatus(0);
                }

                if (ViewTopicAdapter != null) {
                    ViewTopicAdapter.setDataNum(datas);
                }
                initReadViewPager();
            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String str) {
                ToastUtil.show(ViewTrainNewActivity.this, str);
                MyLog.d("--------------------->>>", "httpError" + str);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * 保存评论
     */
    private void saveComment(String commentId, String content) {
        // Posts a new comment on the question whose page is shown: the counter text minus one
        // indexes totalList, so page 3 comments on totalList entry 2. The counter must hold a
        // number, or parseInt throws.
        Map<String, String> param = new HashMap<>();
        param.put("objectType", "1");
        param.put("objectId", "" + totalList.get(Integer.parseInt(tv_number_page.getText().toString()) - 1).getQuestionId());
        param.put("content", content);
        param.put("gpsCity", city);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "https://api.example/sailor/comment/index/save", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject jsonObject) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + jsonObject.toString());
                // On success, REFLASH subscribers get an empty payload, the dialog closes, the
                // placeholder field returns, the bottom field is cleared and the keyboard is
                // hidden.
                EventBus.getDefault().post("", "REFLASH");
                DialogWithList.dismiss();
                ev_input.setVisibility(View.VISIBLE);
                edit_input.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_input.getWindowToken(), 0); //隐藏键盘
            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String str) {
                MyLog.d("--------------------->>>", "httpError" + str);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * Posts a reply to the existing comment commentId on the current page's question; callers pass
     * commentType 2. Success is handled as in saveComment, and failures are shown in a toast.
     */
    private void saveExamComment(String commentId, String content, String commentType) {
        Map<String, String> param = new HashMap<>();
        param.put("resultId", "" + resultId);
        param.put("commentId", commentId);
        param.put("content", content);
        param.put("objectId", "" + totalList.get(Integer.parseInt(tv_number_page.getText().toString()) - 1).getQuestionId());
        param.put("commentType", commentType);
        param.put("objectType", "1");
        param.put("mobile", "android");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/exam/saveExamComment", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject jsonObject) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                EventBus.getDefault().post("", "REFLASH");
                DialogWithList.dismiss();
                ev_input.setVisibility(View.VISIBLE);
                edit_input.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_input.getWindowToken(), 0); //隐藏键盘
            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String str) {
                ToastUtil.show(ViewTrainNewActivity.this, str);
                MyLog.d("--------------------->>>", "httpError" + str);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }


    /**
     * 获取分享信息
     */
    private void getShareQuestion() {
        Map<String, String> param = new HashMap<>();
        param.put("resultId", "" + resultId);
        // Asks for the share data of the question on the displayed page; a successful response
        // replaces shareInfBean, which the share button checks for null.
        param.put("objectId", "" + totalList.get(Integer.parseInt(tv_number_page.getText().toString()) - 1).getQuestionId());
        param.put("objectType", "1");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/exam/getShareQuestion", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject jsonObject) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                shareInfBean = gson.fromJson(jsonObject.toString(), ShareInfBean.class);
            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String str) {
                ToastUtil.show(ViewTrainNewActivity.this, str);
                MyLog.d("--------------------->>>", "httpError" + str);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }


    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Permission-denied callback for request code 100. It still opens the comment dialog, and
        // on confirm sends either a new comment or, after rep, a reply to listBean, then returns
        // to new-comment mode.
        DialogWithList.showEditDialog(this, "", city, new DialogWithList.EditcallBack() {
            @Override
            public void ok(String contect) {
                if (isNewComment) {
                    saveComment("", contect);
                } else {
                    saveExamComment("" + listBean.getCommentId(), contect, "2");
                    isNewComment = true;
                }

            }

            @Override
            public void no() {

                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);
            }
        });
    }

    @PermissionSuccess(requestCode = 100)
    public void doSuccessSomething() {
        // Permission-granted callback for request code 100: confirming always sends a new comment,
        // whatever isNewComment holds.
        DialogWithList.showEditDialog(this, "", city, new DialogWithList.EditcallBack() {
            @Override
            public void ok(String contect) {

                saveComment("", contect);
            }

            @Override
            public void no() {

                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ev_input:
                // Hides the placeholder while the dialog is open; cancelling restores it and keeps
                // it non-focusable.
                ev_input.setVisibility(View.GONE);
                DialogWithList.showEditDialog(ViewTrainNewActivity.this, "", city, new DialogWithList.EditcallBack() {
                    @Override
                    public void ok(String contect) {

                        saveComment("", contect);
                    }

                    @Override
                    public void no() {

                        ev_input.setVisibility(View.VISIBLE);
                        ev_input.setFocusable(false);
                    }
                });

                break;
            case R.id.bt_send:
                // Empty input only shows a toast. Otherwise the text goes out as a new comment or,
                // after rep switched modes, as a reply to listBean. New-comment mode is restored
                // at once, before the request completes.
                if (!TextUtils.isEmpty(edit_input.getText().toString())) {
                    if (isNewComment) {
                        saveComment("", edit_input.getText().toString());
                    } else {
                        saveExamComment("" + listBean.getCommentId(), edit_input.getText().toString(), "2");
                        isNewComment = true;
                    }


                } else {
                    ToastUtil.show(this, "请输入评论");
                }

                break;
        }
    }

    // 分享网页
    private void shareWeb() {
        // The page counter picks both the question id for the link and the question text for the
        // title, so totalList and questionList must agree at that index.
        UMImage umImag = new UMImage(ViewTrainNewActivity.this, "http://cdn.example/logo.png-m.0.jpg");
        UMWeb web = new UMWeb("http://api.example/sailor/webController/exam?questionId=" + totalList.get(Integer.parseInt(tv_number_page.getText().toString()) - 1).getQuestionId());
        web.setThumb(umImag);
        String doItRight = "查看更多……";
        web.setDescription(doItRight);//描述
        web.setTitle(questionList.get(Integer.parseInt(tv_number_page.getText().toString()) - 1).getQuestion());//标题
        // Opens the share panel with four targets; umShareListener only reports the outcome, and
        // points are awarded in onResume.
        new ShareAction(ViewTrainNewActivity.this).withMedia(web).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    @Subscriber(tag = "REP")
    public void rep(CommentBean.PageInfosBean.ListBean listBean) {
        // Shows the comment bar with the keyboard, hides the menu bar, stops the panel from being
        // dragged and remembers the comment to reply to, which the next bt_send uses.
        lin_pinglun.setVisibility(View.VISIBLE);
        edit_input.requestFocus();
        lin_caidan.setVisibility(View.GONE);
        softInput();
        mLayout.setTouchEnabled(false);
        isNewComment = false;
        this.listBean = listBean;

    }

    @Subscriber(tag = "PINGLUN")
    public void showPl(CommentAndrReplayBean.CommentListBean commentListBean) {

        // A reply to a listed comment goes through a dialog; confirming saves it with saveReply
        // and sets new-comment mode again.
        ev_input.setVisibility(View.GONE);

        DialogWithList.showEditDialog(this, "", city, new DialogWithList.EditcallBack() {
            @Override
            public void ok(String contect) {
                saveReply("" + commentListBean.getCommentId(), contect);
                isNewComment = true;
            }

            @Override
            public void no() {
                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);
            }
        });

    }

    public class LearnGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Example: a fling from y 800 to y 650 moves up 150 px, more than 100, so the comment
            // bar opens unless the panel is expanded, and dragging is locked. A downward fling
            // past 100 px restores the menu bar, hides the keyboard and unlocks the panel.
            if (e1.getY() - e2.getY() > verticalMinistance) {
                if (!mLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    lin_pinglun.setVisibility(View.VISIBLE);
                    lin_caidan.setVisibility(View.GONE);
                    mLayout.setTouchEnabled(false);

                }

            } else if (e2.getY() - e1.getY() > verticalMinistance) {
                lin_pinglun.setVisibility(View.GONE);

                lin_caidan.setVisibility(View.VISIBLE);
                closeKeyboard();
                mLayout.setTouchEnabled(true);
            }
            // Returning false leaves the fling unconsumed.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {

            // Returning true claims the down event, which lets lin_touch's listener keep getting
            // the rest of the gesture.
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch in the window feeds the gesture detector first, so flings register anywhere
        // on screen, and is then dispatched normally. The method returns false whatever the views
        // did.
        mGestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return false;
    }

    /**
     * 软键盘弹出
     */
    private void softInput() {
        // toggleSoftInput flips the keyboard state, so if the keyboard is already showing, this
        // call hides it.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 切换软键盘的开启与关闭状态
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭软键盘
     */
    private void closeKeyboard() {
        // peekDecorView returns null before the window has a decor view, in which case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 回复保存
     *
     * @param commentId 评论ID
     */
    private void saveReply(String commentId, String content) {
        // Posts the reply with the current city; success is handled the same way as in
        // saveComment, and failures are only logged.
        Map<String, String> param = new HashMap<>();
        param.put("commentId", commentId);
        param.put("content", content);
        param.put("gpsCity", city);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/comment/reply/save", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject jsonObject) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + jsonObject.toString());
                EventBus.getDefault().post("", "REFLASH");
                DialogWithList.dismiss();
                ev_input.setVisibility(View.VISIBLE);
                edit_input.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_input.getWindowToken(), 0); //隐藏键盘
            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String str) {
                MyLog.d("--------------------->>>", "httpError" + str);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * Only reports the outcome with toasts; points depend on hasShare in onResume, not on which of
     * these callbacks ran.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(ViewTrainNewActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ViewTrainNewActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            // The error can arrive without a throwable, so its message is logged only when one is
            // present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ViewTrainNewActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


}
