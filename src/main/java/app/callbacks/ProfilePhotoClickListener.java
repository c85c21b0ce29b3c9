/*
 * Handles profile editor clicks by action: 0 opens the map for the address with request code 101,
 * and any other value shows a dialog offering a photo source of camera or album.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welberix.buyfriends.ui.activity.MapActivity;
import com.welberix.buyfriends.ui.activity.ProfileEditActivity;
import com.welberix.buyfriends.ui.dialog.SelectPhotoDialog;
import com.lxj.xpopup.core.BasePopupView;

import app.camera.CallbackAdapter;
import app.popup.PopupOptions;

public final class ProfilePhotoClickListener implements View.OnClickListener {

    public final int action;
    public final ProfileEditActivity activity;

    public ProfilePhotoClickListener(ProfileEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // This is the same map launch as ProfileMapClickListener, with the address under
                // "obj" and request code 101.
                Intent intent = new Intent(activity, MapActivity.class);
                Bundle bd = new Bundle();
                bd.putParcelable("obj", activity.address);
                intent.putExtras(bd);
                activity.startActivityForResult(intent, 101);
                break;
            }
            default: {
                PopupOptions popupOptions = new PopupOptions();
                // The dialog gets a CallbackAdapter built with code 3 and the activity, and
                // default PopupOptions are assigned before show() is called.
                BasePopupView dialog = new SelectPhotoDialog(activity, new String[]{"拍照", "相册"}, new CallbackAdapter(3, activity));
                dialog.popupInfo = popupOptions;
                dialog.show();
            }
        }
    }
}
