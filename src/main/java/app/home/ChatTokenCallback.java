/*
 * Stores a chat token in the profile fragment's key-value store under chatToken, but only when the
 * token request answers with code 200; any other code leaves the cached value untouched.
 */
package app.home;

import callback.HttpCallback;
import com.welberix.buyfriends.http.ApiResponse;

public final class ChatTokenCallback extends HttpCallback<ApiResponse> {
    public final ProfileFragment profile;

    public ChatTokenCallback(ProfileFragment profileFragment, ProfileFragment owner) {
        super(owner);
        this.profile = profileFragment;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (apiResponse.getCode() == 200) {
            profile.kvStore.encode("chatToken", apiResponse.getToken());
        }
    }
}
