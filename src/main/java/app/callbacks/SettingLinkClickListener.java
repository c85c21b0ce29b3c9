/*
 * Handles two settings rows. Kind 0 deletes everything inside the app's cache directory, and any
 * other kind opens the feedback screen through the activity's openActivity.
 */
package app.callbacks;

import android.view.View;

import com.welberix.buyfriends.ui.activity.FeedBackActivity;
import com.welberix.buyfriends.ui.activity.SettingActivity;

import java.io.File;

/**
 * Settings entries: 0 empties the app's cache folder, 1 opens the feedback page.
 */
public final class SettingLinkClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public SettingLinkClickListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            delete(activity.getCacheDir());
        } else {
            activity.openActivity(FeedBackActivity.class);
        }
    }

    /**
     * Deletes depth first, so a folder's contents are removed before the folder itself, since a
     * non-empty folder can't be deleted. The directory passed in is emptied but kept.
     */
    private static void delete(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the path isn't a directory or can't be read, and nothing is
        // deleted then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delete(file);
            }
            file.delete();
        }
    }
}
