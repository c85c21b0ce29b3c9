/*
 * A LogStrategy that writes every message to logcat at one priority, fixed when it is built.
 */
package defaults;

import android.util.Log;

import logging.LogStrategy;

/**
 * Logs each line to logcat at the given priority (android.util.Log levels, 6 = ERROR).
 */
public final class DefaultStrategy extends LogStrategy {

    private final int priority;

    public DefaultStrategy(int priority) {
        this.priority = priority;
    }

    @Override
    public void log(String tag, String message) {
        // Log.println takes the priority directly, so one class covers every level.
        Log.println(priority, tag, message);
    }
}
