/*
 * One mutable settings object, reached through the static instance field. getInstance fails fast
 * when it is missing, while LogStrategy.print reads the field directly. All fields are plain and
 * public, read and written without locking.
 */
package network;

import java.util.HashMap;

import config.ClientConfig;
import config.ResponseHandler;
import logging.LogStrategy;
import okhttp3.OkHttpClient;
import parser.DefaultResponseParser;

/**
 * The settings every request reads: client, server, response handler, retry policy, logging and
 * the headers sent with every request. MyApplication fills one in and publishes it as instance.
 */
public final class HttpConfig {

    public static HttpConfig instance;

    public OkHttpClient client;
    public ClientConfig server;
    public ResponseHandler responseHandler;
    public DefaultResponseParser responseParser;
    public LogStrategy strategy;
    public boolean logEnabled;
    /**
     * Extra attempts after the first, made only on IOException; 0 means a single attempt.
     */
    public int retryCount;
    /**
     * The pause between attempts, in milliseconds.
     */
    public long retryTime;
    public final HashMap<String, String> headers = new HashMap<>();

    public HttpConfig(OkHttpClient client) {
        this.client = client;
    }

    public static HttpConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("HttpConfig has not been set up");
        }
        return instance;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public HttpConfig addHeader(String key, String value) {
        // A null key or value is dropped silently, and a repeated key replaces the earlier value.
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return this;
    }
}
