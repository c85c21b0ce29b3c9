/*
 * Handles the settings rows that show the privacy policy or end the session. Kind 1 opens the web
 * screen with a title and a link, and every other kind calls the activity's logout.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.welberix.buyfriends.ui.activity.SettingActivity;
import com.welberix.buyfriends.ui.activity.WebActivity;

/**
 * Settings entries: 0 log out, 1 the privacy policy page, 2 account cancellation, which ends the session here
 * (the backend has no cancellation call).
 */
public final class SettingClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public SettingClickListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("link", "https://app.example/#/policy");
            activity.startActivity(intent);
        } else {
            // Kinds 0 and 2 both take this branch, so cancellation does exactly what log out does
            // on this side.
            activity.logout();
        }
    }
}
