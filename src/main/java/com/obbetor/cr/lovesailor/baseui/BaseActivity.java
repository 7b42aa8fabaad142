/*
 * Holds the shared behaviour every screen gets by extending this activity. It locks the screen to
 * portrait, registers it with EventBus for its whole lifetime, and records it both with the
 * application object and with AppManager. It reports resume, pause and one event per resume to
 * Umeng analytics. It also provides a runtime-permission helper: perssionCheckAndDo filters out
 * permissions that are already granted and requests the rest with code 555. It keeps the caller's
 * callback in a field, which onRequestPermissionsResult reads once the system answers.
 */
package com.obbetor.cr.lovesailor.baseui;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.AppManager;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {
    /**
     * Evaluated per instance, so it holds the concrete subclass's simple name; a subclass named
     * FooActivity logs and reports analytics events as "FooActivity".
     */
    protected final String TAG=getClass().getSimpleName();
    private MyApplication application;
    private BaseActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        MyLog.e(TAG,"come to "+TAG);
        // Set before super.onCreate, ahead of any layout a subclass inflates after calling super.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏显示
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to a destroyed screen.
        EventBus.getDefault().register(this);
        if (application == null) {
            // 得到Application对象
            application = (MyApplication) getApplication();
        }
        // Both application and mContext must be set before addActivity runs, because addActivity
        // passes mContext to application.addActivity_.
        mContext = this;// 把当前的上下文对象赋值给BaseActivity
        addActivity();// 调用添加Activity方法
        AppManager.getAppManager().addActivity(mContext);



        MobclickAgent.enableEncrypt(true);//日志加密


    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause are paired per screen for session timing; onEvent adds one event
        // named by TAG on every resume.
        MobclickAgent.onResume(mContext);
        MobclickAgent.onEvent(mContext,TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);

    }

    // 添加Activity方法
    public void addActivity() {
        // Depends on onCreate having set application; calling this before onCreate throws a
        // NullPointerException.
        application.addActivity_(mContext);// 调用myApplication的添加Activity方法
    }

    // 销毁当个Activity方法
    public void removeActivity() {
        application.removeActivity_(mContext);// 调用myApplication的销毁单个Activity方法

    }

    // 销毁所有Activity方法
    public void removeALLActivity() {
        // 调用myApplication的销毁所有Activity方法
        application.removeALLActivity_();
    }






    /**
     * Only one pending permission callback exists: a second request made before the first is
     * answered replaces it, so only the later caller hears back.
     */
    com.obbetor.cr.lovesailor.Activity.BaseActivity.MyCallBack persionCallbacks;



    public interface MyCallBack {
        void callback();
        void cancel();
    }




    /**
     * Runs callbacks.callback at once when nothing is missing. Otherwise it asks only for the
     * missing permissions and defers the callback to onRequestPermissionsResult.
     */
    public void perssionCheckAndDo(com.obbetor.cr.lovesailor.Activity.BaseActivity.MyCallBack callbacks, String... perssions) {

        // Before API 23, permissions are granted at install time, so the callback runs without any
        // check.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            List<String> perssionNeedLists = new ArrayList<String>();
            for (String perssion : perssions
                    ) {
                if (!isPerssion(perssion)) {
                    perssionNeedLists.add(perssion);
                }
            }

            // Example: asked for CAMERA and STORAGE with CAMERA already granted, the list holds
            // only STORAGE, so one permission is requested.
            if (perssionNeedLists.size() == 0) {
                callbacks.callback();
            } else {
                String[] strs = new String[perssionNeedLists.size()];
                for (int i = 0; i < perssionNeedLists.size(); i++) {
                    strs[i] = perssionNeedLists.get(i);
                }
                // The code 555 is the value onRequestPermissionsResult switches on; changing it
                // here requires the same change there.
                getPerssion(strs, 555, callbacks);
            }

        } else {
            callbacks.callback();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other code, such as those from requestPermission, are passed only to
        // super.
        switch (requestCode) {
            case 555:
                com.obbetor.cr.lovesailor.Activity.BaseActivity.MyCallBack callback = persionCallbacks;
                // Any denied permission, or an empty grantResults from an interrupted request,
                // runs cancel and shows the toast.
                if (isAll0(grantResults)) {
                    // The null check covers a result that arrives when no callback was stored.
                    if (callback != null) callback.callback();
                } else {
                    if (callback != null) callback.cancel();
                    ToastUtil.show(this, "缺少相应的权限,请到设置-权限管理中开启相应的权限！");
                }
                break;
        }




    }


    private boolean isPerssion(String persion) {
        return ContextCompat.checkSelfPermission(this,
                persion)
                == PackageManager.PERMISSION_GRANTED;

    }

    @TargetApi(23)
    private void getPerssion(String[] persion, int requestCode, com.obbetor.cr.lovesailor.Activity.BaseActivity.MyCallBack callback) {
        // The request is answered asynchronously; the callback stored next is read later in
        // onRequestPermissionsResult.
        requestPermissions(persion, requestCode);
        this.persionCallbacks = callback;
    }


    // 所有结果都为已授权时返回 true
    private boolean isAll0(int[] results) {

        // An empty array returns false.
        if (results.length == 0) {
            return false;
        }
        for (int result : results
                ) {

            // Example: {0, -1} returns false at the second entry, because PERMISSION_GRANTED is 0
            // and a denial is -1.
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }


    /**
     * No callback is stored here, and only code 555 is acted on in onRequestPermissionsResult, so
     * callers must handle their own code elsewhere.
     */
    protected void requestPermission(int code, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, code);

    }


}
