/*
 * Static entry point for toasts. Until ToastManager.controller has been set, show throws
 * IllegalStateException instead of dropping the text.
 */
package app.util;

import android.content.Context;

import toast.ToastManager;

/**
 * Shows a short toast through the controller that MyApplication sets up.
 */
public final class ToastUtils {

    /** The application context. */
    public static Context context;

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        if (ToastManager.controller == null) {
            throw new IllegalStateException("The toast framework has not been initialised");
        }
        ToastManager.controller.show(text);
    }
}
