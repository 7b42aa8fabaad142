/*
 * Runs a lottery screen. On create it loads the user's lottery info from the server and shows the
 * remaining draws, the rules and the time range, plus a full-screen overlay when the lottery has
 * ended or not yet begun. Tapping start posts a draw, and a success reply starts a chain of
 * CountDownTimer laps that walks a red light over eight image cells, slows on the last laps, stops
 * on the cell the server returned and then shows the prize dialog. The draw count is kept only in
 * tvNumber's text, which activation and draws parse and rewrite. lightPosition, runCount, timeC
 * and lunckyPosition are shared between saveInfo and the TimeCount laps, and timeCount holds the
 * current lap so onDestroy can cancel it.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.luckMainBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.LotteryDialog;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 抽奖
 */
public class LotteryActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.im1)
    ImageView im1;
    @InjectView(R.id.im2)
    ImageView im2;
    @InjectView(R.id.im3)
    ImageView im3;
    @InjectView(R.id.im4)
    ImageView im4;
    @InjectView(R.id.im5)
    ImageView im5;
    @InjectView(R.id.im6)
    ImageView im6;
    @InjectView(R.id.im7)
    ImageView im7;
    @InjectView(R.id.im8)
    ImageView im8;
    @InjectView(R.id.tv_start)
    TextView tv_start;
    @InjectView(R.id.tv_code)
    TextView tvCode;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_number)
    TextView tvNumber;
    @InjectView(R.id.im_share)
    ImageView imShare;
    @InjectView(R.id.tv_rule)
    TextView tvRule;
    @InjectView(R.id.activity_lottery)
    LinearLayout activity_lottery;
    @InjectView(R.id.rl_title)
    RelativeLayout rl_title;
    /**
     * The eight cells in run order. lightPosition and lunckyPosition are indexes into this list,
     * so they must stay within 0 to 7 when a cell is lit.
     */
    private List<ImageView> views = new LinkedList<>();
    /**
     * Tick interval in milliseconds. Each lap lasts nine of these, and onFinish raises it by 200
     * for the slow last laps.
     */
    private int timeC = 10;// 单个跑马的间隔
    /**
     * Index of the cell the next tick lights. Each new TimeCount resets it to 0, and each tick
     * adds one.
     */
    private int lightPosition = 0; // 亮灯的位置坐标
    /**
     * Laps left before the stopping lap. saveInfo sets it to 5, and each onFinish that starts
     * another lap takes one off.
     */
    private int runCount = 5; // 剩余几圈之后停止
    /**
     * Cell where the stopping lap halts and which then stays lit. saveInfo clears its highlight
     * before the next draw.
     */
    private int lunckyPosition = 3; // 幸运位置
    /**
     * Reply of the index call. It is null until that reply arrives, which is why the share tap
     * checks it.
     */
    private luckMainBean luckMainBean;
    /** The prize of the last draw, as the server names it. */
    private String prize;
    /** The lap of the draw animation that is running now. */
    private TimeCount timeCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lottery);
        // Fills the @InjectView fields from the layout just set. initView and every callback below
        // read these fields, so this call has to come first.
        ButterKnife.inject(this);
        initView();
        // Loads the draw count, rules and status, and the reply fills luckMainBean.
        luckIndex();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the running lap stops its ticks and its onFinish, which would otherwise touch
        // views and start more laps after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        // Backgrounds go through bitmapDrawable, which decodes them in RGB_565.
        activity_lottery.setBackgroundDrawable(bitmapDrawable(R.mipmap.bg_lottery));
        rl_title.setBackgroundDrawable(bitmapDrawable(R.mipmap.lottery_title));
        title.setText("抽奖");
        tvCode.setOnClickListener(this);
        imShare.setOnClickListener(this);
        // The order of adding sets each cell's index: im1 is 0 and im8 is 7, the cell that
        // onFinish treats as the last.
        views.add(im1);
        views.add(im2);
        views.add(im3);
        views.add(im4);
        views.add(im5);
        views.add(im6);
        views.add(im7);
        views.add(im8);
        try {
            // Each start tap posts one draw. The button is disabled while a run is on, so taps
            // don't start overlapping runs.
            tv_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveInfo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成随机数
     */
    private int randomNum(int minNum, int maxNum) {
        int max = maxNum;
        int min = minNum;
        Random random = new Random();
        // nextInt(max) yields 0 to max-1, and the modulo folds that into max-min+1 values before
        // min is added. For min 3 and max 8, nextInt gives 0..7, mod 6 gives 0..5, and the result
        // is 3..8. nextInt throws when max is not positive.
        return random.nextInt(max) % (max - min + 1) + min;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                // The dialog hands back the entered code, which activateCode posts.
                LotteryDialog.showCodeDialog(mContext, new LotteryDialog.MyCallBack() {

                    @Override
                    public void callback(String code) {
                        activateCode(code);
                    }
                });
                break;
            case R.id.im_share:
                // Share data comes from the index reply, so sharing waits until that reply has
                // arrived.
                if (luckMainBean != null) {
                    shareWeb();
                }
                break;
        }
    }

    /**
     * 分享
     */
    private void shareWeb() {
        // Builds a web-link share from the server's share info, with a bundled image as the
        // thumbnail; the outcome goes to umShareListener.
        UMWeb web = new UMWeb(luckMainBean.getShareInfoData().getUrl());
        UMImage umImag = new UMImage(mContext, R.mipmap.luck_share);
        web.setThumb(umImag); //缩略图
        web.setDescription(luckMainBean.getShareInfoData().getContent());
        web.setTitle(luckMainBean.getShareInfoData().getTitle());//标题
        ShareAction shareAction = new ShareAction(mContext).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA
                        , SHARE_MEDIA.WEIXIN
                        , SHARE_MEDIA.WEIXIN_CIRCLE
                        , SHARE_MEDIA.QZONE)
                .setCallback(umShareListener);
        // Opens the share picker, limited to the four platforms listed above.
        shareAction.open();
    }

    /**
     * 首页
     */
    private void luckIndex() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        // HttpHelper posts with a loading message and calls back one of four methods. Only an
        // object reply fills the page.
        HttpHelper.post(this, this, "http://app-api.example/sailor/luck/index", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                android.util.Log.e("httpSuccessObject", data.toString());
                Gson gson = new Gson();
                luckMainBean = gson.fromJson(data.toString(), com.obbetor.cr.lovesailor.Exam.activity.bean.luckMainBean.class);
                // From here on tvNumber is the only store of the draw count; activateCode and
                // saveInfo parse it and write it back.
                tvNumber.setText(luckMainBean.getCount() + "");
                tvRule.setText(luckMainBean.getRule());
                // The time range is shown only when the begin time is not 1, with both ends
                // formatted by dateToString5.
                if (luckMainBean.getBeginTime() != 1) {
                    tvTime.setText(DateUtils.dateToString5(luckMainBean.getBeginTime()) + "~" + DateUtils.dateToString5(luckMainBean.getEndTime()));
                }
                if (!luckMainBean.isIsShowButton()) {
                    tvCode.setVisibility(View.GONE);
                }
                // Either status covers the page with a full-screen image whose tap closes the
                // activity, so no draw can be made.
                if (luckMainBean.getAcitivtyStatus() == 1) {
                    //已结束
                    mengcengDialog(R.mipmap.finish);
                } else if (luckMainBean.getAcitivtyStatus() == 3) {
                    //未开始
                    mengcengDialog(R.mipmap.unbegin);
                }
            }

            @Override
            public void httpSuccessArray(JSONArray data) {
                android.util.Log.e("httpSuccessArray", "httpSuccessArray");
            }

            @Override
            public void httpError(String error) {
                android.util.Log.e("httpError", "httpError");
            }

            @Override
            public void httpSuccess() {
                android.util.Log.e("httpSuccess", "httpSuccess");
            }
        });
    }

    /**
     * 激活码
     */
    private void activateCode(String code) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("code", code);
        HttpHelper.post(this, this, "http://app-api.example/sailor/luck/activateCode", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                android.util.Log.e("httpSuccessObject", data.toString());
                ToastUtil.show(mContext, "激活成功！");
                // Adds one draw by parsing the shown count. This needs tvNumber to hold a plain
                // integer, which luckIndex sets.
                tvNumber.setText((Integer.parseInt(tvNumber.getText().toString()) + 1) + "");
            }

            @Override
            public void httpSuccessArray(JSONArray data) {
                android.util.Log.e("httpSuccessArray", "httpSuccessArray");
                ToastUtil.show(mContext, "激活成功！");
                tvNumber.setText((Integer.parseInt(tvNumber.getText().toString()) + 1) + "");
            }

            @Override
            public void httpError(String error) {
                android.util.Log.e("httpError", error);
                ToastUtil.show(mContext, "激活失败！");
            }

            // All three success forms count as an activation, whichever one the helper reports.
            @Override
            public void httpSuccess() {
                android.util.Log.e("httpSuccess", "httpSuccess");
                ToastUtil.show(mContext, "激活成功！");
                tvNumber.setText((Integer.parseInt(tvNumber.getText().toString()) + 1) + "");
            }
        });
    }

    /**
     * 抽奖
     */
    private void saveInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://app-api.example/sailor/luck/saveInfo", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // The reply names the cell and the prize the server drew: the run stops there.
                httpSuccess();
                // optInt and optString return defaults instead of throwing when a field is
                // missing. onTick reads the position only during the stopping lap, so setting it
                // after the run has started still takes effect.
                lunckyPosition = data.optInt("position");
                prize = data.optString("prize");
            }

            @Override
            public void httpSuccessArray(JSONArray data) {

            }

            @Override
            public void httpError(String error) {
                // The server's error text is shown as it is; no run starts and the count stays the
                // same.
                ToastUtil.show(mContext,error);
            }

            @Override
            public void httpSuccess() {
                // Starts a draw; a reply with data then moves the stop cell to the drawn one.
                tvNumber.setText((Integer.parseInt(tvNumber.getText().toString()) - 1) + "");
                //  启动抽奖动画
                tv_start.setClickable(false);
                tv_start.setEnabled(false);
                runCount = 5;
                timeC = 50;// 单个跑马的间隔
                // Clears the cell left lit by the previous draw before its index is replaced by
                // the default stop cell 5.
                views.get(lunckyPosition).setBackgroundResource(R.color.lottery_nomor);
                lunckyPosition = 5;
                // First lap: nine intervals of 50 ms, about 450 ms for one pass over the eight
                // cells.
                timeCount = new TimeCount(timeC * 9, timeC);
                timeCount.start();
            }
        });

    }


    /**
     * Each share outcome only shows a toast; nothing else on the page changes.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(mContext, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 启动抽奖动画
     */

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            // Resetting lightPosition here makes every new lap start from cell 0, including the
            // lap that onFinish creates just before its own final check.
            lightPosition = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            android.util.Log.i(">>>", "---" + lightPosition);
            // While laps remain, each tick moves the red light on by one cell: the previous cell
            // goes back to normal and the current one turns red.
            if (runCount > 0) {
                if (lightPosition > 0) {
                    views.get(lightPosition - 1).setBackgroundResource(R.color.lottery_nomor);
                }
                // At position 8 there is no cell to light, so that tick only clears cell 7.
                if (lightPosition < 8) {
                    views.get(lightPosition).setBackgroundColor(Color.RED);
                }
            } else if (runCount == 0 && lightPosition <= lunckyPosition) {
                // In the stopping lap the light moves only as far as lunckyPosition. With
                // lunckyPosition 3, ticks at positions 0 to 3 move the light, and ticks from 4
                // onward leave cell 3 red.
                if (lightPosition > 0) {
                    views.get(lightPosition - 1).setBackgroundResource(R.color.lottery_nomor);
                }
                if (lightPosition < 8) {
                    views.get(lightPosition).setBackgroundColor(Color.RED);
                }
            }
            lightPosition++;

        }

        @Override
        public void onFinish() {
            android.util.Log.i(">>>", "onFinish==" + runCount);
            ImageView imLast = views.get(7);
            // Trace from runCount 5 at 50 ms: laps two to four run at 50 ms, the fifth at 250 ms
            // and the sixth at 450 ms, each lap nine intervals long. Once the sixth lap starts,
            // runCount is 0, so that lap stops on the lucky cell.
            if (runCount != 0) {
                imLast.setBackgroundResource(R.color.lottery_nomor);
                if (runCount < 3) {
                    timeC = timeC + 200;
                }
                timeCount = new TimeCount(timeC * 9, timeC);
                timeCount.start();
                runCount--;
            }
            // A lap started just above has already reset lightPosition to 0, so this block runs
            // only at the end of the stopping lap, after its ticks have passed cell 7. It then
            // re-enables the start button and shows the prize dialog.
            if (runCount == 0 && lightPosition >= 8) {
                tv_start.setClickable(true);
                tv_start.setEnabled(true);
                // Unless the last cell is the lucky one, it is cleared and only the lucky cell stays lit.
                if (lunckyPosition != views.size() - 1) {
                    imLast.setBackgroundResource(R.color.lottery_nomor);
                }
                LotteryDialog.showLuckDialog(mContext, prize);
            }
        }
    }




    private BitmapDrawable bitmapDrawable(int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes two bytes a pixel instead of four and keeps no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = this.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
        try {
            // The stream is closed once decoding is done; a failure to close is only logged.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(this.getResources(),bitmap);
    }

    public void mengcengDialog(int id) {
        // Full-screen overlay showing the given image. setCancelable(false) stops back presses and
        // outside taps from closing it, so the only way out is tapping the image, which also
        // finishes the activity.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(id);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.addContentView(imageView, params);
        dialog.setCancelable(false);
        dialog.show();
        //对话框铺满屏幕
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        // The window's width and height are set to the display's after show, so the image covers
        // the whole screen.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        dialog.getWindow().setAttributes(p);
    }
}
