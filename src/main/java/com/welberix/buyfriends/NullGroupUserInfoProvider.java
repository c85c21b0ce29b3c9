/*
 * Answers every group-member info lookup from the RongCloud kit with null, whatever the group and
 * user ids.
 */
package com.welberix.buyfriends;

import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.userinfo.model.GroupUserInfo;

public final class NullGroupUserInfoProvider implements UserDataProvider.GroupUserInfoProvider {
    public NullGroupUserInfoProvider() {
    }

    @Override
    public final GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return null;
    }
}
