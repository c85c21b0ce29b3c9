/*
 * Handles the reply to a user-info request by writing the returned name and avatar into the Rong
 * IM user, group-member and group caches, keyed by the given user id and the conversation's target
 * id.
 */
package com.welberix.buyfriends.ui.activity;

import okhttp3.Call;
import callback.HttpCallback;

import com.welberix.buyfriends.http.entity.UserInfoBean;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public final class UserInfoRefresher extends HttpCallback<UserInfoBean> {
    public final String userId;
    public final BaseUiConversation conversation;

    public UserInfoRefresher(MainActivity mainActivity, String userId, BaseUiConversation conversation) {
        super(mainActivity);
        this.userId = userId;
        this.conversation = conversation;
    }

    /**
     * Empty and without a super call, so nothing runs when the request starts.
     */
    @Override
    public final void onStart(Call call) {
    }

    @Override
    public final void onSuccess(UserInfoBean data) {
        if (null != data) {
            RongUserInfoManager.getInstance().refreshUserInfoCache(new UserInfo(userId,
                    data.getFullName(), data.getImageUri()));

            // The conversation's target id serves as the group id in both group caches, so this
            // group takes the user's name and avatar.
            RongUserInfoManager.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(conversation.mCore.getTargetId(), userId, data.getFullName()));
            RongUserInfoManager.getInstance().refreshGroupInfoCache(new Group(conversation.mCore.getTargetId(), data.getFullName(), data.getImageUri()));
        }
    }

    @Override
    public final void onFailure(Exception e) {
        super.onFailure(e);
    }
}
