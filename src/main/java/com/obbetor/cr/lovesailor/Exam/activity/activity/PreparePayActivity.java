/*
 * Lets the user pay for a video through the Alipay SDK. initView reads price and videoId from the
 * intent, shows the price and makes the pay label call pay. pay posts videoId and the user id to
 * the server; a JSON object with a url field is taken as the order string and passed to payV2.
 * payV2 and authV2 each run a blocking Alipay task on a new thread and send the result map to
 * mHandler, which either closes the page or shows a Toast. authV2 builds and signs its own auth
 * string from the constants.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.pay.AuthResult;
import com.obbetor.cr.lovesailor.pay.PayResult;
import com.obbetor.cr.lovesailor.pay.util.OrderInfoUtil2_0;
import com.obbetor.cr.lovesailor.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreparePayActivity extends BaseActivity {

    // 商户PID
    public static final String PID = "YOUR_ALIPAY_PID";
    // 商户收款账号
    public static final String TARGET_ID = "";
    // 商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = "";
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    public static final String RSA2_PRIVATE = "";
    /**
     * Message codes that tell mHandler whether msg.obj holds a pay result or an auth result.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.tv_money)
    TextView tv_money;
    @InjectView(R.id.tv_pay)
    TextView tv_pay;
    private String price;
    private String videoId;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main looper; results from the worker threads reach the UI only through here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A successful payment just closes this page; any other status keeps it
                        // open and shows a failure Toast.
                        finish();
                    } else {
                        Toast.makeText(PreparePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PreparePayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PreparePayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_prepare_pay);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        price = getIntent().getStringExtra("price");
        videoId = getIntent().getStringExtra("videoId");
        // The price is shown exactly as passed in; a missing extra gives null, which TextView
        // displays as empty.
        tv_money.setText(price);
        title.setText("支付");
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        Map<String, String> param = new HashMap<>();
        param.put("videoId", videoId);
        param.put("userId", MyApplication.getUserId_2());
        // Only httpSuccessObject carries the payment forward; the other three callbacks just log.
        HttpHelper.post(this, this, "https://api.sample.example/sailor/video/pay",
                param,
                "加载中...",
                new HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject json) {
                        MyLog.d("--------------------->>>", "httpSuccessObject" + json.toString());
                        // Without a url field nothing further happens and no message is shown to
                        // the user.
                        if (json.has("url")) {
                            String orderInfo = json.optString("url");   // 订单信息
                            // The order string goes to payV2 unchanged; this callback does no
                            // signing of its own.
                            payV2(orderInfo);
                        }
                    }

                    @Override
                    public void httpSuccessArray(JSONArray json) {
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
     * 支付宝支付业务
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PreparePayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map travels as msg.obj and is read back in the SDK_PAY_FLAG case.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝账户授权业务
     */
    public void authV2(View v) {
        // Goes no further unless PID, APPID and TARGET_ID are all non-empty and at least one of
        // the two private keys is set; otherwise it shows a warning dialog whose button only
        // dismisses it.
        if (TextUtils.isEmpty(PID) || TextUtils.isEmpty(APPID)
                || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))
                || TextUtils.isEmpty(TARGET_ID)) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }

        // RSA2 is preferred: when RSA2_PRIVATE is non-empty it signs with that key in RSA2 mode,
        // otherwise with RSA_PRIVATE in plain RSA mode.
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID, TARGET_ID, rsa2);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

        String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(authInfoMap, privateKey, rsa2);
        // The auth string is the parameter string, an ampersand, then the signature as getSign
        // returns it.
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(PreparePayActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // This thread only forwards the map; mHandler decides success and shows the Toast.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

}
