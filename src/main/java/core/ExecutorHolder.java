/*
 * Points at the same pool as HttpUtils, so response logging shares threads and queue with
 * requests.
 */
package core;

import java.util.concurrent.ThreadPoolExecutor;

import config.HttpUtils;

/**
 * The executor that response logging runs on: the request executor.
 */
public final class ExecutorHolder {

    public static final ThreadPoolExecutor EXECUTOR = HttpUtils.threadPool;

    private ExecutorHolder() {
    }
}
