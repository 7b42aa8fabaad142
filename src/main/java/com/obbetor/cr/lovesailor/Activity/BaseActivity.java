/*
 * Base class for the app's activities. Each onCreate logs the class name, stores the instance in
 * the static mContext and registers it with MyApplication and AppManager. It also builds an
 * ImageLoader and turns on Umeng encryption, and onResume and onPause report to Umeng.
 * perssionCheckAndDo runs a MyCallBack at once when the device is below API 23 or every listed
 * permission is already granted. Otherwise it runs the callback after the user answers a request
 * made with code 555: callback() when all results are granted, cancel() plus a toast when any is
 * not.
 */
package com.obbetor.cr.lovesailor.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.AppManager;
import com.obbetor.cr.lovesailor.utils.ImageLoader;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
    private ImageLoader imageLoader;
    protected final String TAG = getClass().getSimpleName();

    /**
     * Static, and set by every onCreate, so it points at the most recently created activity. The
     * Umeng calls in onResume and onPause use the current instance instead.
     */
    protected static BaseActivity mContext;
    private BaseActivity oContext;
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyLog.e(TAG, "come to " + TAG);
        super.onCreate(savedInstanceState);
        mContext = this;
        // application must be set before addActivity below, which calls through it. Each activity
        // instance runs onCreate once, so the field is still null at this point.
        if (null == application) {
            application = (MyApplication) getApplication();
        }
        oContext = this;
        addActivity();
        imageLoader = new ImageLoader(oContext);
        AppManager.getAppManager().addActivity(mContext);
        MobclickAgent.enableEncrypt(true);
    }

    /**
     * 友盟监控当前Activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Logs an Umeng event named after the subclass's simple name, taken from TAG, each time
        // the activity resumes.
        MobclickAgent.onEvent(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Builds a new ImageLoader on every call, replacing the one made in onCreate, so each caller
     * gets a fresh loader bound to this activity.
     */
    public ImageLoader getImageLoader() {
        imageLoader = new ImageLoader(oContext);
        return imageLoader;
    }

    /**
     * 添加activity到全局Application
     */
    public void addActivity() {
        application.addActivity_(oContext);
    }

    /**
     * 从全局Application移除activity
     */
    public void removeActivity() {
        application.removeActivity_(oContext);
    }

    /**
     * 从全局Application移除ALL
     */
    public void removeALLActivity() {
        application.removeALLActivity_();
    }

    protected void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Holds the callback of the latest permission request. Every request uses code 555, so a
     * second request made before the first is answered replaces this field, and only the newer
     * callback runs.
     */
    MyCallBack persionCallbacks;

    public void perssionCheckAndDo(MyCallBack callback, String... perssions) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> perssionNeedLists = new ArrayList<String>();
            for (String perssion : perssions) {
                if (!isPerssion(perssion)) {
                    perssionNeedLists.add(perssion);
                }
            }
            // For example, with CAMERA granted and RECORD_AUDIO not, only RECORD_AUDIO is
            // requested. The callback then waits for the user's answer instead of running here.
            if (perssionNeedLists.size() == 0) {
                callback.callback();
            } else {
                String[] strs = new String[perssionNeedLists.size()];
                for (int i = 0; i < perssionNeedLists.size(); i++) {
                    strs[i] = perssionNeedLists.get(i);
                }
                getPerssion(strs, 555, callback);
            }
        } else {
            callback.callback();
        }
    }


    private boolean isPerssion(String persion) {
        return ContextCompat.checkSelfPermission(this, persion) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(23)
    private void getPerssion(String[] persion, int requestCode, MyCallBack callback) {
        requestPermissions(persion, requestCode);
        persionCallbacks = callback;
    }

    /**
     * Returns false for an empty array. The platform sends an empty array when a request is
     * interrupted, so that case reaches cancel(), not callback().
     */
    private boolean isAll0(int[] values) {
        if (values.length == 0) {
            return false;
        }
        for (int value : values) {
            if (value != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 555: {
                // The stored callback is read but not cleared, so it stays in place until the next
                // request replaces it.
                MyCallBack callback = persionCallbacks;
                if (isAll0(grantResults)) {
                    if (callback != null) {
                        callback.callback();
                    }
                } else {
                    if (callback != null) {
                        callback.cancel();
                    }
                    ToastUtil.show(this, "缺少相应的权限,请到设置-权限管理中开启相应的权限！");
                }
            }
            default:
        }
    }

    public interface MyCallBack {
        void callback();

        void cancel();
    }
}
