/*
 * Click handler shared by ProfileFragment views, choosing the screen by the index given at
 * construction: 0 opens SettingActivity, and any other value, not just 1, opens FansActivity.
 */
package app.home;

import android.view.View;

import com.welberix.buyfriends.ui.activity.FansActivity;
import com.welberix.buyfriends.ui.activity.SettingActivity;

import app.base.ActivityLauncher;

public final class TabClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each view that needs a different target gets its own listener
     * instance.
     */
    public final int tabIndex;
    public final ProfileFragment owner;

    public TabClickListener(ProfileFragment fragment, int index) {
        this.tabIndex = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.tabIndex;
        ActivityLauncher activityLauncher = this.owner;
        switch (index) {
            case 0: {
                activityLauncher.openActivity(SettingActivity.class);
                return;
            }
            default: {
                activityLauncher.openActivity(FansActivity.class);
                return;
            }
        }
    }
}
