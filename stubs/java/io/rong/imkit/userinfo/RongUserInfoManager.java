// Stand-in for RongCloud IMKit's io.rong.imkit.userinfo.RongUserInfoManager: in-process user, group and group member
// caches; a cached user or group names the private or group conversation with that id.
package io.rong.imkit.userinfo;

import android.net.Uri;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    private UserDataProvider.UserInfoProvider userInfoProvider;
    private UserDataProvider.GroupUserInfoProvider groupUserInfoProvider;
    private UserDataProvider.GroupInfoProvider groupInfoProvider;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * The isCacheUserInfo argument is ignored: getUserInfo always keeps a provider's answer in the
     * cache, whereas IMKit caches provided users only when this flag is true.
     */
    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * The isCacheGroupUserInfo argument is ignored: getGroupUserInfo always caches a provider's
     * answer, whereas IMKit uses the flag to decide.
     */
    public void setGroupUserInfoProvider(UserDataProvider.GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        groupUserInfoProvider = provider;
    }

    /**
     * The isCacheGroupInfo argument is ignored: getGroupInfo always caches a provider's answer,
     * whereas IMKit uses the flag to decide.
     */
    public void setGroupInfoProvider(UserDataProvider.GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public void refreshUserInfoCache(UserInfo info) {
        synchronized (this) {
            users.put(info.getUserId(), info);
        }
        RongIMClient.getInstance().updateConversationInfo(Conversation.ConversationType.PRIVATE, info.getUserId(),
                info.getName(), uriString(info.getPortraitUri()));
    }

    public synchronized void refreshGroupUserInfoCache(GroupUserInfo info) {
        groupUsers.put(info.getGroupId() + "/" + info.getUserId(), info);
    }

    public void refreshGroupInfoCache(Group group) {
        synchronized (this) {
            groups.put(group.getId(), group);
        }
        RongIMClient.getInstance().updateConversationInfo(Conversation.ConversationType.GROUP, group.getId(),
                group.getName(), uriString(group.getPortraitUri()));
    }

    /** The cached user, else the provider's answer (then cached), else null. */
    public UserInfo getUserInfo(String userId) {
        synchronized (this) {
            if (users.containsKey(userId)) {
                return users.get(userId);
            }
        }
        UserInfo info = userInfoProvider != null ? userInfoProvider.getUserInfo(userId) : null;
        if (info != null) {
            refreshUserInfoCache(info);
        }
        return info;
    }

    /** The cached group, else the provider's answer (then cached), else null. */
    public Group getGroupInfo(String groupId) {
        synchronized (this) {
            if (groups.containsKey(groupId)) {
                return groups.get(groupId);
            }
        }
        Group group = groupInfoProvider != null ? groupInfoProvider.getGroupInfo(groupId) : null;
        if (group != null) {
            refreshGroupInfoCache(group);
        }
        return group;
    }

    /** The cached member entry, else the provider's answer (then cached), else null. */
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        synchronized (this) {
            GroupUserInfo info = groupUsers.get(groupId + "/" + userId);
            if (info != null) {
                return info;
            }
        }
        GroupUserInfo info = groupUserInfoProvider != null ? groupUserInfoProvider.getGroupUserInfo(groupId, userId) : null;
        if (info != null) {
            refreshGroupUserInfoCache(info);
        }
        return info;
    }

    /** Names the conversation after the cached (or provided) group or user with its target id. */
    public void applyToConversation(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            Group group = getGroupInfo(targetId);
            if (group != null) {
                RongIMClient.getInstance().updateConversationInfo(type, targetId, group.getName(), uriString(group.getPortraitUri()));
            }
        } else if (type == Conversation.ConversationType.PRIVATE) {
            UserInfo user = getUserInfo(targetId);
            if (user != null) {
                RongIMClient.getInstance().updateConversationInfo(type, targetId, user.getName(), uriString(user.getPortraitUri()));
            }
        }
    }

    private static String uriString(Uri uri) {
        return uri != null ? uri.toString() : null;
    }
}
