/*
 * Overrides the last hook of each RequestCallback chain and forwards the event to the host's first
 * hook, so the host's own chain runs from the top.
 */
package callback;

import okhttp3.Call;

/**
 * The callback given to a request: it passes every event on to its host (the screen that made
 * the request), so the host shows and hides its loading state and hears of failures, unless a
 * subclass overrides the event without calling super.
 */
public class HttpCallback<T> implements RequestCallback<T> {

    /**
     * With a null host, every event does nothing.
     */
    private final RequestCallback host;

    public HttpCallback(RequestCallback host) {
        this.host = host;
    }

    @Override
    public void onRequestStart(Call call) {
        if (host != null) {
            host.onStart(call);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHttpSuccess(T result) {
        // A cached result also ends here, because the cache chain joins the success chain, so the
        // host hears it as onSucceed.
        if (host != null) {
            host.onSucceed(result);
        }
    }

    @Override
    public void onHttpFail(Exception e) {
        if (host != null) {
            host.onFail(e);
        }
    }

    @Override
    public void onRequestEnd(Call call) {
        if (host != null) {
            host.onEnd(call);
        }
    }
}
