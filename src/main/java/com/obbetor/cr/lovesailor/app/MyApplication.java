package com.obbetor.cr.lovesailor.app;

import android.app.Activity;
import android.app.Application;

import com.obbetor.cr.lovesailor.dao.DatabaseContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application object and the state the screens share while the process lives: who is logged
 * in, the forms being filled across several screens, and the notice counts.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** 0 = crew member (sailor), 1 = shipping company. */
    public static int loginFlag;
    public static boolean is_login;
    public static boolean firstLogin = true;
    /** Whether the logged-in crew member's profile is complete. */
    public static boolean isComplete;
    public static String phone;
    /** Push registration id sent with register. */
    public static String phoneCode;
    public static String customerPhone;

    /** Name of the screen that opened the position / city picker, which the picker returns to. */
    public static String positionFlag = "";
    public static String cityFlag = "";
    /** Certificate category "0" to "5" shown by PositionCertActivity. */
    public static String certFlag = "";
    public static int searchFlag;
    public static int positionDetailFlag;
    public static boolean downLoad;
    public static boolean isCompanyCrew;

    public static Map<String, String> loginCrewInfo = new HashMap<String, String>();
    public static Map<String, String> loginCompanyInfo = new HashMap<String, String>();
    public static Map<String, String> companyInfo = new HashMap<String, String>();
    public static Map<String, String> crewInfo = new HashMap<String, String>();
    public static Map<String, String> companyCrewInfo = new HashMap<String, String>();
    public static Map<String, String> relesePosition = new HashMap<String, String>();
    public static Map<String, String> editPosition = new HashMap<String, String>();
    public static Map<String, String> crewOtherCert = new HashMap<String, String>();
    public static Map<String, String> editFlag = new HashMap<String, String>();
    public static Map<String, String> search = new HashMap<String, String>();
    /** Certificate lists by category key ("crewCert", "personalCert", ...). */
    public static Map<String, Object> certList = new HashMap<String, Object>();
    /** Counts as Strings, except "total", which is an Integer. */
    public static Map<String, Object> crewNoticeNum = new HashMap<String, Object>();
    public static Map<String, Object> compNoticeNum = new HashMap<String, Object>();
    public static List<Map<String, Object>> companyPosition = new ArrayList<Map<String, Object>>();

    private static String token = "";
    private static String userId = "";
    private static final ExecutorService threadPool = Executors.newSingleThreadExecutor();

    private final List<Activity> activities = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        MyApplication.token = token;
    }

    public static String getUserId_2() {
        return userId;
    }

    public static void setUserId(String userId) {
        MyApplication.userId = userId;
    }

    /** One worker, so question-bank downloads run one after another. */
    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    /** Local file of a question's picture, beside the question database. */
    public static String getQuePicPath(String questionId) {
        return new File(DatabaseContext.DATABASE_PATH, questionId + ".jpg").getAbsolutePath();
    }

    public void addActivity_(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity_(Activity activity) {
        activities.remove(activity);
    }

    public void removeALLActivity_() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
