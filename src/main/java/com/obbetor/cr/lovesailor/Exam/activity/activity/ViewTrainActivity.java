/*
 * Shows the questions of one exam result as swipeable pages, with a six-column grid of question
 * numbers in a sliding panel, and lets the user comment, reply, share and see right and wrong
 * counts. initView picks one of two requests from the intent's tag, and each response fills the
 * static datas list, feeds the grid adapter and only then builds the pager. Page swipes and grid
 * taps run the same status bookkeeping on datas through befPosition and befClickPosition. The
 * comment, reply and share requests read the current question from the page-number label. Comment
 * input arrives from EventBus subscribers, a fling detector over the whole window and a location
 * fix that fills city.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.obbetor.cr.lovesailor.Exam.activity.fragment.ViewReadFragment;
import com.obbetor.cr.lovesailor.Exam.activity.trainView.ReaderViewPager;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.baseui.BaseActivity;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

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

/**
 * datas and readerViewPager are static, so they are shared by every instance and outlive any
 * single activity until replaced or cleared.
 */
public class ViewTrainActivity extends BaseActivity implements View.OnClickListener {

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

    /**
     * Read from the intent in initView and sent as resultId with the load, exam-comment and share
     * requests.
     */
    private String resultId = "";

    @InjectView(R.id.lin_subjmit)
    LinearLayout lin_subjmit;

    private RecyclerView recyclerView;

    private ViewTopicAdapter ViewTopicAdapter;

    private List<Integer> hasColour = new ArrayList<>();

    @InjectView(R.id.all_num_question)
    TextView all_num_question;

    @InjectView(R.id.edit_input)
    EditText edit_input;

    @InjectView(R.id.bt_send)
    Button bt_send;

    private int curPosition;

    /**
     * Intent extra "tag" with a default of 0; only the value 1 selects the error-question request.
     */
    private int tag;

    private ShareInfBean shareInfBean = new ShareInfBean();

    /**
     * True means the next send posts a top-level comment through saveComment; rep sets it to false
     * so the next send instead replies through saveExamComment, after which it is reset to true.
     */
    private boolean commentToQuestion = true;

    @InjectView(R.id.lin_touch)
    LinearLayout lin_touch;

    @InjectView(R.id.lin_caidan)
    LinearLayout lin_caidan;

    @InjectView(R.id.lin_pinglun)
    LinearLayout lin_pinglun;

    /**
     * Minimum vertical distance, in pixels, between the start and end of a fling before
     * LearnGestureListener treats it as an upward or downward swipe.
     */
    private int verticalMinistance = 100;
    private int minVelocity = 10;

    private GestureDetector mGestureDetector;

    @InjectView(R.id.dragView)
    LinearLayout dragView;
    private SlidingUpPanelLayout mLayout;
    private ImageView shadowView;

    /**
     * Kept static so the static nextPage can reach it; it is assigned in initReadViewPager and
     * cleared in onDestroy.
     */
    private static ReaderViewPager readerViewPager;

    /**
     * Index of the last page that held neither status 1 nor status 2. It changes only in the
     * branch where the new page has neither of those statuses.
     */
    private int befPosition = 0;

    /**
     * Index whose click-and-status marker must be reset to 0 on the next page change, whether that
     * change comes from a swipe or a grid tap.
     */
    private int befClickPosition = 0;

    @InjectView(R.id.ev_input)
    EditText ev_input;

    /**
     * Comment being replied to, stored by rep and read by the send paths when commentToQuestion is
     * false.
     */
    private CommentBean.PageInfosBean.ListBean listBean;

    /**
     * Stays empty until a successful location fix, so comments sent earlier carry an empty
     * gpsCity.
     */
    private String city = "";
    private AMapLocationClient locationClient = null;//定位发起端
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();//定位参数


    /**
     * Replaced wholesale by each load response. The pager adapter reads this field on every call,
     * so it always sees the current list.
     */
    private static List<BaseTrainInfBean> datas = new ArrayList<>();
    /**
     * Position from the last onPageSelected; the page label shows this value plus one, so position
     * 0 is shown as "1".
     */
    private int curPosition2;
    private int prePosition;
    private int prePosition2;

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Every branch stops the client, so only the first callback is used even though the
            // options ask for repeated updates.
            if (null != loc) {
                //解析定位结果
                if (loc.getErrorCode() == 0) {
                    // City is recorded only when the error code is 0; a failed fix leaves the
                    // previous value unchanged.
                    city = loc.getCity();
                    locationClient.stopLocation();
                } else {
                    //定位失败
                    locationClient.stopLocation();
                }
            } else {
                ToastUtil.show(ViewTrainActivity.this, "定位失败");
                locationClient.stopLocation();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_view_train);
        // Must follow setContentView, because injection looks the views up in the inflated layout.
        ButterKnife.inject(this);
        // Registered before initView so that the REP and PINGLUN subscribers can receive events
        // while the screen is open.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The static pager is cleared only when it belongs to this activity, so a newer instance
        // that has already replaced it keeps its own view.
        if (readerViewPager != null && readerViewPager.getContext() == this) {
            readerViewPager = null;
        }
        super.onDestroy();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);

            // Each share outcome is reported with a toast that includes the platform name; onStart
            // does nothing.
            Toast.makeText(ViewTrainActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ViewTrainActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ViewTrainActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    private void initLocation() {
        // The application context is passed, so the location client does not hold a reference to
        // this activity.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // startLocation applies locationOption again before starting; it depends on initLocation
        // having built the client and options first.
        startLocation();
    }


    /**
     * 默认的定位参数
     *
     * @see AMapLocationClientOption
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        // Requests an update every 2000 ms and a continuous rather than single fix, but the
        // listener stops the client after its first callback.
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//不使用单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // This setter is static, so the protocol applies to all location clients in the process,
        // not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    private void initView() {

        // Location is started only when the listed permissions are granted; if they are refused, a
        // dialog asks the user to enable them in settings and city stays empty.
        perssionCheckAndDo(new com.obbetor.cr.lovesailor.Activity.BaseActivity.MyCallBack() {
            @Override
            public void callback() {
                initLocation();
            }

            @Override
            public void cancel() {
                DialogWithList.showSimpleDialog(ViewTrainActivity.this, "评论需要开启定位权限，请到设置-权限管理中开启相应的权限！", "", new DialogWithList.OkcallBack() {
                    @Override
                    public void ok() {
                    }

                    @Override
                    public void no() {

                    }
                });

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        title.setText("试题");
        right.setVisibility(View.VISIBLE);
        tag = getIntent().getIntExtra("tag", 0);
        resultId = getIntent().getStringExtra("resultId");
        // A tag of 1 loads only the wrong answers; any other value loads the full result with
        // right and wrong counts.
        if (tag == 1) {
            getErrorQuestion();
        } else {
            getQuestionResultInfo();
        }

        // The grid adapter is created here, but the pager is built only in the load callback,
        // because the pager needs datas to be filled first.
        initSlidingUoPanel();
        initList();
        bt_send.setOnClickListener(this);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareInfBean != null) {
                    // Shares whatever getShareQuestion last stored, or the empty default bean if
                    // that request has not succeeded.
                    shareWeb(shareInfBean);
                }
            }
        });
        // The same detector receives touches from lin_touch and from dispatchTouchEvent, so flings
        // are detected anywhere on the screen.
        mGestureDetector = new GestureDetector(this, new LearnGestureListener());//识别手势


        lin_touch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });

        //编辑框点击处理
        ev_input.setOnClickListener(this);
        // Not focusable, so a tap fires onClick and opens the comment dialog instead of placing a
        // cursor and showing the keyboard in this field.
        ev_input.setFocusable(false);


    }

    /**
     * 滑动面板初始化
     */
    private void initSlidingUoPanel() {
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        Display display = getWindowManager().getDefaultDisplay();
        // The panel is sized to half the display height; for example, a height of 1920 px gives a
        // drag view 960 px tall.
        int bb = display.getHeight();
        SlidingUpPanelLayout.LayoutParams params = new SlidingUpPanelLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (bb * 0.5f));
        dragView.setLayoutParams(params);

        // The slide listener only logs offsets and state changes and has no effect on behaviour.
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


        // Tapping the faded area outside the expanded panel collapses it.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    /**
     * ViewPager使用
     */
    private void initReadViewPager() {

        shadowView = (ImageView) findViewById(R.id.shadowView);
        readerViewPager = (ReaderViewPager) findViewById(R.id.readerViewPager);

        // The adapter reads the static datas field on each call, so it must not be set before a
        // load response has filled the list.
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseTrainInfBean baseTrainInfBean = datas.get(position);
                return ViewReadFragment.newInstance(baseTrainInfBean);
            }

            @Override
            public int getCount() {
                return datas.size();
            }
        });

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Moves the shadow so it follows the edge of the incoming page; with a width of
                // 1080 and an offset of 300 px the shadow sits at 780.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {

                curPosition2 = position;
                // Clears the click-and-status marker on the previously visited index before
                // marking the new one.
                datas.get(befClickPosition).setCleckAndStatus(0);//之前是否有点击

                // For a new page with status 1 or 2, its marker is set to that same value;
                // whatever status the new page has, the page at befPosition becomes status 3
                // unless it already holds 1 or 2.
                if (datas.get(position).getAnswerStatus() == 1) {
                    datas.get(position).setCleckAndStatus(1);//当前是否答错
                    if (datas.get(befPosition).getAnswerStatus() != 1 && datas.get(befPosition).getAnswerStatus() != 2)
                        datas.get(befPosition).setAnswerStatus(3);
                } else if (datas.get(position).getAnswerStatus() == 2) {
                    datas.get(position).setCleckAndStatus(2);//当前是否答对
                    if (datas.get(befPosition).getAnswerStatus() != 1 && datas.get(befPosition).getAnswerStatus() != 2)
                        datas.get(befPosition).setAnswerStatus(3);
                } else {
                    if (datas.get(befPosition).getAnswerStatus() != 1 && datas.get(befPosition).getAnswerStatus() != 2)
                        datas.get(befPosition).setAnswerStatus(3);//前面是否答错
                    // The remembered page moves only here, so it tracks the last visited page that
                    // had neither status 1 nor 2; that page is then set to status 4.
                    befPosition = position;

                    datas.get(position).setAnswerStatus(4);
                    tv_number_page.setText(curPosition2 + 1 + "");
                }

                befClickPosition = position;
                // The grid is redrawn so that markers and statuses changed above are shown in the
                // question-number cells.
                ViewTopicAdapter.notifyDataSetChanged();
                tv_number_page.setText(curPosition2 + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * viewpager上的list
     */
    private void initList() {
        recyclerView = (RecyclerView) findViewById(R.id.list);

        // Six question numbers per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);

        ViewTopicAdapter = new ViewTopicAdapter(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(ViewTopicAdapter);


        ViewTopicAdapter.setOnTopicClickListener(new ViewTopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(ViewTopicAdapter.TopicViewHolder holder, int position) {
                curPosition = position;
                Log.i("点击了==>", "" + position);

                // An expanded or anchored panel is collapsed before jumping, so the chosen page is
                // visible.
                if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                // When the position changes, ViewPager calls onPageSelected from inside this call,
                // so the page label and the first pass of bookkeeping happen there; the repeated
                // steps below end in the same statuses.
                readerViewPager.setCurrentItem(position);

                datas.get(befClickPosition).setCleckAndStatus(0);//之前是否有点击

                if (datas.get(position).getAnswerStatus() == 1) {
                    datas.get(position).setCleckAndStatus(1);//当前是否答错
                    if (datas.get(befPosition).getAnswerStatus() != 1 && datas.get(befPosition).getAnswerStatus() != 2)
                        datas.get(befPosition).setAnswerStatus(3);
                } else if (datas.get(position).getAnswerStatus() == 2) {
                    datas.get(position).setCleckAndStatus(2);//当前是否答对
                    if (datas.get(befPosition).getAnswerStatus() != 1 && datas.get(befPosition).getAnswerStatus() != 2)
                        datas.get(befPosition).setAnswerStatus(3);
                } else {
                    if (datas.get(befPosition).getAnswerStatus() != 1 && datas.get(befPosition).getAnswerStatus() != 2)
                        datas.get(befPosition).setAnswerStatus(3);//前面是否答错
                    befPosition = position;

                    datas.get(position).setAnswerStatus(4);
                    // Uses curPosition2, which onPageSelected has already set for this position
                    // when the page changed.
                    tv_number_page.setText(curPosition2 + 1 + "");
                }

                befClickPosition = position;

                ViewTopicAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 翻页动画
     */
    public static void nextPage() {
        // Callers need a live pager, because the field is static and null before a load or after
        // onDestroy.
        int current = readerViewPager.getCurrentItem();
        if (++current < 0) {
            current = 0;
        }
        // Moves one page forward with animation; ViewPager keeps the index within its page count.
        readerViewPager.setCurrentItem(current, true);
    }

    /**
     * 获取错题解析
     */
    private void getErrorQuestion() {
        Map<String, String> param = new HashMap<>();
        // Both load requests send the same two parameters, resultId and userId.
        param.put("resultId", resultId);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/exam/getErrorQuestion", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject msg) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                ErrorInfBean errorInfBean = gson.fromJson(msg.toString(), ErrorInfBean.class);

                // Shows the total as "/N", for example "/5" next to the current page number.
                all_num_question.setText("/" + errorInfBean.getErrorNum());
                tv_error.setText(errorInfBean.getErrorNum() + "");
                // Replaces the shared list; the share lookup below reads it, so it has to be
                // assigned first.
                datas = errorInfBean.getErrorQuestionDatas();

                getShareQuestion();
                // Every marker starts at 0, so no cell is shown as selected before a page is
                // chosen.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCleckAndStatus(0);
                }
                if (ViewTopicAdapter != null) {
                    ViewTopicAdapter.setDataNum(datas);
                }
                // Built only after datas is filled, so the adapter's first getCount returns the
                // loaded size.
                initReadViewPager();
            }

            @Override
            public void httpSuccessArray(JSONArray msg) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                ToastUtil.show(ViewTrainActivity.this, msg);
                MyLog.d("--------------------->>>", "httpError" + msg);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });

    }

    /**
     * 获取考试信息
     */
    private void getQuestionResultInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("resultId", resultId);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/exam/getQuestionResultInfo", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject msg) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                TrainInfBean trainInfBean = gson.fromJson(msg.toString(), TrainInfBean.class);
                // The full-result response fills the same list and then follows the same steps as
                // the error-question path.
                datas = trainInfBean.getQueAllInfoDatas();
                getShareQuestion();
                tv_right.setText(trainInfBean.getRightNum() + "");
                tv_error.setText(trainInfBean.getErrorNum() + "");

                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCleckAndStatus(0);
                }
                if (ViewTopicAdapter != null) {
                    ViewTopicAdapter.setDataNum(datas);
                }
                initReadViewPager();
            }

            @Override
            public void httpSuccessArray(JSONArray msg) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                ToastUtil.show(ViewTrainActivity.this, msg);
                MyLog.d("--------------------->>>", "httpError" + msg);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });

    }

    /**
     * 发表评论
     */
    private void saveComment(String commentId, String content) {
        Map<String, String> param = new HashMap<>();
        param.put("objectType", "1");
        // The question is taken from the page label: "3" maps to index 2. Integer.parseInt throws
        // if the label is not a whole number. commentId is not sent by this request.
        param.put("objectId", datas.get(Integer.parseInt(tv_number_page.getText().toString()) - 1).getQuestionId() + "");
        param.put("content", content);
        param.put("gpsCity", city);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/comment/index/save", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject msg) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + msg.toString());
                // Posts an empty string with the REFLASH tag for any subscriber that refreshes
                // comment lists, then restores the input state.
                EventBus.getDefault().post("", "REFLASH");
                DialogWithList.dismiss();
                ev_input.setVisibility(View.VISIBLE);

                edit_input.setText("");
                // The keyboard is hidden using the token of the inline input field.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_input.getWindowToken(), 0); //隐藏键盘

            }

            @Override
            public void httpSuccessArray(JSONArray msg) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                ToastUtil.show(ViewTrainActivity.this, msg);
                MyLog.d("--------------------->>>", "httpError" + msg);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });

    }

    /**
     * 考试中保存评论
     */
    private void saveExamComment(String commentId, String content, String commentType) {
        Map<String, String> param = new HashMap<>();
        // Unlike saveComment, this request sends resultId, the parent commentId and a comment
        // type; every call shown here passes "2" as the type.
        param.put("resultId", resultId);
        param.put("commentId", commentId);
        param.put("content", content);
        param.put("objectId", datas.get(Integer.parseInt(tv_number_page.getText().toString()) - 1).getQuestionId() + "");
        param.put("commentType", commentType);
        param.put("objectType", "1");
        param.put("mobile", "android");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/exam/saveExamComment", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject msg) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                EventBus.getDefault().post("", "REFLASH");
                DialogWithList.dismiss();
                ev_input.setVisibility(View.VISIBLE);

                edit_input.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_input.getWindowToken(), 0); //隐藏键盘

            }

            @Override
            public void httpSuccessArray(JSONArray msg) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                ToastUtil.show(ViewTrainActivity.this, msg);
                MyLog.d("--------------------->>>", "httpError" + msg);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    /**
     * 获取分享题信息
     */
    private void getShareQuestion() {
        // Returns early on an empty list, because the index lookup below would otherwise throw.
        if (datas.isEmpty()) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("resultId", resultId);
        // Uses the page label as index plus one, so at load time it reads whatever number the
        // label already shows.
        param.put("objectId", datas.get(Integer.parseInt(tv_number_page.getText().toString()) - 1).getQuestionId() + "");
        param.put("objectType", "1");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/exam/getShareQuestion", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject msg) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                // Replaced only on success; the share button keeps the earlier bean if this
                // request fails.
                shareInfBean = gson.fromJson(msg.toString(), ShareInfBean.class);
            }

            @Override
            public void httpSuccessArray(JSONArray msg) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                ToastUtil.show(ViewTrainActivity.this, msg);
                MyLog.d("--------------------->>>", "httpError" + msg);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });


    }


    /**
     * Runs when permission request code 100 is denied; the dialog still opens and chooses comment
     * or reply from commentToQuestion.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

        DialogWithList.showEditDialog(this, "", city, new DialogWithList.EditcallBack() {
            @Override
            public void ok(String contect) {
                if (commentToQuestion)
                    saveComment("", contect);
                else {
                    // Sends the reply against the comment stored by rep, then switches the next
                    // send back to a top-level comment.
                    saveExamComment(listBean.getCommentId() + "", contect, "2");
                    commentToQuestion = true;
                }
            }

            @Override
            public void no() {
                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);

            }
        });
    }

    /**
     * Runs when permission request code 100 is granted; this dialog always posts a top-level
     * comment.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSuccessSomething() {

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ev_input:
                // The placeholder field is hidden while the dialog is open; cancelling restores
                // it, and a successful save restores it in the request callback.
                ev_input.setVisibility(View.GONE);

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
                break;
            case R.id.bt_send:
                // Empty input only shows a toast; otherwise commentToQuestion decides between a
                // comment on the current question and a reply to the stored comment.
                if (!TextUtils.isEmpty(edit_input.getText().toString())) {
                    if (commentToQuestion)
                        saveComment("", edit_input.getText().toString());
                    else {
                        saveExamComment(listBean.getCommentId() + "", edit_input.getText().toString(), "2");
                        commentToQuestion = true;
                    }

                } else
                    ToastUtil.show(this, "请输入评论");
                break;
            default:
                break;
        }
    }


    /**
     * 友盟分享
     */
    private void shareWeb(ShareInfBean shareInfBean) {
        //组装UMImage参数
        UMImage umImag = new UMImage(this, "http://oss.example/" + shareInfBean.getPic() + "-s.0.jpg");
        UMWeb web = new UMWeb(shareInfBean.getUrl());
        web.setThumb(umImag);  //缩略图
        web.setDescription(shareInfBean.getTitle());//描述
        web.setTitle(shareInfBean.getTitle());

        // Offers four share targets, and every outcome is reported through umShareListener.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 回复评论，显示输入栏
     *
     * @param listBean
     */
    @Subscriber(tag = "REP")
    public void rep(CommentBean.PageInfosBean.ListBean listBean) {
        // Switches the bottom bar from the menu row to the inline input row and shows the
        // keyboard.
        lin_pinglun.setVisibility(View.VISIBLE);

        edit_input.requestFocus();
        lin_caidan.setVisibility(View.GONE);
        softInput();
        // Panel dragging is turned off while replying; a downward fling turns it back on.
        mLayout.setTouchEnabled(false);
        commentToQuestion = false;
        // Stored together with the false flag above, so the next bt_send submits a reply to this
        // comment.
        this.listBean = listBean;
    }

    /**
     * 弹出回复某一条评论的对话框
     */
    @Subscriber(tag = "PINGLUN")
    public void showPl(final CommentAndrReplayBean.CommentListBean commentListBean) {
        // Replies from this dialog go through saveReply, not saveExamComment, and the flag is set
        // back to true afterwards.
        ev_input.setVisibility(View.GONE);

        DialogWithList.showEditDialog(this, "", city, new DialogWithList.EditcallBack() {
            @Override
            public void ok(String contect) {
                saveReply(commentListBean.getCommentId() + "", contect);
                commentToQuestion = true;

            }

            @Override
            public void no() {
                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);
            }
        });
    }

    /**
     * 手势识别
     */
    public class LearnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            //向上滑动
            if (e1.getY() - e2.getY() > verticalMinistance) {
                // The input row is shown only when the panel is not expanded, so an upward fling
                // inside the open panel leaves the bar as it is.
                if (!mLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    lin_pinglun.setVisibility(View.VISIBLE);
                    lin_caidan.setVisibility(View.GONE);
                    mLayout.setTouchEnabled(false);
                }
            }
            //向下滑动
            else if (e2.getY() - e1.getY() > verticalMinistance) {
                lin_pinglun.setVisibility(View.GONE);
                lin_caidan.setVisibility(View.VISIBLE);
                closeKeyboard();
                mLayout.setTouchEnabled(true);
            }
            // Reporting the fling as unconsumed lets the same touch stream reach other handlers.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown makes the detector keep following the gesture, which is
            // needed for onFling to be called when it is used in lin_touch's listener.
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every touch goes to the detector before normal dispatch, so a fling over a child view
        // still changes the bottom bar.
        mGestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        // Always reports the event as unconsumed, whatever the child views returned.
        return false;
    }


    /**
     * 显示软键盘
     */
    private void softInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so it
        // works as "show" only when called while the keyboard is closed.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 收起软键盘
     */
    private void closeKeyboard() {
        // peekDecorView returns null before the window's decor view exists, and in that case
        // nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 回复某一条评论
     *
     * @param commentId
     * @param contect
     */
    private void saveReply(String commentId, String contect) {
        Map<String, String> param = new HashMap<>();
        // Sends only the parent comment id, content, city and user, without any question or result
        // id.
        param.put("commentId", commentId);
        param.put("content", contect);
        param.put("gpsCity", city);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/comment/reply/save", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject msg) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + msg.toString());
                EventBus.getDefault().post("", "REFLASH");
                DialogWithList.dismiss();
                ev_input.setVisibility(View.VISIBLE);
                edit_input.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_input.getWindowToken(), 0); //隐藏键盘

            }

            @Override
            public void httpSuccessArray(JSONArray msg) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                // Errors from this request are only logged, with no toast, unlike the other
                // requests.
                MyLog.d("--------------------->>>", "httpError" + msg);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

}
