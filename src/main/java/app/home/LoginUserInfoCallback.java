/*
 * Finishes login once the user profile arrives. The profile is saved to the fragment's MMKV
 * storage and pushed into RongCloud's user info cache when it has an avatar. Then a chat token
 * request is sent, and its answer goes to MainNavCallback. A null profile does nothing. On error
 * the base handling runs, the message is toasted and the loading popup is closed.
 */
package app.home;

import android.net.Uri;

import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.Random;

import app.request.GroupInfoRequest;
import callback.HttpCallback;
import network.HttpClient;
import okhttp3.Call;
import app.net.ApiRequest;
import app.support.PopupUtils;
import app.util.ToastUtils;

public final class LoginUserInfoCallback extends HttpCallback<UserInfoBean> {
    public final LoginFragment owner;

    public LoginUserInfoCallback(LoginFragment fragment, LoginFragment lifecycleOwner) {
        super(lifecycleOwner);
        this.owner = fragment;
    }

    /**
     * This empty override and onFinish below replace the base class versions, so no start or
     * finish handling runs for this request.
     */
    @Override
    public final void onStart(Call call) {
    }

    @Override
    public final void onFinish(Call call) {
    }

    @Override
    public final void onSuccess(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            LoginFragment fragment = this.owner;
            MMKV storage = fragment.storage;
            // The id is stored as a string, so "" + 42 gives "42". This is the form read back as
            // "user_id" and compared with parts of conversation target ids.
            storage.encode("user_id", "" + userInfoBean.getId());
            storage.encode("user_phone", userInfoBean.getPhone());
            storage.encode("head_url", userInfoBean.getImageURL());
            storage.encode("user_firstname", userInfoBean.getFirstName());
            storage.encode("user_lastname", userInfoBean.getLastName());
            storage.encode("location_lat", userInfoBean.getLat());
            storage.encode("location_lng", userInfoBean.getLng());


            // Without an avatar URL the RongCloud cache isn't refreshed, since Uri.parse needs the
            // URL.
            if (userInfoBean.getImageURL() != null) {
                // The display name joins first and last name with no space, so "Ann" and "Lee"
                // become "AnnLee". The same name goes into the token request below.
                UserInfo userInfo = new UserInfo("" + userInfoBean.getId(), userInfoBean.getFirstName() + userInfoBean.getLastName(), Uri.parse(userInfoBean.getImageURL()));
                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
            }
            // The timestamp is milliseconds since the epoch and the nonce is a random long times
            // 1000, both turned into strings for the headers.
            String timestamp = System.currentTimeMillis() + "";
            String nonce = new Random().nextLong() * 1000 + "";
            String appKey = "YOUR_RONGCLOUD_APP_KEY";
            // The headers are added to the shared HttpClient instance before the ApiRequest is
            // created and sent.
            HttpClient.getInstance().addHeader("App-Key", appKey);
            HttpClient.getInstance().addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpClient.getInstance().addHeader("Nonce", nonce);
            HttpClient.getInstance().addHeader("Timestamp", timestamp);
            HttpClient.getInstance().addHeader("Host", "api-cn.ronghub.com");
            ApiRequest apiRequest = new ApiRequest(fragment);
            apiRequest.prepare();
            GroupInfoRequest request = new GroupInfoRequest();
            request.setApi("user/getToken.json");
            request.setUserId(userInfoBean.getId() + "");
            request.setName(userInfoBean.getFirstName() + userInfoBean.getLastName());
            request.setPortraitUri(userInfoBean.getImageURL());
            apiRequest.setParams(request);
            // The fragment serves as both target and lifecycle owner of the callback that handles
            // the token answer.
            apiRequest.request(new MainNavCallback(fragment, fragment));

        }
    }

    @Override
    public final void onError(final Exception exc) {
        // Base error handling runs first. Then the message is shown and the loading popup is
        // dismissed, whatever the error was.
        super.onError(exc);
        ToastUtils.show(exc.getMessage());
        PopupUtils.dismissLoading();
    }
}
