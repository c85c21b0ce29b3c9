/*
 * Subclasses decide where output goes, while print is the static entry point every caller uses.
 */
package logging;

import network.HttpConfig;

/**
 * Where request logs go. print sends one line through the configured strategy when logging is on.
 */
public abstract class LogStrategy {

    public abstract void log(String tag, String message);

    public static void print(String tag, String message) {
        HttpConfig config = HttpConfig.instance;
        // Reading the field rather than calling getInstance means nothing is logged, and nothing
        // is thrown, before setup.
        if (config != null && config.logEnabled && config.strategy != null) {
            config.strategy.log(tag, message);
        }
    }
}
