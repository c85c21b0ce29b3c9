/*
 * Handles the login response. It reads a token from the JSON body, saves it, adds it as a Bearer
 * Authorization header on the shared HTTP client, starts RongCloud, and then chains an auth/me
 * request handled by LoginUserInfoCallback. Every failure path shows a toast and dismisses the
 * loading popup.
 */
package app.home;

import com.welberix.buyfriends.MyApplication;

import org.json.JSONObject;

import callback.HttpCallback;
import network.HttpClient;
import okhttp3.Call;
import request.GetRequest;
import app.support.PopupUtils;
import app.util.ToastUtils;

public final class LoginCallback extends HttpCallback<Object> {
    public final LoginFragment owner;

    public LoginCallback(LoginFragment fragment, LoginFragment lifecycleOwner) {
        super(lifecycleOwner);
        this.owner = fragment;
    }

    @Override
    public final void onFinish(Call call) {
    }

    @Override
    public final void onSuccess(Object obj) {
        LoginFragment fragment = this.owner;
        try {
            // optString yields an empty string when the key is missing, so a missing token and an
            // empty token both take the failure branch; a body that is not JSON throws and lands
            // in the catch.
            String optString = new JSONObject(obj.toString()).optString("token");
            if (optString.isEmpty()) {
                ToastUtils.show("登陆失败");
                PopupUtils.dismissLoading();
                return;
            }
            fragment.storage.encode("token", optString);
            HttpClient.getInstance().addHeader("Authorization", "Bearer " + optString);
            MyApplication.instance.initRongCloud();
            GetRequest request = new GetRequest(fragment);
            request.setApi("auth/me");
            request.request(new LoginUserInfoCallback(fragment, fragment));
        } catch (Exception e) {
            PopupUtils.dismissLoading();
            ToastUtils.show("登陆异常");
        }
    }

    @Override
    public final void onError(final Exception exc) {
        super.onError(exc);
        ToastUtils.show(exc.getMessage());
        PopupUtils.dismissLoading();
    }
}
