/*
 * A static alias that forwards to HttpConfig.getInstance, so it throws the same way before setup.
 */
package network;

/**
 * The global HTTP settings under the name the callers that add headers use.
 */
public final class HttpClient {

    private HttpClient() {
    }

    public static HttpConfig getInstance() {
        return HttpConfig.getInstance();
    }
}
