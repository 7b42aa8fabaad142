/*
 * Wallet screen. It loads the user's wallet from the server into myWalletBean and shows the
 * balance and any bound account. Four action views lead to a rules page, an account screen, a
 * details screen, or a withdrawal dialog. The dialog reads the same bean and sends a withdrawal
 * request only when three server-supplied flags all pass; success shows the balance as "0" and
 * closes the dialog. The account action and the withdrawal action both do nothing until a load has
 * filled myWalletBean.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.MyWalletBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.tv)
    TextView tv;
    @InjectView(R.id.tv_rule)
    TextView tv_rule;
    @InjectView(R.id.tv_add)
    TextView tv_add;
    @InjectView(R.id.tv_withdraw)
    TextView tv_withdraw;
    @InjectView(R.id.tv_detail)
    TextView tv_detail;
    @InjectView(R.id.tv_money)
    TextView tv_money;
    /**
     * Set by showListDialog and closed from both the dialog's click handlers and takeWallet's
     * callbacks.
     */
    private AlertDialog dialog;
    /**
     * Stays null until getMyWallet first succeeds, and each later success replaces it.
     */
    private MyWalletBean myWalletBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.inject(this);
        ininView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back, so a balance or account changed elsewhere
        // shows on return.
        getMyWallet();
    }

    private void ininView() {
        title.setText("我的钱包");
        getMyWallet();
        tv_add.setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        tv_rule.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                startActivity(new Intent(this, WebCommontActivity.class));
                break;
            case R.id.tv_add:
                Intent i = new Intent(this, AddCountActivity.class);
                // putExtra accepts this bean only because MyWalletBean is Serializable or
                // Parcelable; the receiving screen reads it under the key "myWalletBean".
                if (myWalletBean != null) {
                    i.putExtra("myWalletBean", myWalletBean);
                    startActivity(i);
                }
                break;
            case R.id.tv_withdraw:
                // 钱包数据未加载完时不弹窗
                if (myWalletBean != null) {
                    showListDialog(myWalletBean);
                }
                break;
            case R.id.tv_detail:
                startActivity(new Intent(this, MoneyDetailActivity.class));
                break;

        }
    }

    /**
     * 提现的弹窗
     */
    private void showListDialog(final MyWalletBean myWalletBean) {
        // Drops the reference to any earlier dialog before a new one is built below.
        dialog = null;
        View view = LayoutInflater.from(this)
                .inflate(R.layout.item_withdraw, null);
        ImageView image_exit = (ImageView) view.findViewById(R.id.image_exit);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_earnings = (TextView) view.findViewById(R.id.tv_earnings);
        TextView tv_deduction = (TextView) view.findViewById(R.id.tv_deduction);
        TextView ttvEarningsAll = (TextView) view.findViewById(R.id.ttv_earnings_all);
        TextView tv_divide = (TextView) view.findViewById(R.id.tv_divide);
        TextView tvView = (TextView) view.findViewById(R.id.tv_view);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        // Prefixing "" turns the numbers into Strings, so setText never takes them as resource
        // ids.
        tv_earnings.setText(myWalletBean.getPrice() + "");
        tv_deduction.setText(myWalletBean.getPayPrice() + "");
        tv_divide.setText(myWalletBean.getPlatRate());
        // The listener reads the field dialog when clicked, not now; by then it holds the dialog
        // created further down.
        image_exit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three flags come from the server and are checked in order: amount, then day
                // of month, then once per month. The first one that fails shows its toast and
                // closes the dialog. The toasts say a withdrawal needs at least 100 yuan, must
                // fall on the 1st to 3rd of the month, and is allowed once a month. Only when all
                // three pass is takeWallet called.
                if (!myWalletBean.isIsTakeMoney()) {
                    ToastUtil.show(MyWalletActivity.this, "满100元才能提现");
                    dialog.dismiss();
                } else if (!myWalletBean.isIsTakeDay()) {
                    ToastUtil.show(MyWalletActivity.this, "每个月1到3号才能提现");
                    dialog.dismiss();
                } else if (!myWalletBean.isIsTakeMonth()) {
                    ToastUtil.show(MyWalletActivity.this, "每个月只能提一次");
                    dialog.dismiss();
                } else {
                    takeWallet();
                }
            }
        });

        // Built after the views are wired, using a Holo light dialog theme.
        dialog = new android.app.AlertDialog.Builder(this,
                android.R.style.Theme_Holo_Light_Dialog).create();
        // 设置点击外部关闭对话框
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_style); // 添加动画
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        dialog.setCancelable(true); // 可使用返回键取消对话框
        // The size and the content view are set after show().
        dialog.show();
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Screen-sized height and width, together with the transparent background, let the
        // inflated layout take up the whole screen.
        p.height = d.getHeight(); // 高度设置为屏幕高度
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p); // 设置生效
        dialog.setContentView(view);
    }

    private void takeWallet() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        // Only the user id is sent; no amount is passed from this screen.
        HttpHelper.post(this, this, "http://api.example/sailor/wallet/take", param, "加载中...", new HttpCallInterface() {

            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                Gson gson = new Gson();
                // The balance is set to "0" locally without fetching again; the next onResume load
                // replaces it with the server's value.
                tv_money.setText("0");
                dialog.dismiss();

            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
                // On error the server's message is shown and the dialog stays open.
                ToastUtil.show(MyWalletActivity.this, message);
            }

            @Override
            public void httpSuccess() {
                // A success with no body is handled the same way as a success that returns an
                // object.
                MyLog.d("--------------------->>>", "httpSuccess");
                tv_money.setText("0");
                dialog.dismiss();

            }
        });


    }

    private void getMyWallet() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/wallet/my", param, "加载中...", new HttpCallInterface() {

            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                Gson gson = new Gson();
                // Replaces the bean that the account and withdrawal actions read.
                myWalletBean = gson.fromJson(object.toString(), MyWalletBean.class);
                // Shows the account and relabels tv_add only when an account exists. Otherwise
                // both keep their layout text, and only the balance is updated.
                if (!TextUtils.isEmpty(myWalletBean.getAccount())) {
                    tv.setText(myWalletBean.getAccount());
                    tv_add.setText("修改");

                }
                tv_money.setText(myWalletBean.getPrice() + "");
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
                ToastUtil.show(MyWalletActivity.this, message);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });


    }


}
