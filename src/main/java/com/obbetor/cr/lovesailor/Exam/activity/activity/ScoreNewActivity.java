/*
 * Shows one stored exam result: the subject, the time used, the score, and the counts of wrong and
 * unanswered questions. A score below the pass mark turns the screen red. From this screen the
 * user can open a review of the wrong questions or of all questions, or share the result. initView
 * reads the intent values, loads the result row from TasksDao and hands it to setData. setData
 * checks whether the result's questions are all in the local question table and fetches them from
 * the server if not. The canClick flag links these steps: the review buttons open
 * ViewTrainNewActivity only once the questions are local. Sharing asks the server for an image and
 * opens the share panel, and onResume awards points when the user comes back.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.FinishTrainInfBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionBean;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionNewBean;
import com.obbetor.cr.lovesailor.daobean.ExamResultBean;
import com.obbetor.cr.lovesailor.daobean.examContect;
import com.obbetor.cr.lovesailor.utils.AddPointUtil;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copied from the result in setData. When it is zero, the wrong-question button shows a toast
     * instead of opening the review.
     */
    private int errorNum;
    private int id;
    /**
     * The result shown on screen. setData sets it, and the share button reads it; the button does
     * nothing while it is null.
     */
    private ExamResultBean examResultBean;
    /**
     * Intent value. A value of 1 opens the share-hint overlay when the screen starts.
     */
    private int tag;
    private int resultId;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.right)
    ImageView right;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_usertime)
    TextView tv_usertime;
    @InjectView(R.id.tv_score)
    TextView tv_score;
    @InjectView(R.id.tv_total_inf)
    TextView tv_total_inf;
    @InjectView(R.id._image_head)
    CircularImage user_image;
    @InjectView(R.id.rl_score)
    RelativeLayout rl_score;
    @InjectView(R.id.view_error)
    RelativeLayout view_error;
    @InjectView(R.id.view_all)
    RelativeLayout view_all;
    @InjectView(R.id.lin_all)
    LinearLayout lin_all;


    private FinishTrainInfBean finishTrainInfBean = new FinishTrainInfBean();
    /**
     * Question links parsed from the result's stored JSON. Their question ids drive the
     * local-cache check.
     */
    private List<examContect> examRelationList = new ArrayList<examContect>();
    /**
     * Stays false until the questions are known to be cached. Either the exact-count check in
     * setData or a successful getQuestion sets it to true, and both review buttons check it.
     */
    private boolean canClick = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_score);
        // Injection must come after setContentView so the ids can be found. initView must come
        // after injection because it uses the bound views.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a successful share-info response sets hasShare. Awarding the points here and then
        // clearing the flag means one share gives one award of value 8 on return.
        if (hasShare) {
            AddPointUtil.addPoint(mContext, this, 8);
            hasShare = false;
        }

    }

    private void initView() {
        right.setVisibility(View.VISIBLE);
        // A missing extra defaults to 0 for id, tag and resultId.
        id = getIntent().getIntExtra("id", 0);
        tag = getIntent().getIntExtra("tag", 0);
        resultId = getIntent().getIntExtra("resultId", 0);

        if (tag == 1) {
            mengcengDialog();
        }
        // The result is looked up by exam id first. Only when that finds no row is it looked up by
        // resultId. The first row found is used.
        if (TasksDao.findbyExamId(id).size() > 0) {
            setData(TasksDao.findbyExamId(id).get(0));
        } else {
            setData(TasksDao.findbyResultId(resultId).get(0));
        }
        view_error.setOnClickListener(this);
        view_all.setOnClickListener(this);
        title.setText("考试成绩");
        user_image.setVisibility(View.VISIBLE);
        // The avatar is loaded only when the logged-in crew info holds a non-empty head path. That
        // path is placed into a fixed image address with a small-size suffix.
        if (MyApplication.loginCrewInfo.get("headUrl") != null && !"".equals(MyApplication.loginCrewInfo.get("headUrl"))) {
            Glide.with(this)
                    .load("http://cdn.example/" + MyApplication.loginCrewInfo.get("headUrl") + "-s.0.jpg")
                    .fitCenter()
                    .centerCrop()
                    .into(user_image);
        }


        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a network connection only the toast is shown. With a connection, the
                // share request also needs the result that setData stored.
                if (NetWorkUtils.isNetworkConnected(mContext)) {
                    if (examResultBean != null) {
                        getShareInf(examResultBean);
                    }
                } else {
                    ToastUtil.show(mContext, "无法连接到网络，请稍后再试");
                }

            }
        });
        // Any non-empty "show" extra also opens the overlay. When tag is 1 as well, the overlay is
        // shown twice.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("show"))) {
            mengcengDialog();
        }
    }

    private void setData(ExamResultBean examResultBean) {
        this.examResultBean = examResultBean;
        tv_title
                .setText(examResultBean.getsubjectName());
        tv_usertime.setText(examResultBean.getuseTime());
        tv_score.setText(examResultBean.gettotalScore() + "");
        // The pass mark is 70 and rises to 80 for subject names containing the given text. For
        // example, a score of 75 fails in that subject and passes in the others.
        int passScore = 70;
        if (examResultBean.getsubjectName().contains("避碰")) {
            passScore = 80;
        }
        // Below the pass mark, the score area and the whole layout switch to the error
        // backgrounds. There is no branch that sets the passing look.
        if (examResultBean.gettotalScore() < passScore) {
            rl_score.setBackgroundResource(R.mipmap.bg_error);
            lin_all.setBackgroundResource(R.color.bg_red);
        }
        tv_total_inf.setText("做错" + examResultBean.geterrorNum() + "题；未做" + examResultBean.getndNum() + "题。");
        errorNum = examResultBean.geterrorNum();
        Gson gson = new Gson();
        // The parsed list replaces examRelationList. Its getQuestionId values are joined below
        // into the lookup list.
        examRelationList = gson.fromJson(examResultBean.getexamRelationList(),
                new TypeToken<ArrayList<examContect>>() {
                }.getType());
        String ids = "";
        // Builds a quoted, bracketed list. For example, question ids 12 and 15 give "('12','15')".
        // With an empty list only ")" remains.
        for (int i = 0; i < examRelationList.size(); i++) {
            if (i == 0) {
                ids = "('" + examRelationList.get(i).getQuestionId() + "'";
            } else {
                ids = ids + "," + "'" + examRelationList.get(i).getQuestionId() + "'";
            }

        }
        ids = ids + ")";
        // 本地缓存的题目不足 100 道时重新拉取题库
        List<Integer> questionDbList = TasksDao.findQuestions(ids);
        // Any count other than exactly 100 found rows starts a download. Only a count of exactly
        // 100 enables the review buttons at once.
        if (questionDbList.size() != 100) {
            getQuestion();
        } else {
            canClick = true;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_error:
                if (canClick) {
                    if (errorNum == 0) {
                        ToastUtil.show(ScoreNewActivity.this, "您没有错题！");
                    } else {
                        // tag 1 asks the review screen for the wrong questions, and tag 2 below
                        // asks for all of them. Both pass the same resultId and id.
                        Intent intent = new Intent(
                                ScoreNewActivity.this,
                                ViewTrainNewActivity.class);
                        intent.putExtra("resultId", resultId);
                        intent.putExtra("id", id);
                        intent.putExtra("tag", 1);
                        startActivity(intent);
                    }
                } else {
                    // Until the questions are cached, a notice dialog with empty ok and cancel
                    // callbacks is shown instead of the review.
                    DialogWithList.showSimpleDialog(mContext, "题库没有缓存到本地，请连接网络后操作！", "", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {

                        }

                        @Override
                        public void no() {

                        }
                    });
                }

                break;
            case R.id.view_all:
                if (canClick) {
                    Intent intent2 = new Intent(ScoreNewActivity.this,
                            ViewTrainNewActivity.class);
                    intent2.putExtra("resultId", resultId);
                    intent2.putExtra("id", id);
                    intent2.putExtra("tag", 2);
                    startActivity(intent2);
                } else {
                    DialogWithList.showSimpleDialog(mContext, "题库没有缓存到本地，请连接网络后操作！", "", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {

                        }

                        @Override
                        public void no() {

                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    /**
     * These callbacks only show a toast or write a log for the share outcome. Points depend on
     * hasShare, which is set when the share info arrives, not in onResult.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            Toast.makeText(ScoreNewActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            Toast.makeText(ScoreNewActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            Toast.makeText(ScoreNewActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * shareImg is the image path returned by the server. The medium-size variant is handed to the
     * share panel, which offers four platforms.
     */
    private void shareWeb(String shareImg) {
        //分享图像
        UMImage umImag = new UMImage(this, "http://cdn.example/" + shareImg + "-m.0.jpg");

        UMWeb web = new UMWeb("http://cdn.example/" + shareImg + "-s.0.jpg");
        web.setThumb(umImag);  //缩略图
        web.setDescription("");//描述
        web.setTitle("");

        new ShareAction(this)
                .withMedia(umImag)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .open();
    }


    /**
     * Shows the share-hint image in a custom-style dialog. Tapping the image closes the dialog.
     */
    public void mengcengDialog() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_tishishare);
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


        // The window size is changed after show. The width is 60% of the screen (for example, 1080
        // px gives 648) and the height is the full screen height.
        WindowManager manager = getWindowManager();
        Display d = manager.getDefaultDisplay();   //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.6);    //宽度为屏幕的60%
        p.height = d.getHeight();     //高度设置为屏幕的100%
        dialog.getWindow().setAttributes(p);     //设置生效

    }


    /**
     * Set when the share info arrives, then read and cleared in onResume.
     */
    private Boolean hasShare = false;

    private void getShareInf(ExamResultBean examResultBean) {
        String url = "http://api.example/sailor/examNew/shareResult";
        Map<String, String> param = new HashMap<String, String>();
        // A resultId of -1 is sent as an empty string. Any other value is sent as its decimal
        // text.
        if (examResultBean.getresultId() == -1) {
            param.put("resultId", "");
        } else {
            param.put("resultId", examResultBean.getresultId() + "");
        }
        param.put("subjectName", examResultBean.getsubjectName());
        param.put("useTime", examResultBean.getuseTime());
        param.put("totalScore", examResultBean.gettotalScore() + "");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, url, param, "加载中...", new HttpCallInterface() {

            @Override
            public void httpSuccess() {

            }

            @Override
            public void httpSuccessObject(JSONObject data) {
                Gson gson = new Gson();
                // hasShare is set as soon as the panel opens, before the user picks a platform or
                // the share finishes.
                shareWeb(data.optString("shareImg"));
                hasShare = true;//标志位，返回页面时加积分
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {
            }
        });
    }

    private void getQuestion() {
        String urlString = "http://api.example/sailor/examNew/questionV2";
        Map<String, String> param = new HashMap<String, String>();
        // Asks for this result's question set starting from question id 0.
        param.put("resultId", resultId + "");
        param.put("userId", MyApplication.getUserId_2());
        param.put("maxQuestionId", 0 + "");
        HttpHelper.post(this, this, urlString, param, "加载中...", new HttpCallInterface() {

            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                ExamQuestionNewBean examQuestionNewBean = gson.fromJson(object.toString(), ExamQuestionNewBean.class);
                // Each returned question is saved through TasksDao. canClick allows the reviews
                // only after all of them are stored.
                for (int i = 0; i < examQuestionNewBean.getQuestionList().size(); i++) {
                    TasksDao.saveQuestion(examQuestionNewBean.getQuestionList().get(i));
                }
                canClick = true;
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
                // On failure the buttons stay locked and keep showing the notice. getQuestion is
                // only called from setData, so nothing retries while this screen stays open.
                canClick = false;
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });

    }

}
