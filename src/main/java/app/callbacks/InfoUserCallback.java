/*
 * Copies the fetched user's name, id, phone, email and address into the information screen's
 * views, and loads the avatar with Glide.
 */
package app.callbacks;

import com.bumptech.glide.Glide;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.ui.activity.InfoActivity;

import callback.HttpCallback;

/**
 * Fills the seller's name, id, contact lines and avatar on the information screen.
 */
public final class InfoUserCallback extends HttpCallback<UserInfoBean> {

    public final InfoActivity activity;

    public InfoUserCallback(InfoActivity activity, InfoActivity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(UserInfoBean user) {
        if (user == null) {
            // A reply without a user leaves the views as they were.
            return;
        }
        activity.nameView.setText(user.getFullName());
        // The id goes through String.valueOf so it is shown as text rather than passed as a
        // number.
        activity.idView.setText(String.valueOf(user.getId()));
        activity.phoneView.setText(user.getPhone());
        activity.emailView.setText(user.getEmail());
        activity.addressView.setText(user.getAddress());
        Glide.with(activity).load(user.getImageURL()).into(activity.avatar);
    }
}
