/*
 * Keeps one list of activities, shared through a lazily created singleton, so that
 * finishAllActivity can close every registered activity at once.
 */
package com.obbetor.cr.lovesailor.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, so that a forced logout can close them all at once.
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<Activity>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Walks backwards so that removing null or finishing entries does not skip any, which
        // keeps closed activities from piling up.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity old = activityStack.get(i);
            if (old == null || old.isFinishing()) {
                activityStack.remove(i);
            }
        }
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so the activities opened next start a fresh list.
        activityStack.clear();
    }
}
