/*
 * Handles the password reset response: the server message is toasted, and on code 200 the activity
 * returns result code 503 with an empty intent and finishes. The screen that started it receives
 * that code through its activity result. Errors run the base handler, then toast the exception
 * message.
 */
package app.callbacks;

import android.content.Intent;

import com.welberix.buyfriends.http.ApiResponse;
import com.welberix.buyfriends.ui.activity.ForgetActivity;

import callback.HttpCallback;
import app.util.ToastUtils;

public final class ForgetPassCallback extends HttpCallback<ApiResponse> {

    public final ForgetActivity activity;

    public ForgetPassCallback(ForgetActivity activity, ForgetActivity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        ToastUtils.show(apiResponse.getMsg());
        if (apiResponse.getCode() == 200) {
            Intent intent = new Intent();
            activity.setResult(503, intent);
            activity.finish();
        }
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        ToastUtils.show(e.getMessage());
    }
}
