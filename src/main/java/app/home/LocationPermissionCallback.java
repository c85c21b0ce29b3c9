/*
 * Handles the answer to the location permission request made by NearbyFragment.requestLocation.
 * When permission is granted, it builds a fresh location client on the fragment, and
 * LocationReceiver takes the fixes. When it is denied, products still load with the fragment's
 * current coordinates. If the user also chose never to be asked again, the app's settings screen
 * opens, started from the hosting activity when one can be found so that a result can come back.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.widget.AppHelpers;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

import core.MainThreadHandler;
import app.permission.PermissionCallback;
import app.util.ToastUtils;

public final class LocationPermissionCallback implements PermissionCallback {
    public final NearbyFragment fragment;

    public LocationPermissionCallback(NearbyFragment nearbyFragment) {
        this.fragment = nearbyFragment;
    }

    @Override
    public final void onGranted(boolean all) {
        NearbyFragment nearbyFragment = this.fragment;
        Context context = nearbyFragment.getContext();
        // The new client replaces the field; requestLocation stops and clears any earlier client
        // before asking, so only one client delivers fixes.
        nearbyFragment.locationClient = new LocationClient(context);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);
        locationClientOption.setIsNeedAddress(true);
        locationClientOption.setCoorType("bd09ll");
        // A scan span of 1000 ms asks for a fix every second; LocationReceiver stops the client at
        // the first fix whose coordinates are both non-zero.
        locationClientOption.setScanSpan(1000);
        nearbyFragment.locationClient.setLocOption(locationClientOption);
        nearbyFragment.locationClient.registerLocationListener(new LocationReceiver(this));
        nearbyFragment.locationClient.start();
    }

    @Override
    public final void onDenied(ArrayList permissions, boolean never) {
        ToastUtils.show("定位权限异常");
        NearbyFragment nearbyFragment = this.fragment;
        // Products load with whatever latitude and longitude the fragment already holds, which are
        // the restored values or 0 when nothing was stored.
        nearbyFragment.loadProducts(false);
        if (never) {
            Context context = nearbyFragment.getContext();
            Handler handler = MainThreadHandler.HANDLER;
            Context current = context;
            // Walk the wrapped contexts to find the hosting activity
            Activity activity = null;
            while (true) {
                boolean isActivity = current instanceof Activity;
                if (isActivity) {
                    activity = (Activity) current;
                    break;
                } else if (!(current instanceof ContextWrapper) || (current = ((ContextWrapper) current).getBaseContext()) == null) {
                    break;
                }
            }
            // With an activity, settings open for a result under request code 1025; otherwise the
            // plain context starts them and needs FLAG_ACTIVITY_NEW_TASK, because a non-activity
            // context cannot start an activity in an existing task.
            if (activity != null) {
                Intent intent = AppHelpers.getAppSettingsIntent(activity, permissions);
                activity.startActivityForResult(intent, 1025);
                return;
            }
            Intent intent = AppHelpers.getAppSettingsIntent(context, permissions);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
