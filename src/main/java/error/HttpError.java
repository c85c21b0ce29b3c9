package error;

import okhttp3.Call;

/**
 * Handed to the start and end hooks of a request: the OkHttp call that carries it.
 */
public final class HttpError {

    public final Call call;

    public HttpError(Call call) {
        this.call = call;
    }
}
