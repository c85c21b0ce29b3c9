/*
 * Two buttons share this listener by kind. Kind 0 opens the map screen with the current address
 * and waits for a result under request 101. Any other kind copies the names, the new avatar and
 * the address into the kept user info and into a request to "auth/me", whose reply goes to
 * ProfileEditCallback.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.net.AuthRequest;
import app.request.ProductRequest;

import com.welberix.buyfriends.ui.activity.MapActivity;
import com.welberix.buyfriends.ui.activity.ProfileEditActivity;
import com.welberix.buyfriends.ui.activity.ProfileEditCallback;

/**
 * Profile editor: 0 the city field picks the location on the map (request 101, like the other place fields),
 * 1 saves the profile to "auth/me".
 */
public final class ProfileEditClickListener implements View.OnClickListener {
    public final ProfileEditActivity activity;
    public final int kind;

    public ProfileEditClickListener(ProfileEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            Intent intent = new Intent(activity, MapActivity.class);
            Bundle bd = new Bundle();
            bd.putParcelable("obj", activity.address);
            intent.putExtras(bd);
            // The chosen place returns to the editor's onActivityResult under code 101.
            activity.startActivityForResult(intent, 101);
            return;
        }
        String firstName = activity.nicknameEdit.getText().toString().trim();
        String lastName = activity.signatureEdit.getText().toString().trim();
        // The local user info is changed before the request is sent, so it holds the new names
        // even if saving fails.
        activity.userInfo.setFirstName(firstName);
        activity.userInfo.setLastName(lastName);
        ProductRequest pr = new ProductRequest();
        pr.setApi("auth/me");
        pr.setFirstName(firstName);
        pr.setLastName(lastName);
        // Without a newly picked avatar, the image field is left out and the kept user info keeps
        // its old image.
        if (activity.avatarPath != null) {
            activity.userInfo.setImageURL(activity.avatarPath);
            pr.setImageURL(activity.avatarPath);
        }
        pr.setCountry(activity.address.getCountry());
        pr.setProvince(activity.address.getProvince());
        pr.setCity(activity.address.getCity());
        // The district is sent as the street.
        pr.setStreet(activity.address.getDistrict());
        pr.setLat("" + activity.address.getLat());
        pr.setLng("" + activity.address.getLng());
        AuthRequest req = new AuthRequest(activity);
        req.api(pr);
        req.request(new ProfileEditCallback(activity, activity));
    }
}
