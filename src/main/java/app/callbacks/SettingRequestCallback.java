/*
 * Request callback for the settings page whose only effect is calling the activity's logout on a
 * success or a cached success; start, end and failure events are ignored.
 */
package app.callbacks;

import com.welberix.buyfriends.ui.activity.SettingActivity;

import callback.RequestCallback;
import okhttp3.Call;

public final class SettingRequestCallback implements RequestCallback {
    private final SettingActivity activity;

    public SettingRequestCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Call call) {
    }

    @Override
    public void onEnd(Call call) {
    }

    @Override
    public void onSucceed(Object success) {
        // Any success response triggers logout without the body being inspected.
        activity.logout();
    }

    @Override
    public void onCacheSucceed(Object response) {
        // Cached responses take the same path, so they also log out.
        onSucceed(response);
    }

    @Override
    public void onFail(Exception exception) {
    }
}
