/*
 * Handles the location permission request made when NearbyFragment has no saved coordinates.
 * Granting clears the "show_sp" key and asks again through requestLocation, which starts real
 * location updates. Denying shows a toast, clears "location-denied" and opens MapActivity for a
 * manual choice. That choice returns to NearbyFragment.onActivityResult under request code 101.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;

import com.welberix.buyfriends.ui.activity.MapActivity;

import app.permission.PermissionCallback;
import app.util.ToastUtils;

import java.util.ArrayList;

public final class MapPermissionCallback implements PermissionCallback {
    public final NearbyFragment fragment;

    public MapPermissionCallback(NearbyFragment nearbyFragment) {
        this.fragment = nearbyFragment;
    }

    @Override
    public final void onGranted(boolean all) {
        NearbyFragment nearbyFragment = this.fragment;
        nearbyFragment.storage.removeValueForKey("show_sp");
        // The repeated request reaches LocationPermissionCallback, which is where the location
        // client gets created.
        NearbyFragment.requestLocation(nearbyFragment);
    }

    @Override
    public final void onDenied(ArrayList permissions, boolean never) {
        ToastUtils.show("定位权限异常");
        NearbyFragment nearbyFragment = this.fragment;
        nearbyFragment.storage.removeValueForKey("location-denied");
        Intent intent = new Intent(nearbyFragment.getActivity(), MapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("obj", nearbyFragment.address);
        intent.putExtras(bundle);
        intent.putExtra("disableBack", true);
        nearbyFragment.startActivityForResult(intent, 101);
    }
}
