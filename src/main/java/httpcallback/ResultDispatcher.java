/*
 * An immutable holder of the three values that delivery on the main thread needs: callback,
 * originating request and parsed result.
 */
package httpcallback;

import callback.RequestCallback;
import request.HttpRequest;

/**
 * A parsed result on its way to the main thread (run by ActionRunnable kind 11).
 */
public final class ResultDispatcher {

    public final RequestCallback listener;
    public final HttpRequest<?> request;
    /**
     * May be a Response, ResponseBody or InputStream, which the request leaves open.
     */
    public final Object result;

    public ResultDispatcher(RequestCallback listener, HttpRequest<?> request, Object result) {
        this.listener = listener;
        this.request = request;
        this.result = result;
    }
}
