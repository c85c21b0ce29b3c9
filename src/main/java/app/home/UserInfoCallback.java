/*
 * Takes a fetched profile and writes it into three IM caches: the user entry, the member entry in
 * the group, and the group itself. Each uses the user's full name, and the avatar goes to the user
 * and group entries. If the profile is null, nothing is written.
 */
package app.home;

import android.net.Uri;

import com.welberix.buyfriends.http.entity.UserInfoBean;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * 用户信息请求回调
 * 拉取后更新 Rong IM 的会话用户信息和群用户信息缓存
 */
public final class UserInfoCallback extends callback.HttpCallback<UserInfoBean> {

    /** 用户ID */
    public final String userId;

    /** 群ID */
    public final String groupId;

    public UserInfoCallback(callback.RequestCallback resultCall, String userId, String groupId) {
        super(resultCall);
        this.userId = userId;
        this.groupId = groupId;
    }

    @Override
    public void onHttpStart(okhttp3.Call call) {
    }

    @Override
    public void onHttpSuccess(UserInfoBean userInfo) {
        if (userInfo != null) {
            String avatarUrl = userInfo.getImageURL();
            // A null image URL is parsed as an empty string, so a Uri is always passed on.
            Uri avatarUri = Uri.parse(avatarUrl != null ? avatarUrl : "");

            // 刷新用户信息缓存
            RongUserInfoManager.getInstance().refreshUserInfoCache(
                    new UserInfo(userId, userInfo.getFullName(), avatarUri));
            // With group "A-B-P" and user "B", B's full name becomes the member name within that
            // group.
            RongUserInfoManager.getInstance().refreshGroupUserInfoCache(
                    new GroupUserInfo(groupId, userId, userInfo.getFullName()));
            // The group entry also takes the user's name and avatar, so conversation "A-B-P" shows
            // the other party.
            RongUserInfoManager.getInstance().refreshGroupInfoCache(
                    new Group(groupId, userInfo.getFullName(), avatarUri));
        }
    }

    @Override
    public void onHttpFail(Exception e) {
        super.onHttpFail(e);
    }
}
