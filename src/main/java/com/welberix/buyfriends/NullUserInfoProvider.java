/*
 * Answers every user-info lookup from the RongCloud kit with null, so the app supplies no user
 * profiles itself.
 */
package com.welberix.buyfriends;

import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.model.UserInfo;

public final class NullUserInfoProvider implements UserDataProvider.UserInfoProvider {
    public NullUserInfoProvider() {
    }

    @Override
    public final UserInfo getUserInfo(String userId) {
        return null;
    }
}
