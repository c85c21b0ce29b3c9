/*
 * Handles the server's reply to an address submission from the map screen. A reply whose JSON has
 * a true "success" flag returns the screen's addressBean to the caller as the "obj" parcelable
 * with result code 202 and closes the screen. A failure goes to the base callback and its message
 * is shown as a toast.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import callback.HttpCallback;

import app.util.ToastUtils;

import org.json.JSONObject;

public final class AddressSubmitCallback extends HttpCallback<Object> {
    public final MapActivity owner;

    /**
     * owner is the screen whose address is returned; client is passed to the base callback.
     */
    public AddressSubmitCallback(MapActivity owner, MapActivity client) {
        super(client);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object response) {
        MapActivity activity = owner;
        try {
            JSONObject json = new JSONObject(response.toString());
            if (json.optBoolean("success")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", activity.addressBean);
                intent.putExtras(bundle);
                activity.setResult(202, intent);
                activity.finish();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onFailure(Exception e) {
        super.onFailure(e);
        ToastUtils.show(e.getMessage());
    }
}
