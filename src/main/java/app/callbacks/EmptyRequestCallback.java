/*
 * Implements every RequestCallback hook as a no-op, for callers that must supply a callback but
 * react to none of its events.
 */
package app.callbacks;

import callback.RequestCallback;
import okhttp3.Call;

public final class EmptyRequestCallback implements RequestCallback {
    @Override
    public void onStart(Call call) {

    }

    @Override
    public void onComplete(Call call) {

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
