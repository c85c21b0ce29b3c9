package com.welberix.buyfriends.ui.activity;

import android.util.Log;

import io.rong.imlib.RongIMClient;

public final class ImConnectCallback extends RongIMClient.ConnectCallback {

    @Override
    public final void onSuccess(String userId) {
        Log.e("IM-onSuccess",userId);
    }

    @Override
    public final void onError(RongIMClient.ConnectionErrorCode errorCode) {
        Log.e("IM-onError",errorCode + "");
    }

    @Override
    public final void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {

    }
}
