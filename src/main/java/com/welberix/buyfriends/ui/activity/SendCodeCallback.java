/*
 * Handles the reply to the password-reset code request. A response code other than
 * ApiClientConfig.NET_SUCCESS shows the server message as a toast, while success sets the
 * ForgetActivity countdown to 60 and starts it.
 */
package com.welberix.buyfriends.ui.activity;

import com.welberix.buyfriends.http.ApiClientConfig;
import com.welberix.buyfriends.http.ApiResponse;

import callback.HttpCallback;

import app.util.ToastUtils;

public final class SendCodeCallback extends HttpCallback<ApiResponse> {
    public final ForgetActivity activity;

    public SendCodeCallback(ForgetActivity activity, ForgetActivity base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if (response.getCode() != ApiClientConfig.NET_SUCCESS) {
            ToastUtils.show(response.getMsg());
        } else {
            activity.countdownSeconds = 60;
            activity.startCountdown();
        }
    }

    @Override
    public final void onException(Exception exception) {
        // Base handling runs first, then the exception message is shown as a toast.
        super.onException(exception);
        ToastUtils.show(exception.getMessage());
    }
}
