/*
 * Implements every RequestCallback method with an empty body, so start, end, success, cached
 * success and failure events are all received and dropped wherever a callback argument is
 * required.
 */
package app.callbacks;

import callback.RequestCallback;
import okhttp3.Call;

public final class EmptyRequestCallback3 implements RequestCallback {
    @Override
    public void onStart(Call call) {
    }

    @Override
    public void onEnd(Call call) {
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
