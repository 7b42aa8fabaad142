/*
 * Shows one exam question for review in a fragment: the question, its four options with icons
 * marking the correct option and, once the user has answered, whether their pick was right, plus
 * their attempt counts and an animated rate bar. Below that, a paged comment list is fetched with
 * HttpHelper into the shared list, driven by pageNum and canLoad. The first load in onCreate,
 * swipe refresh and load, the show-more label and the "REFLASH" event all drive this paging. Each
 * non-empty response advances the page. EventBus carries scroll and fling hints out on tag "TOUCH"
 * and comment reply taps on "PINGLUN". The view is inflated once and reused, and EventBus
 * registration there is paired with unregistration in onDestroy.
 */
package com.obbetor.cr.lovesailor.Exam.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.adapter.CommentAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.CommentNewAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.BaseTrainInfBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentAndrReplayBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentBean;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.RoundedRectProgressBar;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SwipeRefreshLayout;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.view.MyListview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements both swipe listener interfaces so that initSwipe can pass this fragment itself as the
 * refresh and load callback.
 */
public class ViewReadFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public SimpleSwipeRefreshLayout mSwipeLayout;
    private View view;
    private LinearLayout lv_touch;
    private ImageView im_answr1;
    private ImageView im_answr2;
    private ImageView im_answr3;
    private ImageView im_answr4;
    private MyListview lv_comment;
    private CommentAdapter commentAdapter;
    private List<CommentBean.PageInfosBean.ListBean> commentList = new ArrayList<CommentBean.PageInfosBean.ListBean>();
    private TextView tv_do_times;
    private TextView tv_right;
    private TextView tv_error;
    private ScrollView scrollView;

    private GestureDetector mGestureDetector;
    /**
     * Minimum vertical travel, in pixels, between the down and up points for LearnGestureListener
     * to treat a fling as a swipe up or down.
     */
    private int verticalMinistance = 100;
    private int minVelocity = 10;

    private CommentNewAdapter commentNewAdapter;
    private List<CommentAndrReplayBean.CommentListBean> list = new ArrayList<>();
    /**
     * One-based number of the next comment page to request; reset to 1 by refresh and "REFLASH",
     * and advanced only by a non-empty response.
     */
    private int pageNum = 1;
    private TextView tv_show_more;
    /**
     * Cleared when a response brings an empty page; onLoad and the show-more label check it before
     * requesting more.
     */
    private boolean canLoad = true;
    private TextView tv_probability;
    RoundedRectProgressBar bar;
    /**
     * Value last pushed to the bar by the timer task in reset, counting up by one per tick.
     */
    private long progress;
    private Timer timer;
    private LinearLayout lin_relation;

    private BaseTrainInfBean baseTrainInfBean;
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * fragment, so runnable runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Clears both swipe indicators about 1500 ms after a refresh or load starts, whatever the
     * request outcome; onRefresh and onLoad remove any pending copy before posting, so only one is
     * queued.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Reposting itself first means that, once posted, this keeps running every 1500 ms
            // until removeCallbacks in onRefresh, onLoad or onDestroy.
            handler.postDelayed(this, 1500);
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setLoading(false);
            }
        }
    };


    /**
     * The bean travels as a Serializable in the arguments under ARG_PARAM1, so onCreate can read
     * it back even when the system recreates the fragment through the empty constructor.
     */
    public static ViewReadFragment newInstance(BaseTrainInfBean baseTrainInfBean) {
        ViewReadFragment fragment = new ViewReadFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, baseTrainInfBean);
        fragment.setArguments(args);
        return fragment;
    }

    public ViewReadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first comment page is requested here, as soon as the bean is known, before the view
        // is built.
        if (getArguments() != null) {
            baseTrainInfBean = (BaseTrainInfBean) getArguments().getSerializable(ARG_PARAM1);
            getCommentList();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in a field; later calls return it without repeating
        // initView, initSwipe or EventBus registration, so registration happens once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_read1, container, false);
            EventBus.getDefault().register(this);
            initView();
            initSwipe();
        }

        return view;
    }

    // 初始化组件
    private void initView() {
        mSwipeLayout = (SimpleSwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        TextView tv_question = (TextView) view.findViewById(R.id.tv_question);
        TextView tv_answer1 = (TextView) view.findViewById(R.id.tv_answer1);
        TextView tv_answer2 = (TextView) view.findViewById(R.id.tv_answer2);
        TextView tv_answer3 = (TextView) view.findViewById(R.id.tv_answer3);
        TextView tv_answer4 = (TextView) view.findViewById(R.id.tv_answer4);
        im_answr1 = (ImageView) view.findViewById(R.id.image_answer1);
        im_answr2 = (ImageView) view.findViewById(R.id.image_answer2);
        im_answr3 = (ImageView) view.findViewById(R.id.image_answer3);
        im_answr4 = (ImageView) view.findViewById(R.id.image_answer4);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lin_1);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.lin_2);
        LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.lin_3);
        LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.lin_4);
        lin_relation = (LinearLayout) view.findViewById(R.id.lin_relation);
        tv_do_times = (TextView) view.findViewById(R.id.tv_do_times);
        tv_error = (TextView) view.findViewById(R.id.tv_error);
        tv_right = (TextView) view.findViewById(R.id.tv_right);

        tv_probability = (TextView) view.findViewById(R.id.tv_probability);

        lv_comment = (MyListview) view.findViewById(R.id.lv_comment);

        tv_show_more = (TextView) view.findViewById(R.id.tv_show_more);

        // Tapping the label loads the next page like a pull-up would, under the same canLoad check
        // as onLoad.
        tv_show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canLoad) {
                    tv_show_more.setText("点击显示更多……");
                    // the page number is advanced when the response arrives
                    getCommentList();
                } else {
                    tv_show_more.setText("没有更多数据了……");
                }
            }
        });

        scrollView = (ScrollView) view.findViewById(R.id.scollview);

        bar = (RoundedRectProgressBar) view.findViewById(R.id.bar);

        lv_touch = (LinearLayout) view.findViewById(R.id.lv_touch);

        tv_question.setText(baseTrainInfBean.getQuestion());
        tv_answer1.setText(baseTrainInfBean.getAA());
        tv_answer2.setText(baseTrainInfBean.getAB());
        tv_answer3.setText(baseTrainInfBean.getAC());
        tv_answer4.setText(baseTrainInfBean.getAD());

        // An empty chosen answer means the question was not answered: only the correct option gets
        // an icon below, and the stats row, the rate animation and the fling detector are all
        // skipped.
        if (TextUtils.isEmpty(baseTrainInfBean.getChooseQuestion())) {

        } else {
            // Answer codes "a_a" to "a_d" map to options one to four; a correct pick gets the
            // success icon and a wrong pick gets the fail icon.
            if (baseTrainInfBean.getChooseQuestion().equals(baseTrainInfBean.getRightAnswer())) {
                if (baseTrainInfBean.getChooseQuestion().equals("a_a")) {
                    im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                } else if (baseTrainInfBean.getChooseQuestion().equals("a_b")) {
                    im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                } else if (baseTrainInfBean.getChooseQuestion().equals("a_c")) {
                    im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                } else if (baseTrainInfBean.getChooseQuestion().equals("a_d")) {
                    im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                }
            } else {
                if (baseTrainInfBean.getChooseQuestion().equals("a_a")) {
                    im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
                } else if (baseTrainInfBean.getChooseQuestion().equals("a_b")) {
                    im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
                } else if (baseTrainInfBean.getChooseQuestion().equals("a_c")) {
                    im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
                } else if (baseTrainInfBean.getChooseQuestion().equals("a_d")) {
                    im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
                }
            }

            // The stats row is made visible only on this answered path.
            lin_relation.setVisibility(View.VISIBLE);
            tv_do_times.setText(baseTrainInfBean.getMyJoinCount() + "");
            tv_right.setText(baseTrainInfBean.getMyRightCount() + "");
            tv_error.setText(baseTrainInfBean.getMyErrorCount() + "");
            tv_probability.setText(baseTrainInfBean.getProbability());

            // The probability text ends in a percent sign, for example "75%"; reset animates the
            // bar up to that number.
            reset(baseTrainInfBean.getProbability());
            // The detector is attached only for answered questions, so only then do flings on
            // lv_touch post "TOUCH" hints.
            mGestureDetector = new GestureDetector(getActivity(), new LearnGestureListener());
            lv_touch.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector.onTouchEvent(event);
                }
            });
        }

        // This block runs after the chosen-answer block, so the correct option ends with the
        // success icon. For example, choosing "a_b" when the answer is "a_d" shows fail on option
        // two and success on option four.
        if (baseTrainInfBean.getRightAnswer().equals("a_a")) {
            im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        } else if (baseTrainInfBean.getRightAnswer().equals("a_b")) {
            im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        } else if (baseTrainInfBean.getRightAnswer().equals("a_c")) {
            im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        } else if (baseTrainInfBean.getRightAnswer().equals("a_d")) {
            im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        }

        // The adapter wraps this same list instance, which getCommentList clears and appends to in
        // place; notifyDataSetChanged is therefore enough to show new pages, and swapping in a new
        // list object would leave the adapter showing the old one.
        commentNewAdapter = new CommentNewAdapter(getActivity(), list, "1");
        lv_comment.setAdapter(commentNewAdapter);
        lv_comment.setFocusable(false);

        // Reply taps forward the tapped comment to subscribers of "PINGLUN".
        commentNewAdapter.setOnRepClickListener(new CommentNewAdapter.OnRepClickListener() {
            @Override
            public void OnRepClickListener(View v, int position, CommentAndrReplayBean.CommentListBean listBean) {
                EventBus.getDefault().post(listBean, "PINGLUN");
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only drag moves are inspected. Returning false lets the scroll view keep
                // handling the touch and scroll normally.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // At the top edge the code posts "下". At the bottom edge it posts "上": for
                        // example, content 2000 px high, view 800 px and scrollY 1200 gives 2000 ≤
                        // 2000. The post repeats on every move event while the view stays at an
                        // edge.
                        if (v.getScrollY() <= 0) {
                            EventBus.getDefault().post("下", "TOUCH");
                        } else if (scrollView.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY()) {
                            EventBus.getDefault().post("上", "TOUCH");
                        }

                        break;

                    default:
                        break;
                }
                return false;
            }
        });

    }

    private void initSwipe() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // BOTH enables the pull-down refresh and pull-up load gestures, which call onRefresh and
        // onLoad.
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mSwipeLayout.setLoadNoFull(true);
    }

    /**
     * Stops both indicators at once, used when there is nothing more to load rather than waiting
     * for runnable.
     */
    private void closeSwipe() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoading(false);
            mSwipeLayout.setRefreshing(false);
        }
    }

    // 上拉加载
    @Override
    public void onLoad() {
        // canLoad is false only after an empty page came back; then the load spinner is closed at
        // once and a toast tells the user.
        if (canLoad) {
            // Any pending clear is cancelled and a new one is scheduled for 1500 ms later, so the
            // spinner stops even if the request fails.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1500);
            getCommentList();
        }else{
            closeSwipe();
            ToastUtil.show(getActivity(),"没有更多数据了！");
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response clear the list before adding. canLoad is not
        // touched here, but a non-empty page-1 response sets it back to true.
        pageNum = 1;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1500);
        getCommentList();
    }

    /**
     * Sends the current pageNum with the question id as objectId, objectType "1" and the user id.
     * Only the object callback changes state; the other callbacks only log, so on error the list,
     * pageNum and canLoad stay as they were.
     */
    private void getCommentList() {
        Map<String, String> param = new HashMap();
        param.put("objectType", "1");
        param.put("objectId", baseTrainInfBean.getQuestionId() + "");
        param.put("page", pageNum + "");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://api.sailor.example/sailor/comment/index", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                Gson gson = new Gson();
                CommentAndrReplayBean commentAndrReplayBean = gson.fromJson(object.toString(), CommentAndrReplayBean.class);
                // Page 1 replaces the shown comments; any later page is appended to them.
                if (pageNum == 1) {
                    list.clear();
                }
                // Example: page 1 returns 10 comments, so the list holds 10 and pageNum becomes 2.
                // Page 2 then returns none, so canLoad turns false and later onLoad calls only
                // toast.
                if (commentAndrReplayBean.getCommentList().size() > 0) {
                    list.addAll(commentAndrReplayBean.getCommentList());
                    canLoad = true;
                    // The page is advanced only after a non-empty response, so a failed request
                    // leaves the next request asking for the same page.
                    pageNum++;
                } else {
                    canLoad = false;
                    tv_show_more.setText("没有更多数据了……");
                }

                commentNewAdapter.notifyDataSetChanged();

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

    private void getPageComment(int page) {
        Map<String, String> param = new HashMap<>();
        param.put("resultId", baseTrainInfBean.getResultId() + "");
        param.put("objectId", baseTrainInfBean.getQuestionId() + "");
        param.put("objectType", "1");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://api.sailor.example/sailor/exam/getExamCommentInfo", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
                Gson gson = new Gson();
                List<CommentBean.PageInfosBean.ListBean> commentBean = gson.fromJson(array.toString(), new TypeToken<ArrayList<CommentBean.PageInfosBean.ListBean>>() {
                }.getType());
                commentList.clear();
                commentList.addAll(commentBean);
                commentAdapter = new CommentAdapter(getActivity(), commentList, baseTrainInfBean.getResultId() + "");
                lv_comment.setAdapter(commentAdapter);

                setListViewHeight(lv_comment);

                commentAdapter.setOnRepClickListener(new CommentAdapter.OnRepClickListener() {
                    @Override
                    public void OnRepClickListener(View v, CommentBean.PageInfosBean.ListBean listBean) {
                        EventBus.getDefault().post(listBean, "REP");
                    }
                });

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
     * Turns vertical flings on lv_touch into the same "上" and "下" hints that the scroll view posts
     * at its edges.
     */
    public class LearnGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true from onDown makes GestureDetector keep tracking the gesture; otherwise
         * onFling would never be reported.
         */
        public boolean onDown(MotionEvent e) {
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Y grows downward, so a start at 500 and an end at 350 is 150 px of upward travel,
            // over the 100 px threshold, and posts "上".
            if (e1.getY() - e2.getY() > verticalMinistance) {// Fling up
                EventBus.getDefault().post("上", "TOUCH");
            } else if (e2.getY() - e1.getY() > verticalMinistance) {
                EventBus.getDefault().post("下", "TOUCH");
            }
            // Returning false reports the fling as not consumed.
            return false;
        }
    }

    /**
     * Sets the list height to the sum of its item heights plus its dividers, so the list can sit
     * fully expanded inside the scroll view. Every item is inflated once for this.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {

            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);   //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 所有子项高度加上子项间分隔符的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void reset(String s) {
        // strip the trailing percent sign
        final String s1 = s.substring(0, s.length() - 1);

        // The count starts from zero each call, so the bar animates up from empty.
        progress = 0;
        timer = new Timer();
        // The task runs on the Timer's own background thread, first at once and then every 30 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                bar.setProgress(progress);
                progress++;

                // For "75%", s1 is "75": ticks show 0 to 75, then progress becomes 76, which
                // exceeds 75 and cancels the timer after 76 ticks, about 2.3 s. For "62.5%", the
                // last value shown is 62.
                if (progress > Float.parseFloat(s1)) {
                    timer.cancel();
                }

            }
        }, 0, 30);
    }

    /**
     * Any post on the "REFLASH" tag reloads comments from page 1; the String payload is not used.
     */
    @Subscriber(tag = "REFLASH")
    public void refalsh(String s) {
        pageNum = 1;
        getCommentList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }
}
