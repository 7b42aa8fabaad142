/*
 * Shows one four-answer exam question and lets the user pick an answer once. The question bean
 * given to newInstance is read back from the arguments in onCreateView, and initView draws the
 * text, success and fail icons and stats block from its fields. A tap on a row marks that row,
 * clears canDo and sends the choice through addExamRelation. The reply updates the stats, corrects
 * the marks if the pick was wrong, posts two EventBus events and calls
 * BeginTrainActivity.nextPage. reset animates the progress bar up to the answer probability on a
 * Timer, and the timer field lets a later call stop an earlier run.
 */
package com.obbetor.cr.lovesailor.Exam.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.activity.BeginTrainActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.ExamRelationBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.QuestionBean;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.RoundedRectProgressBar;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Use the {@link ReadFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReadFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Question text and answer state for this page. The click handlers and request callbacks write
     * the sA..sD, eA..eD, canDo and stats fields back into it, so it holds the marks and counts
     * that initView draws from.
     */
    private QuestionBean.ExamQuestionDatasBean examQuestionDatasBean;

    private View view;
    private ImageView im_answr1, im_answr2, im_answr3, im_answr4;
    private LinearLayout lin_relation;
    private TextView tv_do_times, tv_error, tv_right, tv_probability;
    RoundedRectProgressBar bar;
    /**
     * Timer of the running bar animation. reset cancels it before starting another, so a new
     * animation does not run alongside the old one.
     */
    private Timer timer;
    private long progress;

    public ReadFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ReadFragment.

     */
    public static ReadFragment newInstance(QuestionBean.ExamQuestionDatasBean examQuestionDatasBean) {
        ReadFragment fragment = new ReadFragment();
        Bundle args = new Bundle();
        // The bean is stored as a Serializable under ARG_PARAM1, and onCreateView reads it back
        // under the same key.
        args.putSerializable(ARG_PARAM1, examQuestionDatasBean);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_read1, container, false);

        // Without arguments the bare layout is returned. It has no data, no listeners and no
        // animation, and examQuestionDatasBean stays null.
        if (getArguments() != null) {
            examQuestionDatasBean = (QuestionBean.ExamQuestionDatasBean) getArguments().getSerializable(ARG_PARAM1);

            initView();
        }
        return view;
    }

    private void initView() {
        TextView tv_question = (TextView) view.findViewById(R.id.tv_question);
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

        lin_relation = (LinearLayout) view.findViewById(R.id.lin_relation);
        tv_do_times = (TextView) view.findViewById(R.id.tv_do_times);
        tv_error = (TextView) view.findViewById(R.id.tv_error);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_probability = (TextView)view.findViewById(R.id.tv_probability);
        bar = (RoundedRectProgressBar) view.findViewById(R.id.bar);

        tv_question.setText(examQuestionDatasBean.getQuestion());
        tv_answer1.setText(examQuestionDatasBean.getAA());
        tv_answer2.setText(examQuestionDatasBean.getAB());
        tv_answer3.setText(examQuestionDatasBean.getAC());
        tv_answer4.setText(examQuestionDatasBean.getAD());

        // canDo true means the question is not yet answered, so the stats block stays hidden until
        // a pick is made. An answered question shows the block at once.
        if(examQuestionDatasBean.isCanDo()){
            lin_relation.setVisibility(View.GONE);
        }else{
            lin_relation.setVisibility(View.VISIBLE);
        }

        // Rows are checked in order A to D, and only the first set flag among sA..sD gets a
        // success icon. The same holds for eA..eD and the fail icon below.
        if(examQuestionDatasBean.issA()){
            im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        }else if(examQuestionDatasBean.issB()){
            im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        }else if(examQuestionDatasBean.issC()){
            im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        }else if(examQuestionDatasBean.issD()){
            im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
        }

        // Fail icons are applied after success icons, so a row with both flags set ends up showing
        // the fail icon.
        if (examQuestionDatasBean.iseA()){
            im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
        }else if(examQuestionDatasBean.iseB()){
            im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
        }else if(examQuestionDatasBean.iseC()){
            im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
        }else if(examQuestionDatasBean.iseD()){
            im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
        }

        // Empty or null stats leave the layout's default text in place.
        if(!TextUtils.isEmpty(examQuestionDatasBean.getTimes())){
            tv_do_times.setText(examQuestionDatasBean.getTimes());
        }
        if(!TextUtils.isEmpty(examQuestionDatasBean.getRight())){
            tv_right.setText(examQuestionDatasBean.getRight());
        }
        if(!TextUtils.isEmpty(examQuestionDatasBean.getError())){
            tv_error.setText(examQuestionDatasBean.getError());
        }
        // The bar animation starts only when a probability is present.
        if(!TextUtils.isEmpty(examQuestionDatasBean.getProbability())){
            tv_probability.setText(examQuestionDatasBean.getProbability());
            reset(examQuestionDatasBean.getProbability());
        }

        // Each row acts only while canDo is true. canDo is cleared before the request is sent, so
        // later taps are ignored until a failed request sets it back.
        lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examQuestionDatasBean.isCanDo()){
                    // The success icon is shown before the server answers. httpError replaces it
                    // with the placeholder, and the success callback turns it into a fail icon if
                    // the pick was wrong.
                    im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                    examQuestionDatasBean.setsA(true);
                    examQuestionDatasBean.setCanDo(false);
                    lin_relation.setVisibility(View.VISIBLE);
                    // The ids are turned into strings by concatenation. The answer code a_a..a_d
                    // is what the reply's rightAnswer is compared against in the callback.
                    addExamRelation("" + examQuestionDatasBean.getResultId(), "" + examQuestionDatasBean.getQuestionId(),"a_a",im_answr1);
                }
            }
        });

        lin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examQuestionDatasBean.isCanDo()){
                    im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                    examQuestionDatasBean.setsB(true);
                    examQuestionDatasBean.setCanDo(false);
                    lin_relation.setVisibility(View.VISIBLE);
                    addExamRelation("" + examQuestionDatasBean.getResultId(), "" + examQuestionDatasBean.getQuestionId(),"a_b",im_answr2);
                }
            }
        });

        lin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examQuestionDatasBean.isCanDo()){
                    im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                    examQuestionDatasBean.setsC(true);
                    examQuestionDatasBean.setCanDo(false);
                    lin_relation.setVisibility(View.VISIBLE);
                    addExamRelation("" + examQuestionDatasBean.getResultId(), "" + examQuestionDatasBean.getQuestionId(),"a_c",im_answr3);
                }
            }
        });

        lin4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examQuestionDatasBean.isCanDo()){
                    im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                    examQuestionDatasBean.setsD(true);
                    examQuestionDatasBean.setCanDo(false);
                    lin_relation.setVisibility(View.VISIBLE);
                    addExamRelation("" + examQuestionDatasBean.getResultId(), "" + examQuestionDatasBean.getQuestionId(),"a_d",im_answr4);
                }
            }
        });
    }
    /**
     * Sends the chosen answer and handles the reply. selectAnsw and imageView are the tapped row's
     * code and icon, and are final so the callback can use them.
     */
    private void addExamRelation(String resultId,String questionId,final String selectAnsw,final ImageView imageView){
        Map<String, String> param = new HashMap<>();

        param.put("resultId", resultId);
        param.put("questionId", questionId);
        param.put("chooseQuestion", selectAnsw);
        param.put("userId", MyApplication.getUserId_2());

        // Of the four callbacks, only httpSuccessObject and httpError change state here; the other
        // two only log.
        HttpHelper.post(getActivity(), getActivity(), "http://api.example/sailor/exam/addExamRelation", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");

                Gson gson = new Gson();
                ExamRelationBean examRelationBean = gson.fromJson(object.toString(), ExamRelationBean.class);

                // Each count is written both to its TextView and to the bean, so the bean keeps
                // the server's latest stats for the next initView.
                tv_do_times.setText("" + examRelationBean.getExamRelationData().getMyJoinCount());
                examQuestionDatasBean.setTimes("" + examRelationBean.getExamRelationData().getMyJoinCount());
                tv_right.setText("" + examRelationBean.getExamRelationData().getMyRightCount());
                examQuestionDatasBean.setRight("" + examRelationBean.getExamRelationData().getMyRightCount());
                tv_error.setText("" + examRelationBean.getExamRelationData().getMyErrorCount());
                examQuestionDatasBean.setError("" + examRelationBean.getExamRelationData().getMyErrorCount());
                tv_probability.setText(examRelationBean.getExamRelationData().getProbability());
                examQuestionDatasBean.setProbability(examRelationBean.getExamRelationData().getProbability());
                // Restarts the bar from 0 toward the new probability, cancelling any run still in
                // progress.
                reset(examQuestionDatasBean.getProbability());
                // Subscribers tagged ANSWOERINF get the whole reply, and those tagged AnswerStatus
                // get the answer status as an Integer. The tag strings must match the subscribers'
                // tags exactly.
                EventBus.getDefault().post(examRelationBean, "ANSWOERINF");
                EventBus.getDefault().post(Integer.valueOf(examRelationBean.getExamRelationData().getAnswerStatus()),"AnswerStatus");
                //回答错误：标出正确答案和所选的错误答案
                if(!examRelationBean.getExamRelationData().getRightAnswer().equals(selectAnsw)){
                    // All success flags are cleared first, so only the server's right answer stays
                    // marked. If rightAnswer matches none of a_a..a_d, no success flag remains.
                    examQuestionDatasBean.setsA(false);
                    examQuestionDatasBean.setsB(false);
                    examQuestionDatasBean.setsC(false);
                    examQuestionDatasBean.setsD(false);
                    if(examRelationBean.getExamRelationData().getRightAnswer().equals("a_a")){
                        im_answr1.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                        examQuestionDatasBean.setsA(true);

                    }else if(examRelationBean.getExamRelationData().getRightAnswer().equals("a_b")){
                        im_answr2.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                        examQuestionDatasBean.setsB(true);
                    }else if(examRelationBean.getExamRelationData().getRightAnswer().equals("a_c")){
                        im_answr3.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                        examQuestionDatasBean.setsC(true);
                    }else if(examRelationBean.getExamRelationData().getRightAnswer().equals("a_d")){
                        im_answr4.setImageDrawable(getResources().getDrawable(R.mipmap.ic_success));
                        examQuestionDatasBean.setsD(true);
                    }
                    // imageView is the tapped row's icon, so the wrong pick gets the fail icon
                    // even when rightAnswer matched no row.
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fail));
                    if(selectAnsw.equals("a_a")){
                        examQuestionDatasBean.seteA(true);
                    }else if(selectAnsw.equals("a_b")){
                        examQuestionDatasBean.seteB(true);
                    }else if(selectAnsw.equals("a_c")){
                        examQuestionDatasBean.seteC(true);
                    }else if(selectAnsw.equals("a_d")){
                        examQuestionDatasBean.seteD(true);
                    }
                }
                // Runs after every object reply, right or wrong, through a static call on the
                // activity.
                BeginTrainActivity.nextPage();
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
                // The pick is undone, so the question can be answered again.
                examQuestionDatasBean.setsA(false);
                examQuestionDatasBean.setsB(false);
                examQuestionDatasBean.setsC(false);
                examQuestionDatasBean.setsD(false);
                examQuestionDatasBean.setCanDo(true);
                // Hiding the stats and restoring the placeholder icon puts the tapped row back to
                // its unanswered look.
                lin_relation.setVisibility(View.GONE);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
            }
            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }

        });
    }

    /**
     * Animates the bar from 0 up to the given percentage, one step every 30 ms on the Timer's own
     * thread.
     */
    private void reset(String probability) {
        // Drops the last character, expected to be a suffix such as "%". "75%" gives "75", so the
        // bar counts 0..75. The empty check in initView covers only the call from there.
        final String probabilityValue = probability.substring(0,probability.length()-1);
        // stop a still running animation before starting a new one
        if (timer != null) {
            timer.cancel();
        }
        progress = 0;
        // The local reference lets the task cancel its own timer, even after a later reset has
        // replaced the timer field.
        final Timer t = new Timer();
        timer = t;
        t.schedule(new TimerTask() {
            // The task keeps its own counter, so each animation starts from 0 independently of any
            // other run.
            private long progress = 0;

            @Override
            public void run() {
                bar.setProgress(progress);
                progress++;
                // Example: for "75" the bar gets 0 through 75, then progress reaches 76 and the
                // timer stops, after 76 ticks or about 2.3 s. parseFloat also accepts a decimal
                // such as "75.5", which stops after 75.
                if (progress > Float.parseFloat(probabilityValue))
                    t.cancel();
            }
        }, 0, 30);
    }


}
