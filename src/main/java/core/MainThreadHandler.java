/*
 * A single Handler bound to the main looper, for posting work to the UI thread.
 */
package core;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's Handler.
 */
public final class MainThreadHandler {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }
}
