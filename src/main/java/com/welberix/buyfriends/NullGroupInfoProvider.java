/*
 * Answers every group-info lookup from the RongCloud kit with null, so the app supplies no group
 * details itself.
 */
package com.welberix.buyfriends;

import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.model.Group;

public final class NullGroupInfoProvider implements UserDataProvider.GroupInfoProvider {
    public NullGroupInfoProvider() {
    }

    @Override
    public final Group getGroupInfo(String groupId) {
        return null;
    }
}
