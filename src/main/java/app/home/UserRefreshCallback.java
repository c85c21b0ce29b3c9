/*
 * Callback for the chat user refresh request. It overrides start and finish with empty bodies so
 * the base handlers never run, does nothing with a successful response, and only passes errors to
 * the base onError.
 */
package app.home;

import callback.HttpCallback;
import com.welberix.buyfriends.http.ApiResponse;
import okhttp3.Call;

public final class UserRefreshCallback extends HttpCallback<ApiResponse> {
    public UserRefreshCallback(ProfileFragment profileFragment) {
        super(profileFragment);
    }

    @Override
    public final void onStart(Call call) {
    }

    @Override
    public final void onFinish(Call call) {
    }

    @Override
    public final void onSuccess(ApiResponse obj) {
        ((ApiResponse) obj).getClass();
    }

    @Override
    public final void onError(Exception exc) {
        super.onError(exc);
    }
}
