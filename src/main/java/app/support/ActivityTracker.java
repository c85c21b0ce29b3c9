/*
 * Keeps a process-wide registry of live activities, keyed by class name plus hex hash code, along
 * with the key of the activity most recently created, started or resumed. The lifecycle callbacks
 * add an entry on create and remove it on destroy. finishOthers walks the registry and finishes
 * and drops every activity that is not already finishing. The map and topActivityKey are shared
 * mutable state on the single instance returned by getInstance.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile ActivityTracker instance;
    public final ArrayMap<String, Activity> activities = new ArrayMap<>();
    public String topActivityKey;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public static String keyOf(Object obj) {
        // Example: class a.B with hashCode 255 gives the key "a.Bff".
        return obj.getClass().getName() + Integer.toHexString(obj.hashCode());
    }

    /**
     * 关闭所有未在关闭中的页面（保留列表中的类型除外）
     */
    public final void finishOthers() {
        // 需要保留的页面类型
        Class[] keepClasses = {null};

        ArrayMap<String, Activity> activities = this.activities;
        // 遍历 key 的副本，以便在循环中移除
        for (String key : activities.keySet().toArray(new String[0])) {
            Activity activity = activities.get(key);
            if (activity == null || activity.isFinishing()) {
                continue;
            }

            boolean skip = false;
            for (Class keepClass : keepClasses) {
                // keepClasses holds only null, and getClass() never returns null, so this match
                // never sets skip.
                if (activity.getClass() == keepClass) {
                    skip = true;
                    break;
                }
            }
            if (skip) {
                continue;
            }

            activity.finish();
            activities.remove(key);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivityKey = keyOf(activity);
        activities.put(keyOf(activity), activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String key = keyOf(activity);
        activities.remove(key);
        // Cleared only when the destroyed activity is the tracked top one, so destroying a
        // background activity leaves the top key intact.
        if (keyOf(activity).equals(topActivityKey)) {
            topActivityKey = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        topActivityKey = keyOf(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivityKey = keyOf(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
