/*
 * Opens the map screen from the profile editor, passing the current address as the "obj"
 * parcelable and waiting for a result under request code 101.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welberix.buyfriends.ui.activity.MapActivity;
import com.welberix.buyfriends.ui.activity.ProfileEditActivity;

public final class ProfileMapClickListener implements View.OnClickListener {

    public final int action;
    public final ProfileEditActivity activity;

    public ProfileMapClickListener(ProfileEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both branches build the same intent, so every action value opens the map with request
        // code 101; the result arrives in the activity's result handler under that code.
        switch (action) {
            case 0: {
                Intent intent = new Intent(activity, MapActivity.class);
                Bundle bd = new Bundle();
                bd.putParcelable("obj",activity. address);
                intent.putExtras(bd);
                activity.startActivityForResult(intent, 101);
                break;
            }
            default: {
                Intent intent = new Intent(activity, MapActivity.class);
                Bundle bd = new Bundle();
                bd.putParcelable("obj", activity.address);
                intent.putExtras(bd);
                activity.startActivityForResult(intent, 101);
            }
        }
    }
}
