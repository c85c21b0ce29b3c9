/*
 * Handles the change-password response: the server message is toasted in every case, and the
 * activity closes only when the code is 200. Errors go to the base handler first, then the
 * exception message is toasted.
 */
package app.callbacks;

import com.welberix.buyfriends.http.ApiResponse;
import com.welberix.buyfriends.ui.activity.ChangePassActivity;

import callback.HttpCallback;
import app.util.ToastUtils;

public final class ChangePassCallback extends HttpCallback<ApiResponse> {

    public final ChangePassActivity activity;

    public ChangePassCallback(ChangePassActivity activity, ChangePassActivity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        ToastUtils.show(apiResponse.getMsg());
        if (apiResponse.getCode() == 200) {
            activity.finish();
        }
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        ToastUtils.show(e.getMessage());
    }
}
