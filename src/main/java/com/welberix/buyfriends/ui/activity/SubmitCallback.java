/*
 * Handles the reply to a purchase submission. A JSON body whose success field is true closes the
 * given BuyActivity, a body that cannot be parsed shows a toast, and request errors show their
 * message.
 */
package com.welberix.buyfriends.ui.activity;

import callback.HttpCallback;

import org.json.JSONObject;

import app.util.ToastUtils;

public final class SubmitCallback extends HttpCallback<Object> {
    public final BuyActivity activity;

    /**
     * activity is the screen to close and context goes to the base callback; callers may pass the
     * same instance for both.
     */
    public SubmitCallback(BuyActivity activity, BuyActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            JSONObject dataObject = new JSONObject(result.toString());
            // A missing success field reads as false, so the screen stays open and no message is
            // shown.
            if (dataObject.optBoolean("success")) {

                this.activity.finish();
            }
        } catch (Exception e) {
            ToastUtils.show("异常");
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        ToastUtils.show(e.getMessage());
    }
}
