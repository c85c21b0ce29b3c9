/*
 * Registered as lifecycle callbacks and records the most recent activity that was created, started
 * or resumed. ToastController reads it so a toast is attached to that activity.
 */
package toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity in the foreground, so a toast can be shown on it.
 */
public final class ToastActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until an activity is created, and again after the recorded one is destroyed.
     */
    private Activity foregroundActivity;

    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Whichever of these three callbacks ran last wins. Pause and stop do not clear the field,
        // so a stopped activity stays recorded until it is replaced or destroyed.
        foregroundActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivity = activity;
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the recorded activity is the one destroyed, so destroying an older
        // activity keeps the newer one recorded.
        if (foregroundActivity == activity) {
            foregroundActivity = null;
        }
    }
}
