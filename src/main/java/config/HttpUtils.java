/*
 * Holds the shared request pool and builds log tags such as "HttpGetRequest" from the request's
 * class.
 */
package config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import request.HttpRequest;

/**
 * The executor requests run on, and the log tag of a request.
 */
public final class HttpUtils {

    /**
     * Four fixed threads with an unbounded queue: extra requests wait rather than being rejected.
     * Core timeout lets idle threads end after 30 seconds.
     */
    public static final ThreadPoolExecutor threadPool =
            new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    static {
        threadPool.allowCoreThreadTimeOut(true);
    }

    private HttpUtils() {
    }

    public static String getLogTag(HttpRequest<?> request) {
        return "Http" + request.getClass().getSimpleName();
    }
}
