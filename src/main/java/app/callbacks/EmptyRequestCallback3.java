package app.callbacks;

import callback.RequestCallback;
import error.HttpError;

/**
 * Discards every request event, including cached results and failures.
 */
public final class EmptyRequestCallback3 implements RequestCallback {
    @Override
    public void onStart(HttpError error) {
    }

    @Override
    public void onEnd(HttpError fail) {
    }

    @Override
    public void onSucceed(Object success) {
    }

    @Override
    public void onCacheSucceed(Object response) {
    }

    @Override
    public void onFail(Exception exception) {
    }
}
