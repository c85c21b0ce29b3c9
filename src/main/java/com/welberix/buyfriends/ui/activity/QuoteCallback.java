package com.welberix.buyfriends.ui.activity;

import callback.HttpCallback;

import app.util.ToastUtils;

import org.json.JSONObject;

public final class QuoteCallback extends HttpCallback<Object> {

    public final MakOrderActivity activity;

    public QuoteCallback(MakOrderActivity activity, MakOrderActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            JSONObject res = new JSONObject(obj.toString());
            boolean success = res.optBoolean("success");
            if (success) {
                MakOrderActivity.createGroup(activity);
            } else {
                ToastUtils.show("报价失败");
            }
        } catch (Exception e) {
            ToastUtils.show("报价异常");
        }
    }

    @Override
    public final void onFailure(Exception e) {
        super.onFailure(e);
        ToastUtils.show(e.getMessage());
    }
}
