package app.callbacks;

import app.listener.RequestCallback;
import app.net.HttpError;

/**
 * A RequestCallback that ignores every event. It is passed where a callback is required but no
 * reaction is wanted.
 */
public final class EmptyRequestCallback implements RequestCallback {
    @Override
    public void onFailure(HttpError error) {

    }

    @Override
    public void onComplete(HttpError error) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onResponse(Object o) {

    }

    @Override
    public void onError(Exception e) {

    }
}
