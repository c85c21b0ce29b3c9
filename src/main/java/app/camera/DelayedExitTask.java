/*
 * A Runnable that, when posted and run, calls finishOthers on the shared ActivityTracker instance
 * to close the app's open screens.
 */
package app.camera;

import app.support.ActivityTracker;

/**
 * Posted after the home screen went to the background on a double back press: closes every open activity.
 */
public final class DelayedExitTask implements Runnable {
    public final int kind;

    public DelayedExitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ActivityTracker.getInstance().finishOthers();
    }
}
