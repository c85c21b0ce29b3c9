package core;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's Handler, under each name the code reads it by.
 */
public final class MainThreadHandler {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static final Handler handler = HANDLER;

    private MainThreadHandler() {
    }
}
