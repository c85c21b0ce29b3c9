/*
 * Shows a short toast from any thread. Off the main thread the work is posted to the main looper.
 * On the main thread it runs at once. The caller sets application and may set activityTracker and
 * style. application is the fallback context, the tracker supplies the foreground activity, and
 * the style sets the position.
 */
package toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.util.ToastUtils;
import style.ToastStyle;

/**
 * Shows toasts: on the foreground activity when there is one, else on the application; always on
 * the main thread.
 */
public final class ToastController {

    /**
     * Fallback context. Needs to be set before show is called when no live activity is tracked.
     */
    public Application application;

    public ToastActivityTracker activityTracker;

    public ToastStyle style;

    /**
     * Bound to the main looper, so posted toasts always run on the UI thread whatever thread calls
     * show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ToastController() {
        // Built once ToastManager.application is set; ToastUtils.context is that application.
        ToastUtils.context = ToastManager.application;
    }

    public void show(final CharSequence text) {
        // On the main thread the toast is created right away. Other threads defer it, so the toast
        // appears after show returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private void showNow(CharSequence text) {
        Context context = application;
        // A null tracker or no recorded activity falls back to the application.
        Activity activity = activityTracker != null ? activityTracker.getForegroundActivity() : null;
        // A finishing activity is skipped, so the toast does not attach to a closing screen.
        if (activity != null && !activity.isFinishing()) {
            context = activity;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Without a style the platform's default toast position is kept.
        if (style != null) {
            toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        }
        toast.show();
    }
}
