/*
 * Describes one server a request uses; getHost returns the base URL unless an implementation
 * supplies a separate host.
 */
package config;

import httpmodel.BodyType;
import model.CacheStrategy;
import okhttp3.OkHttpClient;

/**
 * The server a request goes to: host, default body format, client and cache use.
 */
public interface ClientConfig {

    String getBaseUrl();

    default String getHost() {
        return getBaseUrl();
    }

    BodyType getFormat();

    OkHttpClient getHttpClient();

    CacheStrategy getStrategy();

    void reset();
}
