/*
 * Shows one exam question in a practice run, lets the user answer it once, and records the result.
 * newInstance stores the question bean in the arguments, onCreateView reads it back, and initView
 * fills the question, options, picture and statistics, redrawing the marks from the bean's pick
 * and right-option flags. A tap on an option calls getAnswer, which checks the pick against the
 * locally stored right answer, updates the local statistics, posts events under the "ANSWOERINF"
 * and "AnswerStatus" tags, and after 300 ms asks BeginTrainNewActivity to turn the page. reset
 * animates the progress bar to the error rate through a Timer the fragment keeps. The bean is
 * shared state: answering writes its flags, status and canDo mark, so the page redraws the same
 * way when it is built again.
 */
package com.obbetor.cr.lovesailor.Exam.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Exam.activity.activity.BeginTrainNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.ExamRelationBean;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.RoundedRectProgressBar;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.examSimpleBean;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionBean;
import com.obbetor.cr.lovesailor.daobean.ExamStatisticsBean;
import com.obbetor.cr.lovesailor.utils.FileUtil;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.view.MyLoadingDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ReadNewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReadNewFragment extends Fragment {
    /**
     * Key under which newInstance stores the question bean and onCreateView reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View view;
    private ImageView im_answr1, im_answr2, im_answr3, im_answr4;
    private TextView tv_do_times, tv_error, tv_right, tv_probability;
    private LinearLayout lin_rant;
    private LinearLayout lin_relation;
    /**
     * The question on this page; answering writes its canDo mark, pick flags (sA to sD),
     * right-option flags (eA to eD) and status, so this object carries the page's answer state.
     */
    private ExamQuestionBean examQuestionDatasBean;
    private MyLoadingDialog myLoadingDialog;
    /**
     * Owned by reset: the running animation timer, kept so the next call can cancel it, and the
     * value that timer writes to the bar on each tick.
     */
    private Timer timer;
    private long progress;
    RoundedRectProgressBar bar;

    public ReadNewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param p1 the question shown.
     * @return A new instance of fragment ReadNewFragment.
     */
    public static ReadNewFragment newInstance(ExamQuestionBean p1) {
        // The bean goes into the arguments bundle, which the framework keeps when it recreates the
        // fragment, so onCreateView can always read it back.
        ReadNewFragment fragment = new ReadNewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, p1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_read1, container, false);
        // Without arguments initView is skipped and the bare layout is returned, because initView
        // reads the bean from its first line on.
        if (getArguments() != null) {
            examQuestionDatasBean=(ExamQuestionBean)getArguments().getSerializable(ARG_PARAM1);
            initView();
        }
        return view;
    }

    /**
     * Binds the views, fills them from the bean and the local statistics, and attaches the four
     * option listeners; it must run after examQuestionDatasBean is set.
     */
    private void initView() {
        //获取控件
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
        LinearLayout lin1 = (LinearLayout) view.findViewById(R.id.lin_1);
        LinearLayout lin2 = (LinearLayout) view.findViewById(R.id.lin_2);
        LinearLayout lin3 = (LinearLayout) view.findViewById(R.id.lin_3);
        LinearLayout lin4 = (LinearLayout) view.findViewById(R.id.lin_4);
        lin_rant = (LinearLayout) view.findViewById(R.id.lin_rant);
        lin_rant.setVisibility(View.GONE);
        lin_relation = (LinearLayout) view.findViewById(R.id.lin_relation);
        tv_do_times = (TextView) view.findViewById(R.id.tv_do_times);
        tv_error = (TextView) view.findViewById(R.id.tv_error);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_probability = (TextView) view.findViewById(R.id.tv_probability);
        bar = (RoundedRectProgressBar) view.findViewById(R.id.bar);

        tv_question.setText(examQuestionDatasBean.getQuestion());
        tv_answer1.setText(examQuestionDatasBean.getaA());
        tv_answer2.setText(examQuestionDatasBean.getaB());
        // Options C and D are optional: an empty text hides its row, so the question offers two or
        // three choices and the hidden row cannot be tapped.
        if (!TextUtils.isEmpty(examQuestionDatasBean.getaC())) {
            tv_answer3.setText(examQuestionDatasBean.getaC());
            lin3.setVisibility(View.VISIBLE);
        } else lin3.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(examQuestionDatasBean.getaD())) {
            tv_answer4.setText(examQuestionDatasBean.getaD());
            lin4.setVisibility(View.VISIBLE);
        } else lin4.setVisibility(View.GONE);

        // With a picture set, a file already stored under the question id is loaded directly. If
        // there is no file but there is a network, the download runs on the TasksDao pool and the
        // load is posted to image_ques so Glide is called on the UI thread. Offline with no file,
        // or with no picture, the image stays empty.
        if (examQuestionDatasBean.getPic() != null && FileUtil.fileIsExists(MyApplication.getQuePicPath("" + examQuestionDatasBean.getQuestionId()))) {
            Glide.with(getActivity()).load(MyApplication.getQuePicPath("" + examQuestionDatasBean.getQuestionId())).into(image_ques);
        } else if(examQuestionDatasBean.getPic() != null && !FileUtil.fileIsExists(MyApplication.getQuePicPath("" + examQuestionDatasBean.getQuestionId())) && NetWorkUtils.isNetworkConnected(getActivity())){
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
        // An open question hides the statistics panel and an answered one shows it; the click
        // handlers show it at the moment of answering.
        if (examQuestionDatasBean.isCanDo())
            lin_relation.setVisibility(View.GONE);
        else lin_relation.setVisibility(View.VISIBLE);
        // sA to sD mark the pick and eA to eD the right option, which getAnswer marks only after a
        // wrong pick: the pick then shows the fail icon and the right option the success icon.
        int pick = examQuestionDatasBean.iseA() || examQuestionDatasBean.iseB() || examQuestionDatasBean.iseC()
                || examQuestionDatasBean.iseD() ? R.mipmap.ic_fail : R.mipmap.ic_success;
        // The else-if chain gives an icon only to the first set pick flag in A to D order.
        if (examQuestionDatasBean.issA()) {
            im_answr1.setImageDrawable(getResources().getDrawable(pick));
        } else if (examQuestionDatasBean.issB()) {
            im_answr2.setImageDrawable(getResources().getDrawable(pick));
        } else if (examQuestionDatasBean.issC()) {
            im_answr3.setImageDrawable(getResources().getDrawable(pick));
        } else if (examQuestionDatasBean.issD()) {
            im_answr4.setImageDrawable(getResources().getDrawable(pick));
        }
        // The right option gets the success icon over whatever is there. For a correct pick no e
        // flag is set, so the pick keeps the success icon chosen above.
        if (examQuestionDatasBean.iseA()) {
            im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        } else if (examQuestionDatasBean.iseB()) {
            im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        } else if (examQuestionDatasBean.iseC()) {
            im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        } else if (examQuestionDatasBean.iseD()) {
            im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        }
        // The count texts from the bean are replaced just below by the local statistics; only the
        // probability text and the bar animation taken from the bean remain.
        if (!TextUtils.isEmpty(examQuestionDatasBean.getTimes()))
            tv_do_times.setText(examQuestionDatasBean.getTimes());
        if (!TextUtils.isEmpty(examQuestionDatasBean.getRight()))
            tv_right.setText(examQuestionDatasBean.getRight());
        if (!TextUtils.isEmpty(examQuestionDatasBean.getError()))
            tv_error.setText(examQuestionDatasBean.getError());
        if (!TextUtils.isEmpty(examQuestionDatasBean.getProbability())) {
            tv_probability.setText(examQuestionDatasBean.getProbability());
            reset(examQuestionDatasBean.getProbability());
        }

        // The record's second count rises only on a wrong pick (see getAnswer), so the right count
        // shown is the total minus it and the error count is the value itself. Example: total 5
        // and stored count 2 show 5 done, 3 right and 2 wrong. With no record all three show 0.
        List<ExamStatisticsBean> list = TasksDao.findbyResultQuestionId(examQuestionDatasBean.getQuestionId());
        if (list.size() == 0) {
            tv_do_times.setText("0");
            tv_right.setText("0");
            tv_error.setText("0");
        } else {
            tv_do_times.setText("" + list.get(0).getTotal());
            tv_right.setText("" + (list.get(0).getTotal() - list.get(0).getRight()));
            tv_error.setText("" + list.get(0).getRight());
        }


        // The canDo guard lets only the first tap count. The success icon is shown at once and
        // getAnswer swaps it for the fail icon if the pick is wrong. canDo is cleared before
        // getAnswer, so a second tap during the 300 ms before the page turns does nothing.
        lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (examQuestionDatasBean.isCanDo()) {
                    im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                    examQuestionDatasBean.setsA(true);
                    examQuestionDatasBean.setCanDo(false);
                    lin_relation.setVisibility(View.VISIBLE);
                    getAnswer("" + examQuestionDatasBean.getQuestionId(), "a_a", im_answr1);
                }

            }
        });
        // Same flow as the first row, with code a_b, flag sB and the second icon.
        lin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (examQuestionDatasBean.isCanDo()) {
                    im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                    examQuestionDatasBean.setsB(true);
                    examQuestionDatasBean.setCanDo(false);
                    lin_relation.setVisibility(View.VISIBLE);
                    getAnswer("" + examQuestionDatasBean.getQuestionId(), "a_b", im_answr2);
                }
            }
        });
        // Same flow, with code a_c, flag sC and the third icon; the row is hidden when option C is
        // empty.
        lin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (examQuestionDatasBean.isCanDo()) {
                    im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                    examQuestionDatasBean.setsC(true);
                    examQuestionDatasBean.setCanDo(false);
                    lin_relation.setVisibility(View.VISIBLE);
                    getAnswer("" + examQuestionDatasBean.getQuestionId(), "a_c", im_answr3);
                }
            }
        });
        // Same flow, with code a_d, flag sD and the fourth icon; the row is hidden when option D
        // is empty.
        lin4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (examQuestionDatasBean.isCanDo()) {
                    im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                    examQuestionDatasBean.setsD(true);
                    examQuestionDatasBean.setCanDo(false);
                    lin_relation.setVisibility(View.VISIBLE);
                    getAnswer("" + examQuestionDatasBean.getQuestionId(), "a_d", im_answr4);
                }
            }
        });
    }

    /**
     * 获取答案
     **/
    private void getAnswer(String questionId, String selectAnsw, ImageView imageView) {
        // Compares the pick code (a_a to a_d) with the right answer of the locally stored
        // question. That record must exist, since get(0) on an empty result throws. The id comes
        // in as a string and is parsed again for each store call.
        ExamQuestionBean questionBean = (ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0);
        if (!questionBean.getRightAnswer().equals(selectAnsw)) {
            List<ExamStatisticsBean> list = TasksDao.findbyResultQuestionId(Integer.parseInt(questionId));
            // First wrong answer with no record: stores total 1 and wrong 1, and shows 1 done, 0
            // right, 1 wrong and a fixed 100% rate.
            if (list.size() == 0) {
                tv_do_times.setText("1");
                tv_right.setText("0");
                tv_error.setText("1");
                TasksDao.updateStatustucs(Integer.parseInt(questionId), 1, 1);
                EventBus.getDefault().post(new ExamStatisticsBean(Integer.parseInt(questionId), 1, 0), "ANSWOERINF");
                EventBus.getDefault().post(new examSimpleBean(2, examQuestionDatasBean.getPosition()), "AnswerStatus");
                examQuestionDatasBean.setStatus(2);
                reset("100");
                tv_probability.setText("100%");
                TasksDao.updateQuestion(Integer.parseInt(questionId), questionBean.getTotalNum() + 1, questionBean.getErrorNum() + 1);
            } else {
                // Example: stored total 4 and wrong count 1 show 5 done, 4 - 1 = 3 right and 2
                // wrong, and store total 5 and wrong 2.
                tv_do_times.setText("" + (list.get(0).getTotal() + 1));
                tv_right.setText("" + (list.get(0).getTotal() - list.get(0).getRight()));
                tv_error.setText("" + (list.get(0).getRight() + 1));
                TasksDao.updateStatustucs(Integer.parseInt(questionId), list.get(0).getTotal() + 1, list.get(0).getRight() + 1);
                EventBus.getDefault().post(new ExamStatisticsBean(Integer.parseInt(questionId), list.get(0).getTotal() + 1, list.get(0).getRight()), "ANSWOERINF");
                EventBus.getDefault().post(new examSimpleBean(2, examQuestionDatasBean.getPosition()), "AnswerStatus");
                examQuestionDatasBean.setStatus(2);
                // The question's totalNum and errorNum both grow by one. The record is then read
                // again to get the rate as errorNum * 100 / totalNum in integer division: 2 of 6
                // gives 33. totalNum is at least 1 right after the increment, so the division
                // cannot be by zero.
                TasksDao.updateQuestion(Integer.parseInt(questionId), ((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getTotalNum() + 1, ((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getErrorNum() + 1);
                reset("" + (((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getErrorNum() * 100 / ((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getTotalNum()));
                tv_probability.setText((((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getErrorNum() * 100 / ((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getTotalNum() + ("%")));
            }
            // The pick flags are cleared, the right option gets its e flag and success icon, then
            // the pick's flag is set again and its icon becomes fail. initView reads exactly these
            // flags to redraw the same marks.
            examQuestionDatasBean.setsA(false);
            examQuestionDatasBean.setsB(false);
            examQuestionDatasBean.setsC(false);
            examQuestionDatasBean.setsD(false);
            if (questionBean.getRightAnswer().equals("a_a")) {
                im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                examQuestionDatasBean.seteA(true);
            } else if (questionBean.getRightAnswer().equals("a_b")) {
                im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                examQuestionDatasBean.seteB(true);
            } else if (questionBean.getRightAnswer().equals("a_c")) {
                im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                examQuestionDatasBean.seteC(true);
            } else if (questionBean.getRightAnswer().equals("a_d")) {
                im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                examQuestionDatasBean.seteD(true);
            }
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
            if (selectAnsw.equals("a_a")) {
                examQuestionDatasBean.setsA(true);
            } else if (selectAnsw.equals("a_b")) {
                examQuestionDatasBean.setsB(true);
            } else if (selectAnsw.equals("a_c")) {
                examQuestionDatasBean.setsC(true);
            } else if (selectAnsw.equals("a_d")) {
                examQuestionDatasBean.setsD(true);
            }
        } else {
            List<ExamStatisticsBean> list = TasksDao.findbyResultQuestionId(Integer.parseInt(questionId));
            // First correct answer with no record: stores total 1 and wrong 0, shows 1 done, 1
            // right, 0 wrong, and runs the bar to 0; the rate text keeps its old value.
            if (list.size() == 0) {
                tv_do_times.setText("1");
                tv_right.setText("1");
                tv_error.setText("0");
                TasksDao.updateStatustucs(Integer.parseInt(questionId), 1, 0);
                EventBus.getDefault().post(new ExamStatisticsBean(Integer.parseInt(questionId), 1, 1), "ANSWOERINF");
                EventBus.getDefault().post(new examSimpleBean(1, examQuestionDatasBean.getPosition()), "AnswerStatus");
                examQuestionDatasBean.setStatus(1);
                reset("0");
                TasksDao.updateQuestion(Integer.parseInt(questionId), ((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getTotalNum() + 1, 0);
            } else {
                // Example: stored total 4 and wrong count 1 show 5 done, 4 - 1 + 1 = 4 right and 1
                // wrong, and store total 5 with the wrong count unchanged.
                tv_do_times.setText("" + (list.get(0).getTotal() + 1));
                tv_right.setText("" + (list.get(0).getTotal() - list.get(0).getRight() + 1));
                tv_error.setText("" + list.get(0).getRight());
                TasksDao.updateStatustucs(Integer.parseInt(questionId), list.get(0).getTotal() + 1, list.get(0).getRight());
                EventBus.getDefault().post(new ExamStatisticsBean(Integer.parseInt(questionId), list.get(0).getTotal() + 1, list.get(0).getRight() + 1), "ANSWOERINF");
                EventBus.getDefault().post(new examSimpleBean(1, examQuestionDatasBean.getPosition()), "AnswerStatus");
                examQuestionDatasBean.setStatus(1);
                // A correct pick writes errorNum 0 while totalNum grows, here and in the
                // first-answer branch, so the rate computed next is 0%.
                TasksDao.updateQuestion(Integer.parseInt(questionId), ((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getTotalNum() + 1, 0);
                reset("" + (((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getErrorNum() * 100 / ((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getTotalNum()));
                tv_probability.setText((((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getErrorNum() * 100 / ((ExamQuestionBean) TasksDao.findbyQuestionId(Integer.parseInt(questionId)).get(0)).getTotalNum() + ("%")));
            }
        }
        // The Handler is made on the UI thread, where the click runs. The 300 ms delay leaves the
        // icons on screen before BeginTrainNewActivity.nextPage moves on, and it applies to both
        // right and wrong picks.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BeginTrainNewActivity.nextPage();
            }
        }, 300);

    }

    /**
     * 答案统计
     **/
    private void addExamRelation(String resultId, String questionId, String selectAnsw, final ImageView imageView) {
        // Sends the result id, question id, pick code and user id to the server. On a JSON object
        // reply the server's counts and rate fill both the views and the bean, events go out under
        // the same two tags, and the page turns. An error reply is only logged, so the views stay
        // as they were and the page does not turn.
        Map<String, String> param = new HashMap<>();
        param.put("resultId", resultId);
        param.put("questionId", questionId);
        param.put("chooseQuestion", selectAnsw);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://exam.example/sailor/exam/addExamRelation", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                ExamRelationBean examRelationBean = gson.fromJson(object.toString(), ExamRelationBean.class);
                tv_do_times.setText("" + examRelationBean.getExamRelationData().getMyJoinCount());
                examQuestionDatasBean.setTimes("" + examRelationBean.getExamRelationData().getMyJoinCount());
                tv_right.setText("" + examRelationBean.getExamRelationData().getMyRightCount());
                examQuestionDatasBean.setRight("" + examRelationBean.getExamRelationData().getMyRightCount());
                tv_error.setText("" + examRelationBean.getExamRelationData().getMyErrorCount());
                examQuestionDatasBean.setError("" + examRelationBean.getExamRelationData().getMyErrorCount());
                tv_probability.setText(examRelationBean.getExamRelationData().getProbability());
                examQuestionDatasBean.setProbability(examRelationBean.getExamRelationData().getProbability());
                reset(examQuestionDatasBean.getProbability());
                EventBus.getDefault().post(examRelationBean, "ANSWOERINF");
                EventBus.getDefault().post(examRelationBean.getExamRelationData().getAnswerStatus(), "AnswerStatus");
                // On a wrong pick the server's right answer gets the success icon and the tapped
                // option the fail icon.
                if (!examRelationBean.getExamRelationData().getRightAnswer().equals(selectAnsw)) {
                    examQuestionDatasBean.setsA(false);
                    examQuestionDatasBean.setsB(false);
                    examQuestionDatasBean.setsC(false);
                    examQuestionDatasBean.setsD(false);
                    if (examRelationBean.getExamRelationData().getRightAnswer().equals("a_a")) {
                        im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                        examQuestionDatasBean.setsA(true);
                    } else if (examRelationBean.getExamRelationData().getRightAnswer().equals("a_b")) {
                        im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                        examQuestionDatasBean.setsB(true);
                    } else if (examRelationBean.getExamRelationData().getRightAnswer().equals("a_c")) {
                        im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                        examQuestionDatasBean.setsC(true);
                    } else if (examRelationBean.getExamRelationData().getRightAnswer().equals("a_d")) {
                        im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                        examQuestionDatasBean.setsD(true);
                    }
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
                    if (selectAnsw.equals("a_a")) {
                        examQuestionDatasBean.seteA(true);
                    } else if (selectAnsw.equals("a_b")) {
                        examQuestionDatasBean.seteB(true);
                    } else if (selectAnsw.equals("a_c")) {
                        examQuestionDatasBean.seteC(true);
                    } else if (selectAnsw.equals("a_d")) {
                        examQuestionDatasBean.seteD(true);
                    }
                }
                BeginTrainNewActivity.nextPage();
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
     * 进度条从0逐步增长到s
     **/
    private void reset(final String s) {
        // Runs the bar from 0 up to s, one unit per 30 ms tick, with the first tick at once.
        // Example: for "50" the ticks set 0 through 50, then progress becomes 51, which is more
        // than 50, so the timer stops after 51 ticks, about 1.5 s. s must parse as a number, since
        // it is read with Float.parseFloat on every tick.
        progress = 0;
        // A new Timer is created on every call and the one before is cancelled. Each thread ends
        // when its own task cancels it.
        if (timer != null)
            timer.cancel();
        // The task cancels t, its own timer, and not the field, because a later call may already
        // have put a new timer there.
        final Timer t = timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                bar.setProgress(progress);
                progress++;
                if (progress > Float.parseFloat(s))
                    t.cancel();
            }
        }, 0, 30);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics tracks page time through this onResume call, paired with the onPause
        // call below.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
