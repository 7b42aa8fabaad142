/*
 * Shows one already-reached exam question in review form, with its answer icons, attempt
 * statistics and a paged list of comments fetched from a server. The question bean and the user's
 * answer record come in through the argument bundle; onCreate reads them and starts the first
 * comment request, and onCreateView inflates the layout once and wires every view. Swipe refresh,
 * swipe load, the "show more" text and the "REFLASH" event all go through getCommentList, which
 * shares pageNum, canLoad and list with them. Vertical flings, and drags at either end of the
 * scroll view, are posted on the event bus under the "TOUCH" tag for other listeners. The fragment
 * registers with the event bus when its view is first built and unregisters in onDestroy.
 */
package com.obbetor.cr.lovesailor.Exam.activity.fragment;

import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Exam.activity.activity.RantActivity;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.CommentAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.CommentNewAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentAndrReplayBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentBean;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.RoundedRectProgressBar;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SwipeRefreshLayout;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionBean;
import com.obbetor.cr.lovesailor.daobean.examContect;
import com.obbetor.cr.lovesailor.utils.FileUtil;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.view.MyListview;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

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

public class ViewReadNewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View view;
    private ExamQuestionBean examQuestionDatasBean;
    private examContect examContect;
    public SimpleSwipeRefreshLayout mSwipeLayout;
    private LinearLayout lin_rant;
    private ImageView im_answr1, im_answr2, im_answr3, im_answr4;
    private TextView tv_do_times, tv_right, tv_error, tv_probability, tv_show_more;
    private List<CommentBean.PageInfosBean.ListBean> commentList = new ArrayList<>();
    private GestureDetector mGestureDetector;
    private LinearLayout lin_relation;
    private LinearLayout lv_touch;
    private MyListview lv_comment;

    private ScrollView scrollView;
    /**
     * Minimum vertical distance in pixels that a fling must travel before LearnGestureListener
     * treats it as an up or down swipe.
     */
    private int verticalMinistance = 100;
    private int minVelocity = 10;
    RoundedRectProgressBar bar;
    private Timer timer;
    /**
     * Value the timer in reset feeds to the progress bar; reset sets it back to zero and each
     * timer tick raises it by one.
     */
    private long progress;
    private CommentAdapter commentAdapter;
    /**
     * Comments held by commentNewAdapter; getCommentList clears it when loading page 1 and appends
     * to it for later pages.
     */
    private List<CommentAndrReplayBean.CommentListBean> list = new ArrayList<>();
    private CommentNewAdapter commentNewAdapter;
    /**
     * Next comment page to request, starting at 1; it only goes up after a page comes back
     * non-empty.
     */
    private int pageNum = 1;
    /**
     * Cleared when a page comes back empty, which stops further loading until a later non-empty
     * page sets it again.
     */
    private boolean canLoad = true;

    /**
     * Both beans are stored as Serializable arguments so that onCreate can read them back when the
     * fragment is created, including when the system recreates it.
     */
    public static ViewReadNewFragment newInstance(ExamQuestionBean examQuestionDatasBean, examContect examContect) {
        ViewReadNewFragment fragment = new ViewReadNewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, examQuestionDatasBean);
        args.putSerializable(ARG_PARAM2, examContect);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The comment request starts here with pageNum at 1, before the view and adapter exist;
        // its callback fills list and the adapter once it returns.
        if (getArguments() != null) {
            examQuestionDatasBean = (ExamQuestionBean) getArguments().getSerializable(ARG_PARAM1);
            examContect = (examContect) getArguments().getSerializable(ARG_PARAM2);
            getCommentList();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // The inflated view is cached, so a second onCreateView call returns the same view without
        // registering on the event bus or wiring the views again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_read1, container, false);
            EventBus.getDefault().register(this);
            initView();
            initSwipe();
        }
        return view;
    }

    private void initView() {

        lin_rant = (LinearLayout) view.findViewById(R.id.lin_rant);
        lin_rant.getBackground().setAlpha(80);//透明度80
        // Opens RantActivity with the question text and its id as a string, so that screen can
        // refer to this question.
        lin_rant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("question", examQuestionDatasBean.getQuestion());
                bundle.putString("objectId", "" + examQuestionDatasBean.getQuestionId());
                Intent intent = new Intent(getActivity(), RantActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mSwipeLayout = (SimpleSwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        TextView tv_question = (TextView) view.findViewById(R.id.tv_question);
        ImageView image_ques = (ImageView) view.findViewById(R.id.image_ques);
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
        tv_show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canLoad is false, the click only shows the "no more data" text and sends no
                // request.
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
        tv_question.setText(examQuestionDatasBean.getQuestion());
        tv_answer1.setText(examQuestionDatasBean.getaA());
        tv_answer2.setText(examQuestionDatasBean.getaB());
        tv_answer3.setText(examQuestionDatasBean.getaC());
        tv_answer4.setText(examQuestionDatasBean.getaD());

        // A question with a picture uses the local copy if it exists; otherwise, with a network
        // connection, the picture is downloaded first. A question without a picture, or with no
        // network and no local copy, leaves the image view empty.
        if (examQuestionDatasBean.getPic() != null && FileUtil.fileIsExists(MyApplication.getQuePicPath("" + examQuestionDatasBean.getQuestionId()))) {

            Glide.with(getActivity()).load(MyApplication.getQuePicPath("" + examQuestionDatasBean.getQuestionId())).into(image_ques);
        } else if (examQuestionDatasBean.getPic() != null && !FileUtil.fileIsExists(MyApplication.getQuePicPath("" + examQuestionDatasBean.getQuestionId()))) {
            if (NetWorkUtils.isNetworkConnected(getActivity())) {

                // The download runs on the DAO thread pool, and the Glide load is posted back to
                // the image view so that it runs on the UI thread.
                TasksDao.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        TasksDao.lodImage(examQuestionDatasBean.getPic(), "" + examQuestionDatasBean.getQuestionId());
                        // The file is loaded once the download has written it.
                        image_ques.post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(getActivity()).load(MyApplication.getQuePicPath("" + examQuestionDatasBean.getQuestionId())).into(image_ques);
                            }
                        });
                    }
                });
            }
        }


        // The user's choice, the statistics panel and the swipe gesture are only set up when the
        // answer record holds a chosen option.
        if (!TextUtils.isEmpty(examContect.getChooseQuestion())) {
            // Marks only the option the user picked: a success icon if it matches the right
            // answer, a fail icon if not. The options are keyed "a_a" to "a_d" and map to the four
            // icons in order.
            if (examContect.getChooseQuestion().equals(examQuestionDatasBean.getRightAnswer())) {
                if (examContect.getChooseQuestion().equals("a_a")) {
                    im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                } else if (examContect.getChooseQuestion().equals("a_b")) {
                    im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                } else if (examContect.getChooseQuestion().equals("a_c")) {
                    im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                } else if (examContect.getChooseQuestion().equals("a_d")) {
                    im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                }
            } else {
                if (examContect.getChooseQuestion().equals("a_a")) {
                    im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
                } else if (examContect.getChooseQuestion().equals("a_b")) {
                    im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
                } else if (examContect.getChooseQuestion().equals("a_c")) {
                    im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
                } else if (examContect.getChooseQuestion().equals("a_d")) {
                    im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
                }
            }
            lin_relation.setVisibility(View.VISIBLE);
            tv_do_times.setText("" + examQuestionDatasBean.getTotalNum());
            // Right count is derived as total minus errors, for example 10 attempts with 3 errors
            // shows 7.
            tv_right.setText("" + (examQuestionDatasBean.getTotalNum() - examQuestionDatasBean.getErrorNum()));
            tv_error.setText("" + examQuestionDatasBean.getErrorNum());
            try {
                // Error rate uses integer division, for example 3 errors in 8 attempts gives 300 /
                // 8 = 37, so the bar fills to 37 and the text reads "37%".
                reset("" + ((ExamQuestionBean) TasksDao.findbyQuestionId(examContect.getQuestionId()).get(0)).getErrorNum() * 100 / ((ExamQuestionBean) TasksDao.findbyQuestionId(examContect.getQuestionId()).get(0)).getTotalNum());
                tv_probability.setText(((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.valueOf(examContect.getQuestionId())).get(0)).getErrorNum() * 100 / ((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.valueOf(examContect.getQuestionId())).get(0)).getTotalNum() + "%");
            } catch (Exception e) {
                // Reached when the lookup returns no rows or the total is zero (division by zero),
                // and then the bar stays at zero.
                reset("0");

            }
            // The gesture detector sits on lv_touch and turns vertical flings into "TOUCH" events.
            mGestureDetector = new GestureDetector(getActivity(), new LearnGestureListener());
            lv_touch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector.onTouchEvent(event);
                }
            });
        }
        // The right answer always gets the success icon, so after a wrong pick the screen shows
        // both the fail icon on the choice and the success icon on the correct option.
        if (examQuestionDatasBean.getRightAnswer().equals("a_a")) {
            im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        } else if (examQuestionDatasBean.getRightAnswer().equals("a_b")) {
            im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        } else if (examQuestionDatasBean.getRightAnswer().equals("a_c")) {
            im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        } else if (examQuestionDatasBean.getRightAnswer().equals("a_d")) {
            im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        }


        // The adapter wraps the shared list, so getCommentList only needs to change list and call
        // notifyDataSetChanged.
        commentNewAdapter = new CommentNewAdapter(getActivity(), list,"1");
        lv_comment.setAdapter(commentNewAdapter);
        lv_comment.setFocusable(false);
        // A reply click on a comment is passed to the event bus under the "PINGLUN" tag with that
        // comment's bean.
        commentNewAdapter.setOnRepClickListener(new CommentNewAdapter.OnRepClickListener() {
            @Override
            public void OnRepClickListener(View v, int position, CommentAndrReplayBean.CommentListBean commentListBean) {
                EventBus.getDefault().post(commentListBean,"PINGLUN");
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only drag moves are checked; at the top (scrollY at or below 0) a "下" event is
                // posted, and at the bottom, where content height is no more than view height plus
                // scrollY, a "上" event is posted.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if(v.getScrollY()<=0){
                            EventBus.getDefault().post("下","TOUCH");

                        }else{
                            if (scrollView.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY()) {
                                EventBus.getDefault().post("上","TOUCH");
                            }
                        }

                        break;
                }


                // Returning false lets the scroll view still handle the touch itself, so normal
                // scrolling keeps working.
                return false;
            }
        });
    }


    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, and getCommentList then clears the list when the response
        // arrives.
        pageNum = 1;
        handler.postDelayed(runnable, 1500);
        getCommentList();

    }

    @Override
    public void onLoad() {
        // When no more pages are expected, the indicators are closed at once and a toast is shown
        // instead of sending a request.
        if (canLoad) {
            handler.postDelayed(runnable, 1500);

            getCommentList();
        } else {
            closeSwipe();
            ToastUtil.show(getActivity(), "没有更多数据了！");
        }

    }

    /**
     * Clears both the loading and refreshing states, since one swipe layout handles pull-down and
     * pull-up.
     */
    private void closeSwipe() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoading(false);
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Created on the thread that builds the fragment, so the delayed runnable runs on that
     * thread's looper.
     */
    Handler handler = new Handler();
    /**
     * The runnable clears the refresh and loading indicators once, 1.5 s after each refresh or
     * load starts.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setLoading(false);
            }
        }
    };

    private void initSwipe() {
        // The fragment handles both pull-down refresh and pull-up load for the swipe layout.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        //设置上拉刷新或者下拉刷新
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mSwipeLayout.setLoadNoFull(true);
    }

    /**
     * Compares the start and end points of a fling: an upward move of more than verticalMinistance
     * posts "上", and a downward one posts "下".
     */
    public class LearnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the GestureDetector keep tracking the gesture, so
            // that onFling can be reported.
            return true;
        }



        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // For example, a start at y 500 and an end at y 350 gives 150, which is more than 100,
            // so "上" is posted.
            if (e1.getY() - e2.getY() > verticalMinistance) {
                EventBus.getDefault().post("上","TOUCH");
            } else if (e2.getY() - e1.getY() > verticalMinistance) {
                EventBus.getDefault().post("下","TOUCH");
            }
            // Returning false leaves the fling unconsumed for other touch handling.
            return false;
        }
    }

    /**
     * Posts the question id, the current page and the user id, with a loading message for the
     * request, and parses the JSON object reply into CommentAndrReplayBean.
     */
    private void getCommentList() {
        Map<String, String> param = new HashMap<>();
        param.put("objectType", "1");
        param.put("objectId", "" + examQuestionDatasBean.getQuestionId());
        param.put("page", "" + pageNum);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(),
                "http://api.example/sailor/comment/index",
                param, "加载中...", new HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                        Gson gson = new Gson();
                        CommentAndrReplayBean commentAndrReplayBean = gson.fromJson(object.toString(), CommentAndrReplayBean.class);
                        // Page 1 replaces the list rather than appending, so refreshes and
                        // "REFLASH" events do not duplicate comments.
                        if (pageNum == 1) {
                            list.clear();
                        }
                        // A non-empty page is appended and pageNum moves on; for example, page 1
                        // returning 10 comments leaves 10 items and pageNum 2.
                        if (commentAndrReplayBean.getCommentList().size() > 0) {
                            list.addAll(commentAndrReplayBean.getCommentList());
                            canLoad = true;
                            pageNum++;
                        } else {
                            // An empty page leaves pageNum where it was, so a later load asks for
                            // the same page again.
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
                    public void httpError(String error) {
                        MyLog.d("--------------------->>>", "httpError" + error);
                    }

                    @Override
                    public void httpSuccess() {
                        MyLog.d("--------------------->>>", "httpSuccess");
                    }
                });
    }

    /**
     * Measures every adapter row with unspecified size specs and sets the list height to the sum
     * of the rows plus the dividers, so the list can show every row without scrolling itself.
     */
    public void setListViewHeight(ListView listView) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // For example, 3 rows of 60 px with a 2 px divider give 180 + 2 * 2 = 184 px.
            params.height = totalHeight + listView.getDividerHeight()
                    * (listAdapter.getCount() - 1);
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);

        }
    }

    /**
     * Animates the progress bar from 0 to the given percentage, one step every 30 ms on a Timer
     * thread.
     */
    private void reset(final String s) {
        progress = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                bar.setProgress(progress);
                progress++;
                // The bar is set to progress before the check, so for "37" it receives 0 through
                // 37 (38 ticks, about 1.1 s) and the timer stops once progress reaches 38; for "0"
                // it receives only 0.
                if (progress > Float.parseFloat(s)) {
                    timer.cancel();
                }


            }
        }, 0, 30);
    }

    /**
     * Reloads comments from page 1 whenever an event with the "REFLASH" tag is posted.
     */
    @Subscriber(tag = "REFLASH")
    public void refalsh(String content) {
        pageNum = 1;
        getCommentList();
    }
    /**
     * Tells the analytics agent when the fragment becomes visible; onPause reports the matching
     * pause.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending indicator reset and unregisters from the event bus, which pairs with
        // the registration made when the view was first built.
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }
}
