/*
 * Static holder for the toast framework's shared objects. application has to be set before a
 * ToastController is built, because the controller's constructor reads it.
 */
package toast;

import android.app.Application;

import style.ToastStyle;

/**
 * The toast framework's global state, filled in by MyApplication.onCreate.
 */
public final class ToastManager {

    public static Application application;

    public static ToastController controller;

    public static ToastStyle style;

    private ToastManager() {
    }
}
