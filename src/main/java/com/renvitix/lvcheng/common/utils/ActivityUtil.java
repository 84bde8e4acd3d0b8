/*
 * Process-wide registry of Activities in the order they were registered, letting callers get the
 * newest one or finish all Activities with a given simple class name. pushActivity and
 * currentActivity first drop entries that are already finishing. closeActivity both removes an
 * entry and finishes it. The stack holds strong references until an entry is cleared or closed.
 */
package com.renvitix.lvcheng.common.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Describe:Activity栈管理,按类名关闭已登记的界面
 */
public class ActivityUtil {
    private static ActivityUtil instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityUtil() {
    }

    /**
     * Lazily created singleton; synchronized so two threads cannot create two instances. The stack
     * itself is not synchronized.
     */
    public synchronized static ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    /**
     * 登记界面,已结束的界面先清出栈
     */
    public void pushActivity(Activity activity) {
        clearFinished();
        // Null and duplicate registrations are ignored, so each Activity appears at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 栈顶(最后登记的)界面,没有时为null
     */
    public Activity currentActivity() {
        clearFinished();
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束界面并移出栈
     */
    public void closeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips finish on a screen that is already closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有类名(简单类名)为name的已登记界面
     */
    public void closeActivityName(String name) {
        // Walks from the top down, so when closeActivity removes entry i, the entries still to be
        // visited do not shift.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().getSimpleName().equals(name)) {
                closeActivity(activity);
            }
        }
    }

    private void clearFinished() {
        // Same back-to-front walk, so removal by index stays correct.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                activityStack.remove(i);
            }
        }
    }
}
