/*
 * Logs the outcome of the RongCloud IM connection opened after login, writing the error code or
 * the success string at error level; the database-opened event is ignored.
 */
package app.home;

import android.util.Log;

import io.rong.imlib.RongIMClient;

public final class ImConnectCallback extends RongIMClient.ConnectCallback {
    @Override
    public final void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
    }

    @Override
    public final void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
        Log.e("IM-onError", "" + connectionErrorCode);
    }

    @Override
    public final void onSuccess(String str) {
        Log.e("IM-onSuccess", str);
    }
}
