/*
 * Completes login once the chat token arrives. On code 200 it stores the chat token, routes RongIM
 * conversation screens to MyConversationActivity, connects RongIM with ImConnectCallback and opens
 * MainActivity on the profile tab. Any other code only shows a toast, while a request error still
 * opens MainActivity.
 */
package app.home;

import android.content.Intent;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.ApiResponse;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.welberix.buyfriends.ui.activity.MyConversationActivity;

import callback.HttpCallback;
import app.util.ToastUtils;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;

public final class MainNavCallback extends HttpCallback<ApiResponse> {
    public final LoginFragment owner;

    public MainNavCallback(LoginFragment fragment, LoginFragment lifecycleOwner) {
        super(lifecycleOwner);
        this.owner = fragment;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if (response.getCode() == 200) {
            LoginFragment fragment = this.owner;
            fragment.storage.encode("chatToken", response.getToken());
            RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, MyConversationActivity.class);                   //设置我的融云扩展页面
            RongIM.connect(response.getToken(), 0, new ImConnectCallback());
            Intent intent = new Intent(fragment.getContext(), MainActivity.class);
            intent.putExtra("index", R.id.tab_profile);
            intent.putExtra("from", "login");
            // NEW_TASK together with CLEAR_TASK removes the login screens from the back stack, so
            // pressing back in MainActivity does not return to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fragment.startActivity(intent);
            return;
        }
        ToastUtils.show("登陆失败");

    }

    @Override
    public final void onError(Exception exc) {
        super.onError(exc);
        LoginFragment fragment = this.owner;
        // On error the navigation still happens, but without the "from" extra and without a chat
        // connection.
        Intent intent = new Intent(fragment.getContext(), MainActivity.class);
        intent.putExtra("index", R.id.tab_profile);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }
}
