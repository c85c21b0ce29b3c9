/*
 * Parses the login reply, stores its token, sets it as a bearer header on the shared HTTP client,
 * starts the chat connection and replaces the login screen with the main screen.
 */
package app.callbacks;

import com.welberix.buyfriends.MyApplication;
import com.welberix.buyfriends.ui.activity.LoginActivity;
import com.welberix.buyfriends.ui.activity.MainActivity;

import org.json.JSONObject;

import app.util.ToastUtils;
import callback.HttpCallback;
import network.HttpClient;

/**
 * Handles the login reply on the login screen: the token is kept and sent on every later request,
 * then the main screen opens.
 */
public final class LoginActivityCallback extends HttpCallback<Object> {

    public final LoginActivity activity;

    public LoginActivityCallback(LoginActivity activity, LoginActivity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        String token;
        try {
            // optString returns an empty string when the key is missing, which the next check
            // treats as failure; a reply that is not a JSON object ends in the catch.
            token = new JSONObject(String.valueOf(obj)).optString("token");
        } catch (Exception e) {
            ToastUtils.show("登陆异常");
            return;
        }
        if (token.isEmpty()) {
            ToastUtils.show("登陆失败");
            return;
        }
        activity.storage.encode("token", token);
        // The header is set before the main screen opens, so that screen's requests carry the
        // token.
        HttpClient.getInstance().addHeader("Authorization", "Bearer " + token);
        MyApplication.instance.initRongCloud();
        activity.openActivity(MainActivity.class);
        activity.finish();
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        ToastUtils.show(e.getMessage());
    }
}
